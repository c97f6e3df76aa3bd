/*
 * Builds the navigation directions used from the search category screen. Each companion factory
 * wraps its arguments in a private data class, or hands off to NavGraphDirections for shared
 * actions. Each data class pairs a fixed action id with a Bundle that getArguments builds fresh on
 * every call, using string keys that the destination reads back. Callers only receive the
 * NavDirections interface, so the concrete classes stay private. Because they are data classes,
 * two directions built from equal arguments compare equal.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import java.io.Serializable

/**
 * The private constructor prevents instances, so everything is reached through the companion
 * object.
 */
class SearchCategoryFragmentDirections private constructor() {
    private data class OpenVendorListAction(
        val category: Category
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openVendorListAction

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle = Bundle().apply {
            // The check runs at runtime and tries Parcelable before Serializable, so a Category
            // that implements both is stored as a Parcelable. If it implements neither, the
            // exception is thrown when getArguments is called during navigation, not when the
            // direction is created.
            if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                putParcelable("category", this@OpenVendorListAction.category as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
                putSerializable("category", this@OpenVendorListAction.category as Serializable)
            } else {
                throw UnsupportedOperationException("${Category::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
    }

    companion object {
        /**
         * The cast exposes only NavDirections, which hides the private type in the same way as the
         * declared return types of the other factories.
         */
        fun openVendorListAction(category: Category) = OpenVendorListAction(category) as NavDirections

        /**
         * The factory always passes every value to the data class, so only these defaults apply to
         * callers. The defaults on the data class itself are never used through this path.
         */
        fun openBuildingInfoDetailAction(
            articleId: String,
            homeFeedMetricName: String? = null,
            homeFeedPosition: Int = -1
        ): NavDirections =
            OpenBuildingInfoDetailAction(
                articleId,
                homeFeedMetricName,
                homeFeedPosition
            )

        fun openEventDetailAction(
            eventId: String,
            commentId: String? = null,
            homeFeedMetricName: String? = null,
            homeFeedPosition: Int = -1
        ): NavDirections =
            OpenEventDetailAction(
                eventId,
                commentId,
                homeFeedMetricName,
                homeFeedPosition
            )

        fun openNewsArticleDetailAction(
            articleId: String,
            commentId: String? = null,
            homeFeedMetricName: String? = null,
            homeFeedPosition: Int = -1
        ): NavDirections =
            OpenNewsArticleDetailAction(
                articleId,
                commentId,
                homeFeedMetricName,
                homeFeedPosition
            )

        fun openVendorDetailAction(
            vendorId: String,
            productId: String? = null,
            homeFeedMetricName: String? = null,
            homeFeedPosition: Int = -1
        ): NavDirections =
            OpenVendorDetailAction(
                vendorId,
                productId,
                homeFeedMetricName,
                homeFeedPosition
            )

        /**
         * The vendor profile action carries only the vendor id.
         */
        fun openVendorProfileAction(vendorId: String): NavDirections =
            OpenVendorProfileAction(
                vendorId
            )

        /**
         * This action has no arguments, so ActionOnlyNavDirections supplies the action id with an
         * empty Bundle instead of a dedicated class.
         */
        fun openProfileAction(): NavDirections = ActionOnlyNavDirections(R.id.openProfileAction)

        /**
         * This and the following actions delegate to NavGraphDirections, so their action ids and
         * argument keys are defined there and not in this file.
         */
        fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct)

        fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

        fun actionTermConditions(
            dealId: String?,
            destinationId: String?,
            eventId: String?,
            productId: String?,
            termsConditionHtml: String?,
            isAcceptable: Boolean = true,
            showPrivacyPolicy: Boolean = false
        ): NavDirections = NavGraphDirections.actionTermConditions(
            dealId, destinationId, eventId,
            productId, termsConditionHtml, isAcceptable, showPrivacyPolicy
        )

        fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

        fun actionAcceptTCs(destinationId: String): NavDirections = NavGraphDirections.actionAcceptTCs(destinationId)

        /**
         * title defaults to 0 while text has no default. Both integers are passed through
         * unchanged.
         */
        fun emailVerification(title: Int = 0, text: Int): NavDirections = NavGraphDirections.emailVerification(title, text)

    }

    /**
     * This class carries the article id plus the optional home-feed metric name and position.
     */
    private data class OpenBuildingInfoDetailAction(
        val articleId: String,
        val homeFeedMetricName: String? = null,
        val homeFeedPosition: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openBuildingInfoDetailAction

        /**
         * The keys must match the argument names the destination reads. Renaming a key here
         * without changing the destination breaks argument lookup.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("articleId", articleId)
            // putString stores a null metric name as a null entry, so the key is still present in
            // the Bundle.
            putString("homeFeedMetricName", homeFeedMetricName)
            // The position is always written. When the caller gave no position, the stored value
            // is -1.
            putInt("homeFeedPosition", homeFeedPosition)
        }
    }

    private data class OpenEventDetailAction(
        val eventId: String,
        val commentId: String? = null,
        val homeFeedMetricName: String? = null,
        val homeFeedPosition: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openEventDetailAction

        /**
         * This follows the same pattern with an extra optional commentId. A null commentId is
         * stored as a null entry.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("eventId", eventId)
            putString("commentId", commentId)
            putString("homeFeedMetricName",homeFeedMetricName)
            putInt("homeFeedPosition", homeFeedPosition)
        }
    }

    private data class OpenNewsArticleDetailAction(
        val articleId: String,
        val commentId: String? = null,
        val homeFeedMetricName: String? = null,
        val homeFeedPosition: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openNewsArticleDetailAction

        /**
         * A news article uses the same keys as an event, except that its id is stored under
         * articleId.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("articleId", articleId)
            putString("commentId", commentId)
            putString("homeFeedMetricName", homeFeedMetricName)
            putInt("homeFeedPosition", homeFeedPosition)
        }
    }

    private data class OpenVendorDetailAction(
        val vendorId: String,
        val productId: String? = null,
        val homeFeedMetricName: String? = null,
        val homeFeedPosition: Int = -1
    ) : NavDirections {
        override fun getActionId(): Int = R.id.openVendorDetailAction

        /**
         * Here productId takes the place of commentId. Each nullable value is still written even
         * when it is null.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("vendorId", vendorId)
            putString("productId", productId)
            putString("homeFeedMetricName", homeFeedMetricName)
            putInt("homeFeedPosition",homeFeedPosition)
        }
    }

    private data class OpenVendorProfileAction(val vendorId: String) : NavDirections {
        override fun getActionId(): Int = R.id.openVendorProfileAction

        /**
         * vendorId is the only entry in this Bundle.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("vendorId", vendorId)
        }
    }
}
