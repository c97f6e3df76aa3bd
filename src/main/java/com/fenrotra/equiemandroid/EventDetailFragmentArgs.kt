/*
 * Moves the event detail screen's arguments between a typed object and a Bundle, using the same
 * four keys in toBundle and fromBundle. eventId is the only required value. When their keys are
 * absent, commentId and homeFeedMetricName fall back to null and homeFeedPosition to -1, matching
 * the constructor defaults.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class EventDetailFragmentArgs(
          val eventId: String,
          val commentId: String? = null,
          val homeFeedMetricName: String? = null,
          val homeFeedPosition: Int = -1
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("eventId", this.eventId)
    result.putString("commentId", this.commentId)
    result.putString("homeFeedMetricName", this.homeFeedMetricName)
    result.putInt("homeFeedPosition", this.homeFeedPosition)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EventDetailFragmentArgs {
      bundle.classLoader = EventDetailFragmentArgs::class.java.classLoader
      val __eventId : String?
      if (bundle.containsKey("eventId")) {
        __eventId = bundle.getString("eventId")
        // A present but null eventId fails the same way as a missing one, so the non-null property
        // never receives null.
        if (__eventId == null) {
          throw IllegalArgumentException("Argument \"eventId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
      }
      val __commentId : String?
      if (bundle.containsKey("commentId")) {
        __commentId = bundle.getString("commentId")
      } else {
        __commentId = null
      }
      val __homeFeedMetricName : String?
      if (bundle.containsKey("homeFeedMetricName")) {
        __homeFeedMetricName = bundle.getString("homeFeedMetricName")
      } else {
        __homeFeedMetricName = null
      }
      val __homeFeedPosition : Int
      // A missing key gives -1. For example, a Bundle holding only eventId yields position -1,
      // with commentId and homeFeedMetricName null.
      if (bundle.containsKey("homeFeedPosition")) {
        __homeFeedPosition = bundle.getInt("homeFeedPosition")
      } else {
        __homeFeedPosition = -1
      }
      return EventDetailFragmentArgs(__eventId, __commentId, __homeFeedMetricName, __homeFeedPosition)
    }
  }
}
