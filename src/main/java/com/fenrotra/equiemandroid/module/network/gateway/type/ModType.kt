package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class ModType(override val rawValue: String) : EnumValue {
  SINGLE_CHOICE(rawValue = "SINGLE_CHOICE"),

  MULTI_CHOICE(rawValue = "MULTI_CHOICE"),

  FREE_TEXT(rawValue = "FREE_TEXT"),

  /**
   * Unknown is returned when the enum returned by the server is not an enum that the client understands. Do not send this value to represent any enum. This is only a response value.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * Linear scan over values() with an exact, case-sensitive match; unmatched strings such as
     * "single_choice" return UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): ModType {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
