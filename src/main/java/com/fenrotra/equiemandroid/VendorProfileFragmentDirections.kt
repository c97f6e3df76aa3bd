/*
 * Builds the navigation actions a vendor profile screen hands to a NavController, each a
 * NavDirections that pairs an action id with an arguments Bundle. Only the web view action has its
 * own class and bundle; the other functions forward to NavGraphDirections for checkout, terms,
 * feature flag, terms acceptance and email verification.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor means only the companion's functions are used, never an instance.
 */
class VendorProfileFragmentDirections private constructor() {
  companion object {
    fun openWebViewAction(url: String, themeColor: Int, accessToken: String?): NavDirections =
       OpenWebViewAction(url, themeColor, accessToken)

    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct
    )

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    /**
     * title defaults to 0 but text has no default, so a caller skipping title must name text, e.g.
     * emailVerification(text = x).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections = NavGraphDirections.emailVerification(title,
        text)
  }

  /**
   * Being a data class, two actions with equal url, colour and token compare equal.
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
      // A null accessToken is still written, so the receiver finds the key present with a null
      // value rather than missing.
      result.putString("accessToken", this.accessToken)
      return result
    }
  }
}
