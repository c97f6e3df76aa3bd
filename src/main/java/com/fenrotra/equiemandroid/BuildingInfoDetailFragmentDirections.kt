/*
 * Builds the navigation directions that lead out of the building info detail screen. Opening a web
 * view uses a private data class. That class reports the openWebViewAction id and packs the url,
 * theme colour and optional access token into a Bundle. Every other function forwards its
 * parameters and defaults unchanged to NavGraphDirections. The private constructor leaves the
 * companion functions as the only entry points.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class BuildingInfoDetailFragmentDirections private constructor() {
  private data class OpenWebViewAction(
    val url: String,
    val themeColor: Int,
    val accessToken: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openWebViewAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      // themeColor has no default, so every caller must supply it.
      result.putInt("themeColor", this.themeColor)
      // A null token is still stored under "accessToken", so the key is present even when no token
      // is given.
      result.putString("accessToken", this.accessToken)
      return result
    }
  }

  companion object {
    fun openWebViewAction(
      url: String,
      themeColor: Int,
      accessToken: String?
    ): NavDirections = OpenWebViewAction(url, themeColor, accessToken)

    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    /**
     * Any of the five strings may be null and is passed on in the same order; isAcceptable
     * defaults to true and showPrivacyPolicy to false.
     */
    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections =
        NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
