/*
 * Maps the tab name strings from the gateway schema to enum constants, with one constant for each
 * named tab.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class TabName(override val rawValue: String) : EnumValue {
  BUILDING_INFO("BUILDING_INFO"),
  EVENT("EVENT"),
  HOME("HOME"),
  NEWS("NEWS"),
  NEWS_EVENTS("NEWS_EVENTS"),
  PROFILE("PROFILE"),
  STORE("STORE"),
  PASSES("PASSES"),
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Uses an exact string comparison, so "home" resolves to UNKNOWN__ rather than HOME; no match
     * never causes an exception.
     */
    fun safeValueOf(rawValue: String): TabName = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
