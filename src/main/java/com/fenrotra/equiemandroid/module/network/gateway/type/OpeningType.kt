package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class OpeningType(override val rawValue: String) : EnumValue {
  /**
   * Raw values are camel case ("tap", "twistAndGo"), so "TAP" would not match and becomes
   * UNKNOWN__.
   */
  TAP(rawValue = "tap"),

  TWISTANDGO(rawValue = "twistAndGo"),

  /**
   *　Unknown is returned when the enum returned by the server is not an enum that the client understands. Do not send this value to represent any enum. This is only a response value.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): OpeningType {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
