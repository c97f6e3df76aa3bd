/*
 * Builds the navigation requests that the home screen issues, each as a NavDirections value that a
 * NavController can follow. Each private data class pairs one fixed action id from R.id with the
 * arguments it writes into a Bundle under fixed string keys. The companion's functions are the
 * only way callers get these objects, because the data classes are private and the outer class
 * cannot be constructed. The last group of functions hands off to NavGraphDirections, and
 * openProfileAction sends no arguments.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor means this class is never instantiated; it only scopes the nested
 * classes and the companion factories.
 */
class HomeFragmentDirections private constructor() {
  /**
   * Being a data class gives value-based equals and hashCode, so two requests with the same url,
   * color and token compare equal.
   */
  private data class OpenWebViewAction(
    val url: String,
    val themeColor: Int,
    val accessToken: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openWebViewAction

    /**
     * A new Bundle is built on every call, so a caller that changes the returned Bundle does not
     * affect later calls.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      result.putInt("themeColor", this.themeColor)
      // A null accessToken is still stored under its key, so the key is present in the Bundle even
      // though its value is null.
      result.putString("accessToken", this.accessToken)
      return result
    }
  }

  /**
   * Only articleId is required; the two feed fields default to null and -1, and both are written
   * to the Bundle even when left at those defaults.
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

  /**
   * This carries the same feed fields as the building-info action, plus an optional commentId that
   * is also always written, as null when absent.
   */
  private data class OpenEventDetailAction(
    val eventId: String,
    val commentId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openEventDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("eventId", this.eventId)
      result.putString("commentId", this.commentId)
      result.putString("homeFeedMetricName", this.homeFeedMetricName)
      result.putInt("homeFeedPosition", this.homeFeedPosition)
      return result
    }
  }

  /**
   * All five ids and the HTML are nullable, and none are checked, so the caller decides which ones
   * to fill; the two flags default to true and false.
   */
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

  /**
   * This has the same four-field shape as OpenEventDetailAction, but it uses the articleId key and
   * its own action id.
   */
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
   * Here productId is optional, unlike OpenVendorProductDetailAction, where it is required.
   */
  private data class OpenVendorDetailAction(
    val vendorId: String,
    val productId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDetailAction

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
   * Both ids are non-null, so the Bundle always holds a non-null string under each key.
   */
  private data class OpenVendorProductDetailAction(
    val vendorId: String,
    val productId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorProductDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      result.putString("productId", this.productId)
      return result
    }
  }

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

  private data class OpenVendorDealDetailAction(
    val vendorId: String,
    val dealId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDealDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      result.putString("dealId", this.dealId)
      return result
    }
  }

  /**
   * Each factory returns the NavDirections interface rather than the private class, so callers
   * only see the action id and the arguments.
   */
  companion object {
    fun openWebViewAction(
      url: String,
      themeColor: Int,
      accessToken: String?
    ): NavDirections = OpenWebViewAction(url, themeColor, accessToken)

    fun openBuildingInfoDetailAction(
      articleId: String,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenBuildingInfoDetailAction(articleId, homeFeedMetricName, homeFeedPosition)

    fun openEventDetailAction(
      eventId: String,
      commentId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenEventDetailAction(eventId, commentId, homeFeedMetricName, homeFeedPosition)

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
     * The defaults match the data class, so openVendorDetailAction("v1") yields productId null and
     * homeFeedPosition -1 in the Bundle.
     */
    fun openVendorDetailAction(
      vendorId: String,
      productId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenVendorDetailAction(vendorId, productId, homeFeedMetricName,
        homeFeedPosition)

    fun openVendorProductDetailAction(vendorId: String, productId: String): NavDirections =
        OpenVendorProductDetailAction(vendorId, productId)

    fun openVendorProfileAction(vendorId: String): NavDirections = OpenVendorProfileAction(vendorId)

    fun openVendorDealDetailAction(vendorId: String, dealId: String): NavDirections =
        OpenVendorDealDetailAction(vendorId, dealId)

    /**
     * ActionOnlyNavDirections carries only the id, and its arguments Bundle is empty.
     */
    fun openProfileAction(): NavDirections = ActionOnlyNavDirections(R.id.openProfileAction)

    /**
     * This and the functions below forward to NavGraphDirections, so they reuse its action ids and
     * Bundle layout instead of defining their own here.
     */
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    /**
     * This takes the same parameters and defaults as openEventTermsAction. However, it goes
     * through NavGraphDirections rather than using R.id.openEventTermsAction from this file.
     */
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
     * title comes first but has a default, so a caller that wants the default must name the other
     * argument. For example, emailVerification(text = t) passes title 0 along with t.
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
