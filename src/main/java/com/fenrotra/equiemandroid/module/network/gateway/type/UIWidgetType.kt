/*
 * Maps the UI widget type strings from the gateway to enum constants, and each rawValue is
 * identical to its constant's name.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class UIWidgetType(override val rawValue: String) : EnumValue {
  TRANSPORT("TRANSPORT"),
  FORME("FORME"),
  NEWS("NEWS"),
  EVENTS("EVENTS"),
  FEATURED("FEATURED"),
  POPULAR("POPULAR"),
  BOOKING("BOOKING"),
  REORDER("REORDER"),
  QUICKLINKS("QUICKLINKS"),
  TRENDING("TRENDING"),
  CURATED("CURATED"),
  DISCOUNT("DISCOUNT"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Searches values() in order for an exact rawValue match, so "NEWS" returns NEWS. Any unlisted
     * string, including one that differs only in case, returns UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): UIWidgetType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
