/*
 * Kinds of deal; safeValueOf compares raw values exactly and falls back to UNKNOWN__, so an
 * unlisted deal type is read without throwing, unlike valueOf.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class DealType(
    override val rawValue: String
) : EnumValue {
  REDEEMABLE("REDEEMABLE"),
  AFFILIATE_LINK("AFFILIATE_LINK"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): DealType {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
