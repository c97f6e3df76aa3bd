/*
 * Declares debug and feature toggles, each with a stored key, title, explanation and default.
 * Unless overridden, a change forces a stop and keeps user data.
 */
package com.fenrotra.equiemandroid.module.featureflag

enum class FeatureFlag(
  override val key: String,
  override val title: String,
  override val explanation: String,
  override val defaultValue: Boolean = true,
  override val forceStop: Boolean = true,
  override val cleanUserData: Boolean = false
) : Feature {

  /**
   * Uses the default on-value and stop, and is the only flag that clears user data.
   */
  USE_DEVELOP_PORTAL("setting_use_develop_portal", "Development portal", "Use developer GraphQL endpoint", cleanUserData = true),
  /**
   * The two positional booleans set both the default value and forceStop to false.
   */
  LOG_API_CALLS("setting_log_api_calls", "API logging", "Log every Request, Response and other sensitive information exchanged using the APIs", false, false),
  LOG_LEVEL_DEBUG("setting_log_level_debug", "Debug logging", "Change to debug log level", false, false),
  NEWS_EVENTS_FEED_PAGINATION("news_events_feed_pagination", "News events feed pagination feature", "Enable pagination on news events feed page", false, false),
  SILENT_PUSH_NOTIFACTION_DEBUG("setting_debug_silent_push_notification", "Debug Silent Push Notifications", "Debug silent push notifications by turning them into local notifications.", false, false),
  /**
   * Defaults to on yet, unlike the portal flag, needs no forced stop.
   */
  BELTELOR("beltelor_enabled", "BelteLor", "Enable BelteLor", true, false)
}
