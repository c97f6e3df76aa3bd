/*
 * Builds NavDirections objects for the navigation actions started from the feed screen, each
 * pairing an action id with a Bundle of arguments. Callers use only the companion factory
 * functions. Each one either wraps its parameters in a private data class whose getArguments packs
 * them under fixed string keys, returns an argument-less ActionOnlyNavDirections, or delegates to
 * NavGraphDirections for graph-wide actions. A new Bundle is built on every getArguments call, so
 * the data class values are the only state.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor blocks instances, so the companion functions are the only entry points.
 */
class FeedFragmentDirections private constructor() {
  companion object {
    /**
     * Omitted optional values fall back to defaults. For example, openEventDetailAction("e1")
     * yields eventId "e1", commentId null, homeFeedMetricName null and homeFeedPosition -1.
     */
    fun openEventDetailAction(
      eventId: String,
      commentId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenEventDetailAction(eventId, commentId, homeFeedMetricName,
        homeFeedPosition)

    /**
     * Takes the same parameters and defaults as actionTermConditions, but resolves to the local
     * openEventTermsAction id instead of going through NavGraphDirections.
     */
    fun openEventTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = OpenEventTermsAction(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun openNewsArticleDetailAction(
      articleId: String,
      commentId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenNewsArticleDetailAction(articleId, commentId, homeFeedMetricName,
        homeFeedPosition)

    /**
     * No parameter has a default, so callers must pass a null accessToken explicitly when there is
     * none.
     */
    fun openWebViewAction(url: String, themeColor: Int, accessToken: String?): NavDirections =
        OpenWebViewAction(url, themeColor, accessToken)

    fun openBuildingInfoDetailAction(
      articleId: String,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenBuildingInfoDetailAction(articleId, homeFeedMetricName,
        homeFeedPosition)

    fun openVendorDetailAction(
      vendorId: String,
      productId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenVendorDetailAction(vendorId, productId, homeFeedMetricName,
        homeFeedPosition)

    fun openVendorProfileAction(vendorId: String): NavDirections = OpenVendorProfileAction(vendorId)

    /**
     * Carries only the action id, so its Bundle is empty.
     */
    fun openProfileAction(): NavDirections = ActionOnlyNavDirections(R.id.openProfileAction)

    /**
     * Builds no arguments here; the returned object and its Bundle come from NavGraphDirections.
     */
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId,
        productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    /**
     * Because title has a default but comes before text, a caller leaving title at 0 must name the
     * second argument, as in emailVerification(text = someRes).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }

  /**
   * Being a data class gives equality over all four values, so two directions built with the same
   * arguments compare equal.
   */
  private data class OpenEventDetailAction(
    val eventId: String,
    val commentId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openEventDetailAction

    /**
     * Every key is written even when its value is null; putString then stores a null entry rather
     * than leaving the key out.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("eventId", this.eventId)
      result.putString("commentId", this.commentId)
      result.putString("homeFeedMetricName", this.homeFeedMetricName)
      // Stores the -1 default as a plain Int when no feed position was given.
      result.putInt("homeFeedPosition", this.homeFeedPosition)
      return result
    }
  }

  private data class OpenEventTermsAction(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean = true,
    val showPrivacyPolicy: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openEventTermsAction

    /**
     * All seven keys are always present. The two Boolean flags fall back to true and false when
     * the caller does not set them.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("dealId", this.dealId)
      result.putString("destinationId", this.destinationId)
      result.putString("eventId", this.eventId)
      result.putString("productId", this.productId)
      result.putString("termsConditionHtml", this.termsConditionHtml)
      result.putBoolean("isAcceptable", this.isAcceptable)
      result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
      return result
    }
  }

  private data class OpenNewsArticleDetailAction(
    val articleId: String,
    val commentId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openNewsArticleDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("articleId", this.articleId)
      result.putString("commentId", this.commentId)
      result.putString("homeFeedMetricName", this.homeFeedMetricName)
      result.putInt("homeFeedPosition", this.homeFeedPosition)
      return result
    }
  }

  /**
   * Unlike the other data classes, no field has a default, mirroring the factory that builds it.
   */
  private data class OpenWebViewAction(
    val url: String,
    val themeColor: Int,
    val accessToken: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openWebViewAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      result.putInt("themeColor", this.themeColor)
      // A null token is still stored under its key.
      result.putString("accessToken", this.accessToken)
      return result
    }
  }

  /**
   * Same layout as the news article action but without commentId, so that key is never written.
   */
  private data class OpenBuildingInfoDetailAction(
    val articleId: String,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openBuildingInfoDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("articleId", this.articleId)
      result.putString("homeFeedMetricName", this.homeFeedMetricName)
      result.putInt("homeFeedPosition", this.homeFeedPosition)
      return result
    }
  }

  private data class OpenVendorDetailAction(
    val vendorId: String,
    val productId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDetailAction

    /**
     * productId defaults to null, so the vendor screen receives a null entry unless a product is
     * given.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      result.putString("productId", this.productId)
      result.putString("homeFeedMetricName", this.homeFeedMetricName)
      result.putInt("homeFeedPosition", this.homeFeedPosition)
      return result
    }
  }

  /**
   * Holds a single required vendorId and no feed metric fields.
   */
  private data class OpenVendorProfileAction(
    val vendorId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorProfileAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      return result
    }
  }
}
