/*
 * Maps the subscription billing cycle strings from the gateway to enum constants.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class SubscriptionBillingCycle(override val rawValue: String) : EnumValue {
  WEEKLY("WEEKLY"),
  MONTHLY("MONTHLY"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Scans the constants for an exact rawValue match and falls back to UNKNOWN__ when none
     * matches.
     */
    fun safeValueOf(rawValue: String): SubscriptionBillingCycle = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
