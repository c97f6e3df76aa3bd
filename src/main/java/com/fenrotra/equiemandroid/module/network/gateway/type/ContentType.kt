/*
 * Kinds of content post; safeValueOf returns the constant whose raw value equals the string
 * exactly, and UNKNOWN__ for anything else, including lowercase forms such as "news_post".
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class ContentType(
    override val rawValue: String
) : EnumValue {
  NEWS_POST("NEWS_POST"),
  EVENT_POST("EVENT_POST"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): ContentType {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
