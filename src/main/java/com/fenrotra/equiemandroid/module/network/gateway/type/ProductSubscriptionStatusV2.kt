/*
 * Subscription states; safeValueOf loops over values() and returns the first exact raw match, else
 * UNKNOWN__, so a lowercase "active" is treated as unknown.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class ProductSubscriptionStatusV2(
    override val rawValue: String
) : EnumValue {
  ACTIVE("ACTIVE"),
  CANCELLED("CANCELLED"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ProductSubscriptionStatusV2 {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
