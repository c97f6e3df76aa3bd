/*
 * Lists the navigation actions reachable from the email verification dialog. Each function only
 * delegates to the function of the same name on NavGraphDirections and passes every argument
 * through in the same order, so changes to a graph-wide action belong there. The constructor is
 * private, so callers use only the companion.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class EmailVerificationDialogDirections private constructor() {
    companion object {
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

        /**
         * Any id or the HTML may be null. Callers that omit the flags get isAcceptable true and
         * showPrivacyPolicy false.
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
            NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

        fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

        fun actionAcceptTCs(destinationId: String): NavDirections = NavGraphDirections.actionAcceptTCs(destinationId)

        /**
         * With the default, emailVerification(text = x) sends title 0. text is mandatory.
         */
        fun emailVerification(title: Int = 0, text: Int): NavDirections = NavGraphDirections.emailVerification(title, text)
    }
}
