/*
 * Lists the navigation actions available from the pass details screen. Each one forwards to the
 * NavGraphDirections action of the same name and passes its arguments through unchanged.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class ViciniteePassDetailsFragmentDirections private constructor() {
    companion object {
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
            NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

        /**
         * When callers leave out the last two flags, the terms screen is acceptable and the
         * privacy policy is hidden.
         */
        fun actionTermConditions(
            dealId: String?,
            destinationId: String?,
            eventId: String?,
            productId: String?,
            termsConditionHtml: String?,
            isAcceptable: Boolean = true,
            showPrivacyPolicy: Boolean = false,
        ): NavDirections =
            NavGraphDirections.actionTermConditions(
                dealId,
                destinationId,
                eventId,
                productId,
                termsConditionHtml,
                isAcceptable,
                showPrivacyPolicy
            )

        fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

        fun actionAcceptTCs(destinationId: String): NavDirections =
            NavGraphDirections.actionAcceptTCs(destinationId)

        /**
         * title defaults to 0 but comes before the required text, so a caller that leaves out
         * title must pass text by name, as in emailVerification(text = id).
         */
        fun emailVerification(title: Int = 0, text: Int): NavDirections =
            NavGraphDirections.emailVerification(title, text)
    }
}
