package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class OccurrenceType(override val rawValue: String) : EnumValue {
  EVENT(rawValue = "EVENT"),

  SESSION(rawValue = "SESSION"),

  /**
   *　Unknown is returned when the enum returned by the server is not an enum that the client understands. Do not send this value to represent any enum. This is only a response value.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * Unmatched or differently cased strings return UNKNOWN__, so callers must handle it alongside
     * EVENT and SESSION.
     */
    fun safeValueOf(rawValue: String): OccurrenceType {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
