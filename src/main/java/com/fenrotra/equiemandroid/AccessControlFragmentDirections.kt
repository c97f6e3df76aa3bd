/*
 * Offers the navigation actions available from AccessControlFragment. Three functions open
 * access-control screens through ActionOnlyNavDirections built from an R.id action id. The rest
 * pass their arguments unchanged to the NavGraphDirections function of the same name.
 */
package com.fenrotra.equiemandroid

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class AccessControlFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument bundle, so the
         * three access-control targets receive no arguments.
         */
        fun openAccessControlHID(): NavDirections = ActionOnlyNavDirections(R.id.openAccessControlHID)

        fun openAccessControlOpenpath(): NavDirections =
                ActionOnlyNavDirections(R.id.openAccessControlOpenpath)

        fun openAccessControlVicinitee(): NavDirections =
                ActionOnlyNavDirections(R.id.openAccessControlVicinitee)

        fun actionBookingCheckout(
            bookableProduct: BookableProduct
        ) = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout() = NavGraphDirections.actionCheckout()

        /**
         * A caller must pass only the five nullable values. isAcceptable then defaults to true and
         * showPrivacyPolicy to false before both are passed on.
         */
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

        fun emailVerification(
            title: Int = 0,
            text: Int
        ) = NavGraphDirections.emailVerification(title, text)
    }
}
