/*
 * Gives the comments screen its outgoing navigation actions. Every function forwards its arguments
 * unchanged to the function of the same name on NavGraphDirections, so each one is a graph-wide
 * action. The private constructor leaves only the companion functions usable.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class CommentsFragmentDirections private constructor() {
    companion object {
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

        /**
         * The four ids and the HTML may all be null. When omitted, isAcceptable defaults to true
         * and showPrivacyPolicy to false.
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
         * title defaults to 0, but text has no default and must always be passed.
         */
        fun emailVerification(title: Int = 0, text: Int): NavDirections = NavGraphDirections.emailVerification(title, text)
    }
}
