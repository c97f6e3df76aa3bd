/*
 * Lists the navigation actions reachable from the web view screen. Each function forwards its
 * arguments unchanged to the NavGraphDirections factory of the same name. The private constructor
 * leaves the companion functions as the only way in.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.NavDirections

import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class WebViewFragmentDirections private constructor() {
  companion object {
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    /**
     * When callers leave them out, isAcceptable defaults to true and showPrivacyPolicy to false.
     */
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
     * title comes first and has a default, but text has none. A call that passes only text must
     * therefore name it, as in emailVerification(text = x).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
