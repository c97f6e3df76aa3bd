/*
 * Builds the navigation requests that leave the vendor deal detail screen, each pairing an action
 * id with a Bundle of arguments. The outer constructor is private, so callers get instances only
 * through the companion factories. Two actions use private data classes whose getArguments writes
 * every field into a new Bundle on each call. The other factories hand off to NavGraphDirections,
 * passing their arguments through unchanged.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class VendorDealDetailFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same field values compare equal; nullable strings
   * are still written under their keys, so a null value leaves its key present in the Bundle.
   */
  private data class OpenVendorDealTermsAction(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean = true,
    val showPrivacyPolicy: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDealTermsAction

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("dealId", this.dealId)
        result.putString("destinationId", this.destinationId)
        result.putString("eventId", this.eventId)
        result.putString("productId", this.productId)
        result.putString("termsConditionHtml", this.termsConditionHtml)
        // The two Boolean flags are always written, so the receiving side sees true and false
        // unless the caller passed other values.
        result.putBoolean("isAcceptable", this.isAcceptable)
        result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
        return result
      }
  }

  /**
   * Only accessToken may be null; url and themeColor must be supplied, and all three go into the
   * Bundle exactly as given.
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
        result.putString("accessToken", this.accessToken)
        return result
      }
  }

  companion object {
    /**
     * These defaults mirror the data class defaults, so omitting the last two arguments gives
     * isAcceptable true and showPrivacyPolicy false.
     */
    fun openVendorDealTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = OpenVendorDealTermsAction(dealId,
        destinationId, eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun openWebViewAction(
      url: String,
      themeColor: Int,
      accessToken: String?
    ): NavDirections = OpenWebViewAction(url,
        themeColor, accessToken)

    /**
     * This and the later factories add no logic and return whatever NavGraphDirections builds for
     * the same arguments.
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
     * title defaults to 0 but comes before the required text, so a caller that omits title must
     * name the argument, as in emailVerification(text = someRes).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
