/*
 * Offers the navigation actions available from AccessControlHIDFragment. openAddHIDPass builds an
 * argument-free ActionOnlyNavDirections from R.id.openAddHIDPass. Every other function passes its
 * arguments unchanged to the NavGraphDirections function of the same name.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor means callers use only the companion functions, never an instance.
 */
class AccessControlHIDFragmentDirections private constructor() {
    companion object {
        fun openAddHIDPass(): NavDirections = ActionOnlyNavDirections(R.id.openAddHIDPass)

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

        /**
         * Here destinationId is a non-null String, unlike the nullable destinationId that
         * actionTermConditions accepts.
         */
        fun actionAcceptTCs(destinationId: String) = NavGraphDirections.actionAcceptTCs(destinationId)

        fun emailVerification(
            title: Int = 0,
            text: Int
        ) = NavGraphDirections.emailVerification(title, text)
    }
}
