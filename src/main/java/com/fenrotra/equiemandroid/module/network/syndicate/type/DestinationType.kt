/*
 * Lists the destination values, each with its raw string.
 */
package com.fenrotra.equiemandroid.module.network.syndicate.type

import com.apollographql.apollo.api.EnumValue

enum class DestinationType(override val rawValue: String) : EnumValue {
  IRIS(rawValue = "IRIS"),
  PORTAL(rawValue = "PORTAL"),
  VMS(rawValue = "VMS"),
  UNKNOWN(rawValue = "UNKNOWN"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive: "VMS" gives VMS, but "vms" or any unlisted value gives
     * UNKNOWN__, not UNKNOWN.
     */
    fun safeValueOf(rawValue: String): DestinationType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
