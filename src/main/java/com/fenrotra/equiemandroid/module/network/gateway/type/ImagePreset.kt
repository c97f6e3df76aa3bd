package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.EnumValue

/**
 * Preset image configuration to be applied to the image.
 */
enum class ImagePreset(override val rawValue: String) : EnumValue {
  THUMBNAIL(rawValue = "THUMBNAIL"),

  /**
   * 　Unknown is returned when the enum returned by the server is not an enum that the client understands. Do not send this value to represent any enum. This is only a response value.
   */
  UNKNOWN__(rawValue = "UNKNOWN__");

  companion object {
    /**
     * THUMBNAIL is the only accepted value; any other string, including lowercase "thumbnail",
     * becomes UNKNOWN__ rather than an exception.
     */
    fun safeValueOf(rawValue: String): ImagePreset {
      return values().find { it.rawValue == rawValue } ?: UNKNOWN__
    }
  }
}
