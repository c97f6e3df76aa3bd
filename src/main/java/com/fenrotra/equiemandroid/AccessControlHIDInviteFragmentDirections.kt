/*
 * Gives this fragment its navigation actions by forwarding each one to the matching
 * NavGraphDirections action with the same arguments. The private constructor means it is only used
 * through its companion functions.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class AccessControlHIDInviteFragmentDirections private constructor() {
    companion object {
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
            NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

        /**
         * Only the two flags have defaults: acceptable is true and the privacy policy is hidden.
         * All nullable ids and the HTML are passed through unchanged.
         */
        fun actionTermConditions(
            dealId: String?,
            destinationId: String?,
            eventId: String?,
            productId: String?,
            termsConditionHtml: String?,
            isAcceptable: Boolean = true,
            showPrivacyPolicy: Boolean = false
        ): NavDirections = NavGraphDirections.actionTermConditions(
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
         * title defaults to 0 and text has no default, so callers must always supply text.
         */
        fun emailVerification(title: Int = 0, text: Int): NavDirections =
            NavGraphDirections.emailVerification(title, text)
    }
}
