/*
 * Card brands as the schema names them. UNKNOWN is one of the listed raw values, distinct from
 * UNKNOWN__, which safeValueOf returns only when nothing matches: "UNKNOWN" gives UNKNOWN,
 * "unknown" gives UNKNOWN__.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class CardBrand(
    override val rawValue: String
) : EnumValue {
  VISA("VISA"),
  MASTERCARD("MASTERCARD"),
  AMEX("AMEX"),
  DISCOVER("DISCOVER"),
  DINERS("DINERS"),
  JCB("JCB"),
  UNIONPAY("UNIONPAY"),
  UNKNOWN("UNKNOWN"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): CardBrand {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
