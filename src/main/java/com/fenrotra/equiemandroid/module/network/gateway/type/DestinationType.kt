package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class DestinationType(override val rawValue: String) : EnumValue {
  IRIS(rawValue = "IRIS"),

  PORTAL(rawValue = "PORTAL"),

  VMS(rawValue = "VMS"),

  /**
   * UNKNOWN is a real server value that can be sent, unlike UNKNOWN__, which only marks
   * unrecognised responses.
   */
  UNKNOWN(rawValue = "UNKNOWN"),

  /**
   *　Unknown is returned when the enum returned by the server is not an enum that the client understands. Do not send this value to represent any enum. This is only a response value.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): DestinationType {
      // Exact, case-sensitive match on rawValue; anything else falls back to UNKNOWN__.
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
