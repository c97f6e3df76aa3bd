/*
 * Offers the navigation actions available from AcceptTCsDialogFragment. Every function passes its
 * arguments unchanged to the NavGraphDirections function of the same name, and that function
 * builds the NavDirections.
 */
package com.fenrotra.equiemandroid

import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class AcceptTCsDialogFragmentDirections private constructor() {
    companion object {
        fun actionBookingCheckout(
            bookableProduct: BookableProduct
        ) = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout() = NavGraphDirections.actionCheckout()

        fun actionTermConditions(
            dealId: String?,
            destinationId: String?,
            eventId: String?,
            productId: String?,
            termsConditionHtml: String?,
            isAcceptable: Boolean = true,
            showPrivacyPolicy: Boolean = false
        ) = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId,
                productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

        fun actionFeatureFlag() = NavGraphDirections.actionFeatureFlag()

        fun actionAcceptTCs(destinationId: String) = NavGraphDirections.actionAcceptTCs(destinationId)

        /**
         * Because title defaults to 0 but text has no default, a caller giving only text must name
         * it, as in emailVerification(text = id).
         */
        fun emailVerification(
            title: Int = 0,
            text: Int
        ) = NavGraphDirections.emailVerification(title, text)
    }
}
