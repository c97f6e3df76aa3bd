/*
 * Maps raw order status strings to enum constants, with safeValueOf returning UNKNOWN__ for any
 * unrecognized value instead of throwing.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class OrderStatus(
    override val rawValue: String
) : EnumValue {
  PAYMENT_PENDING("PAYMENT_PENDING"),
  PAYMENT_FAILED("PAYMENT_FAILED"),
  NEW("NEW"),
  REJECTED("REJECTED"),
  IN_PROGRESS("IN_PROGRESS"),
  COMPLETED("COMPLETED"),
  CANCELLED("CANCELLED"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * A linear, exact, case-sensitive match, so for example "new" returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): OrderStatus {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
