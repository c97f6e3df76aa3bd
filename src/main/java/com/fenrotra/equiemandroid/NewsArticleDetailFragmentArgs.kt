/*
 * Holds the arguments for the news article detail screen and converts them to and from a Bundle
 * using the same keys. toBundle writes all four fields. fromBundle requires articleId and fills
 * any missing optional key with its default, null or -1, so a round trip gives back an equal
 * object.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewsArticleDetailFragmentArgs(
  val articleId: String,
  val commentId: String? = null,
  val homeFeedMetricName: String? = null,
  val homeFeedPosition: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("articleId", this.articleId)
    result.putString("commentId", this.commentId)
    result.putString("homeFeedMetricName", this.homeFeedMetricName)
    result.putInt("homeFeedPosition", this.homeFeedPosition)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NewsArticleDetailFragmentArgs {
      bundle.classLoader = NewsArticleDetailFragmentArgs::class.java.classLoader
      val __articleId : String?
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getString("articleId")
        if (__articleId == null) {
          throw IllegalArgumentException("Argument \"articleId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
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
      // containsKey matters because getInt gives 0 for a missing key. A bundle holding only
      // articleId therefore yields position -1 rather than 0.
      if (bundle.containsKey("homeFeedPosition")) {
        __homeFeedPosition = bundle.getInt("homeFeedPosition")
      } else {
        __homeFeedPosition = -1
      }
      return NewsArticleDetailFragmentArgs(__articleId, __commentId, __homeFeedMetricName,
          __homeFeedPosition)
    }
  }
}
