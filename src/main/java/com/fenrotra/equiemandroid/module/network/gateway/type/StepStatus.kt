/*
 * Maps the step status strings used by the gateway schema to enum constants.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class StepStatus(override val rawValue: String) : EnumValue {
  PENDING("PENDING"),
  IN_PROGRESS("IN_PROGRESS"),
  COMPLETED("COMPLETED"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matches rawValue exactly and case-sensitively; any string not listed here returns UNKNOWN__
     * instead of throwing.
     */
    fun safeValueOf(rawValue: String): StepStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
