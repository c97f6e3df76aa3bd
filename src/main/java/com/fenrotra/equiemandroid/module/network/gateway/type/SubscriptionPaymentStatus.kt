/*
 * Maps the subscription payment status strings from the gateway to enum constants, and each
 * rawValue equals its constant's name.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class SubscriptionPaymentStatus(override val rawValue: String) : EnumValue {
  SUCCESSFUL("SUCCESSFUL"),
  REQUIRES_ACTION("REQUIRES_ACTION"),
  FAILED("FAILED"),
  PAYMENT_PENDING("PAYMENT_PENDING"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Returns UNKNOWN__ for any string outside these four values, so callers must handle that
     * case.
     */
    fun safeValueOf(rawValue: String): SubscriptionPaymentStatus = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
