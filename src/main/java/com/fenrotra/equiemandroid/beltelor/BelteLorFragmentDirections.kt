/*
 * Builds navigation actions for this screen by passing each call's arguments unchanged to the
 * matching NavGraphDirections factory and returning the NavDirections it gives back.
 */
package com.fenrotra.equiemandroid.beltelor

import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.NavGraphDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor means the class is used only through its companion functions.
 */
class BelteLorFragmentDirections private constructor() {
    companion object {
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

        /**
         * Any of the four ids and the HTML may be null; if omitted, isAcceptable is true and
         * showPrivacyPolicy is false.
         */
        fun actionTermConditions(
            dealId: String?,
            destinationId: String?,
            eventId: String?,
            productId: String?,
            termsConditionHtml: String?,
            isAcceptable: Boolean = true,
            showPrivacyPolicy: Boolean = false
        ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId,
            eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

        fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

        fun actionAcceptTCs(destinationId: String): NavDirections = NavGraphDirections.actionAcceptTCs(destinationId)

        /**
         * Only text must be given; title is 0 when omitted.
         */
        fun emailVerification(
                title: Int = 0,
                text: Int
        ): NavDirections = NavGraphDirections.emailVerification(title, text)
    }
}
