/*
 * Image formats for avatars; CreateAvatarInput sends a constant's rawValue, and safeValueOf maps
 * any unlisted string, such as "WEBP", to UNKNOWN__.
 */
package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

enum class AvatarImageType(
    override val rawValue: String
) : EnumValue {
  JPEG("JPEG"),
  PNG("PNG"),
  GIF("GIF"),
  ICO("ICO"),
  /**
   * Constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    fun safeValueOf(rawValue: String): AvatarImageType {
      for (e in values()) {
        if (e.rawValue == rawValue) return e
      }
      return UNKNOWN__
    }
  }
}
