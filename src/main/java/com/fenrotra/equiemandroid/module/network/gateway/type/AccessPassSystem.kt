/*
 * Access pass systems; safeValueOf scans the constants for an exact, case-sensitive raw value and
 * returns UNKNOWN__ when none matches, so unlisted values don't throw.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class AccessPassSystem(
    override val rawValue: String
) : EnumValue {
  HID("HID"),
  VICINITEE("VICINITEE"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): AccessPassSystem {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
