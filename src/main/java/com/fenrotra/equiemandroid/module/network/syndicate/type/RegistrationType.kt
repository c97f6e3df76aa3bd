/*
 * Lists the registration kinds, each with its raw string.
 */
package com.fenrotra.equiemandroid.module.network.syndicate.type

import com.apollographql.apollo.api.EnumValue

enum class RegistrationType(override val rawValue: String) : EnumValue {
  COMMERCIAL(rawValue = "COMMERCIAL"),
  RESIDENTIAL(rawValue = "RESIDENTIAL"),
  VISITOR(rawValue = "VISITOR"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive: "VISITOR" gives VISITOR, while "visitor" or any
     * unlisted value falls back to UNKNOWN__.
     */
    fun safeValueOf(rawValue: String): RegistrationType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
