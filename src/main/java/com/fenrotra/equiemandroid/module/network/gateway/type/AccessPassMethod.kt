/*
 * Pass methods use lowercase raw values: safeValueOf("ble") gives BLE, but "BLE" matches nothing
 * and falls back to UNKNOWN__, as any unmatched string does.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class AccessPassMethod(
    override val rawValue: String
) : EnumValue {
  BLE("ble"),
  NFC("nfc"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): AccessPassMethod {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
