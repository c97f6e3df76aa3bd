/*
 * Builds the NavDirections objects used to navigate away from the profile screen, each pairing an
 * action id from R.id with an argument Bundle. Actions without arguments return
 * ActionOnlyNavDirections, and actions shared with the wider graph forward to NavGraphDirections.
 * Actions with arguments return private data classes whose getArguments writes each field under a
 * literal string key. A new Bundle is built on every getArguments call, so changing it afterwards
 * does not alter the directions object.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct
import java.io.Serializable

/**
 * The private constructor blocks instances, so every direction comes from a companion function.
 */
class ProfileFragmentDirections private constructor() {
    companion object {
        fun actionProfileBuildingSelection(): NavDirections =
            ActionOnlyNavDirections(R.id.actionProfileBuildingSelection)

        fun actionProfilePayment(): NavDirections = ActionOnlyNavDirections(R.id.actionProfilePayment)

        fun actionProfileDetail(): NavDirections = ActionOnlyNavDirections(R.id.actionProfileDetail)

        fun actionProfileInterests(): NavDirections = ActionOnlyNavDirections(R.id.actionProfileInterests)

        fun actionChangePassword(): NavDirections = ActionOnlyNavDirections(R.id.actionChangePassword)

        /**
         * showToolbar defaults to true, so callers passing only an orderId get the toolbar.
         */
        fun actionOrderStatus(orderId: String, showToolbar: Boolean = true): NavDirections =
            ActionOrderStatus(orderId, showToolbar)

        /**
         * Only eventId is required; the nullable ids default to null and homeFeedPosition defaults
         * to -1.
         */
        fun actionEventDetail(
            eventId: String,
            commentId: String? = null,
            homeFeedMetricName: String? = null,
            homeFeedPosition: Int = -1
        ): NavDirections =
            ActionEventDetail(eventId, commentId, homeFeedMetricName, homeFeedPosition)

        /**
         * The Order is not written into a Bundle here; that happens only when getArguments is
         * called.
         */
        fun actionOrderReceipt(order: Order): NavDirections = ActionOrderReceipt(order)

        fun actionSubscriptionReceipt(subscription: SubscribedProduct): NavDirections =
            ActionSubscriptionReceipt(subscription)

        fun actionVendorDetail(
            vendorId: String,
            productId: String? = null,
            homeFeedMetricName: String? = null,
            homeFeedPosition: Int = -1
        ): NavDirections =
            ActionVendorDetail(vendorId, productId, homeFeedMetricName, homeFeedPosition)

        fun actionManageSubscription(subscription: SubscribedProduct): NavDirections =
            ActionManageSubscription(subscription)

        /**
         * These forwarders add no logic of their own: the action id and arguments come from
         * NavGraphDirections, so this screen exposes the same calls as the graph.
         */
        fun actionBookingCheckout(bookableProduct: BookableProduct) = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout() = NavGraphDirections.actionCheckout()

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
         * Because title has a default but text does not, a caller must either name text or pass
         * both values positionally.
         */
        fun emailVerification(@StringRes title: Int = 0, @StringRes text: Int) =
            NavGraphDirections.emailVerification(title, text)
    }

    /**
     * As a data class, two instances with equal orderId and showToolbar compare equal and share a
     * hashCode.
     */
    private data class ActionOrderStatus(
        val orderId: String,
        val showToolbar: Boolean = true
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionOrderStatus
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The key strings are the argument names; renaming a key means a reader using the
                // old name no longer finds the value.
                result.putString("orderId", this.orderId)
                result.putBoolean("showToolbar", this.showToolbar)
                return result
            }
    }

    private data class ActionEventDetail(
        val eventId: String,
        val commentId: String? = null,
        val homeFeedMetricName: String? = null,
        val homeFeedPosition: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionEventDetail
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("eventId", this.eventId)
                // putString with a null commentId still stores the key with a null value, so the
                // key is present even when no comment is given.
                result.putString("commentId", this.commentId)
                result.putString("homeFeedMetricName", this.homeFeedMetricName)
                // The default -1 is written whenever no feed position was supplied.
                result.putInt("homeFeedPosition", this.homeFeedPosition)
                return result
            }
    }

    private data class ActionOrderReceipt(
        val order: Order
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionOrderReceipt
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check looks at the declared Order class, not the runtime object, and tests
                // Parcelable first. If Order implements both interfaces, it travels as a
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putParcelable("order", this.order as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putSerializable("order", this.order as Serializable)
                } else {
                    // This throw happens when getArguments runs, not when actionOrderReceipt
                    // builds the object, so a bad type surfaces only at navigation time.
                    throw UnsupportedOperationException(Order::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionSubscriptionReceipt(
        val subscription: SubscribedProduct
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionSubscriptionReceipt
        override fun getArguments(): Bundle {
                val result = Bundle()
                // This uses the same Parcelable-then-Serializable choice as ActionOrderReceipt,
                // applied to SubscribedProduct under the key "subscription".
                if (Parcelable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
                    result.putParcelable("subscription", this.subscription as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
                    result.putSerializable("subscription", this.subscription as Serializable)
                } else {
                    throw UnsupportedOperationException(SubscribedProduct::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionVendorDetail(
        val vendorId: String,
        val productId: String? = null,
        val homeFeedMetricName: String? = null,
        val homeFeedPosition: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionVendorDetail
        /**
         * The keys mirror ActionEventDetail, with vendorId and productId in place of eventId and
         * commentId. A null productId is stored as a present key with a null value.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("vendorId", this.vendorId)
                result.putString("productId", this.productId)
                result.putString("homeFeedMetricName", this.homeFeedMetricName)
                result.putInt("homeFeedPosition", this.homeFeedPosition)
                return result
            }
    }

    private data class ActionManageSubscription(
        val subscription: SubscribedProduct
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionManageSubscription
        override fun getArguments(): Bundle {
                val result = Bundle()
                // This shares the "subscription" key and the type check with
                // ActionSubscriptionReceipt; only the action id differs, which picks the
                // destination.
                if (Parcelable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
                    result.putParcelable("subscription", this.subscription as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
                    result.putSerializable("subscription", this.subscription as Serializable)
                } else {
                    throw UnsupportedOperationException(SubscribedProduct::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
