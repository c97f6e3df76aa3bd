/*
 * Produces the NavDirections used to navigate away from the subscription receipt dialog.
 * actionProfilePayment is the only action built here, as an ActionOnlyNavDirections with no
 * arguments. Every other method forwards its arguments unchanged to the matching
 * NavGraphDirections call, so argument order and defaults must stay in step with that class.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class SubscriptionReceiptDialogFragmentDirections private constructor() {
  companion object {
    fun actionProfilePayment(): NavDirections = ActionOnlyNavDirections(R.id.actionProfilePayment)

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
     * title defaults to 0 but text has no default, so a caller that leaves out title must name
     * text, as in emailVerification(text = id).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
