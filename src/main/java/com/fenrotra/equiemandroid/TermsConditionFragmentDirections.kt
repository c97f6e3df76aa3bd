/*
 * Produces the NavDirections used to leave the terms-and-conditions screen, and each method
 * forwards its arguments unchanged to the matching NavGraphDirections call.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.NavDirections

import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class TermsConditionFragmentDirections private constructor() {
  companion object {
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    /**
     * isAcceptable and showPrivacyPolicy default to true and false, the same defaults
     * TermsConditionFragmentArgs uses, so callers only have to supply the five nullable strings.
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
     * Because text has no default, it must be named when title is left at 0.
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
