/*
 * Exposes navigation actions by passing each call's arguments unchanged to the same-named
 * NavGraphDirections function; the private constructor means only these companion functions are
 * usable.
 */
package com.fenrotra.equiemandroid.openpath

import androidx.navigation.NavDirections

import com.fenrotra.equiemandroid.NavGraphDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class OpenpathFragmentDirections private constructor() {
    companion object {
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections {
            return NavGraphDirections.actionBookingCheckout(bookableProduct)
        }

        fun actionCheckout(): NavDirections {
            return NavGraphDirections.actionCheckout()
        }

        /**
         * The defaults let callers omit both flags, giving acceptable terms and a hidden privacy
         * policy unless stated otherwise.
         */
        fun actionTermConditions(dealId: String?, destinationId: String?, eventId: String?, productId: String?, termsConditionHtml: String?, isAcceptable: Boolean = true, showPrivacyPolicy: Boolean = false): NavDirections {
            return NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)
        }

        fun actionFeatureFlag(): NavDirections {
            return NavGraphDirections.actionFeatureFlag()
        }

        fun actionAcceptTCs(destinationId: String): NavDirections {
            return NavGraphDirections.actionAcceptTCs(destinationId)
        }

        /**
         * title defaults to 0 but text has no default, so text is always required, and skipping
         * title needs a named argument.
         */
        fun emailVerification(title: Int = 0, text: Int): NavDirections {
            return NavGraphDirections.emailVerification(title, text)
        }
    }
}
