/*
 * Supplies navigation directions from the payment profile screen. The only action specific to this
 * screen opens the add-credit-card destination and takes no arguments. Every other function
 * forwards unchanged to NavGraphDirections with the same parameters and defaults.
 */
package com.fenrotra.equiemandroid

import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class ProfilePaymentFragmentDirections private constructor() {
    companion object {
        fun actionOpenAddCreditCard(): NavDirections =
            ActionOnlyNavDirections(R.id.actionOpenAddCreditCard)

        /**
         * The BookableProduct is passed straight through; any Bundle packing happens in
         * NavGraphDirections.
         */
        fun actionBookingCheckout(bookableProduct: BookableProduct) = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout() = NavGraphDirections.actionCheckout()

        /**
         * isAcceptable defaults to true and showPrivacyPolicy to false, matching the profile
         * screen's forwarder.
         */
        fun actionTermConditions(
            dealId: String?,
            destinationId: String?,
            eventId: String?,
            productId: String?,
            termsConditionHtml: String?,
            isAcceptable: Boolean = true,
            showPrivacyPolicy: Boolean = false
        ) = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

        fun actionFeatureFlag() = NavGraphDirections.actionFeatureFlag()

        fun actionAcceptTCs(destinationId: String) = NavGraphDirections.actionAcceptTCs(destinationId)

        /**
         * title defaults to 0, while text must always be given.
         */
        fun emailVerification(@StringRes title: Int = 0, @StringRes text: Int) =
            NavGraphDirections.emailVerification(title, text)
    }
}
