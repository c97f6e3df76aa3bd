/*
 * Holds the arguments of the building info detail destination and converts them to and from a
 * Bundle. toBundle writes all three keys. fromBundle requires articleId and falls back to the
 * constructor defaults for the other two. As a result, a round trip through both functions yields
 * an equal value.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class BuildingInfoDetailFragmentArgs(
  val articleId: String,
  val homeFeedMetricName: String? = null,
  val homeFeedPosition: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("articleId", this.articleId)
    result.putString("homeFeedMetricName", this.homeFeedMetricName)
    result.putInt("homeFeedPosition", this.homeFeedPosition)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BuildingInfoDetailFragmentArgs {
      // Points the bundle at this class's loader before any values are read from it.
      bundle.classLoader = BuildingInfoDetailFragmentArgs::class.java.classLoader
      val __articleId : String?
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getString("articleId")
        // A key that is present but holds null is rejected just like a missing key, so articleId
        // is never null in the result.
        if (__articleId == null) {
          throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      val __homeFeedMetricName : String?
      if (bundle.containsKey("homeFeedMetricName")) {
        __homeFeedMetricName = bundle.getString("homeFeedMetricName")
      } else {
        __homeFeedMetricName = null
      }
      val __homeFeedPosition : Int
      if (bundle.containsKey("homeFeedPosition")) {
        __homeFeedPosition = bundle.getInt("homeFeedPosition")
      } else {
        // The value -1 matches the constructor default, so a bundle holding only articleId "x"
        // gives ("x", null, -1).
        __homeFeedPosition = -1
      }
      return BuildingInfoDetailFragmentArgs(__articleId, __homeFeedMetricName, __homeFeedPosition)
    }
  }
}
