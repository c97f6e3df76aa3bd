/*
 * Builds the NavDirections values used to navigate away from the vendor bookable product detail
 * screen. Each value pairs an action id with an argument Bundle. The two private data classes are
 * actions local to this screen and build their Bundle from their fields. The companion factories
 * either construct those classes, wrap a bare id in ActionOnlyNavDirections when there are no
 * arguments, or pass their arguments unchanged to NavGraphDirections.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The constructor is private, so callers only use the companion factories and never create an
 * instance.
 */
class VendorBookableProductDetailFragmentDirections private constructor() {
  private data class ActionOrderStatus(
    val orderId: String,
    val showToolbar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionOrderStatus

    /**
     * A new Bundle is built on every call, and the keys must match the argument names the
     * destination reads. For example, orderId "A1" with the default showToolbar gives
     * {orderId="A1", showToolbar=true}.
     */
    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("orderId", this.orderId)
            result.putBoolean("showToolbar", this.showToolbar)
            return result
        }
  }

  /**
   * The five string fields may be null. putString stores a null under its key rather than leaving
   * the key out.
   */
  private data class OpenVendorProductTermsAction(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean = true,
    val showPrivacyPolicy: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorProductTermsAction

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putString("dealId", this.dealId)
            result.putString("destinationId", this.destinationId)
            result.putString("eventId", this.eventId)
            result.putString("productId", this.productId)
            result.putString("termsConditionHtml", this.termsConditionHtml)
            result.putBoolean("isAcceptable", this.isAcceptable)
            result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
            return result
        }
  }

  companion object {
    /**
     * showToolbar defaults to true, matching the data class default, so actionOrderStatus("A1")
     * equals actionOrderStatus("A1", true).
     */
    public fun actionOrderStatus(orderId: String, showToolbar: Boolean = true): NavDirections =
        ActionOrderStatus(orderId, showToolbar)

    /**
     * This action takes no arguments, so only the id is carried and getArguments returns an empty
     * Bundle.
     */
    public fun actionProfileDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.actionProfileDetail)

    public fun openVendorProductTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = OpenVendorProductTermsAction(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    /**
     * This and every factory below hands its arguments straight to NavGraphDirections instead of
     * building a local data class.
     */
    public fun actionBookingCheckout(bookableProduct: BookableProduct):
        NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct)

    public fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    public fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId,
        productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    public fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    public fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    /**
     * title defaults to 0 while text must always be supplied.
     */
    public fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
