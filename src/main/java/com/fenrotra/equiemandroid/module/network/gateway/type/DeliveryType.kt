package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class DeliveryType(override val rawValue: String) : EnumValue {
  PICKUP(rawValue = "PICKUP"),

  DELIVERY(rawValue = "DELIVERY"),

  /**
   *　Unknown is returned when the enum returned by the server is not an enum that the client understands. Do not send this value to represent any enum. This is only a response value.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * Unrecognised or differently cased server strings map to UNKNOWN__ instead of throwing, so
     * new server values still parse.
     */
    fun safeValueOf(rawValue: String): DeliveryType {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
