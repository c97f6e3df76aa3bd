/*
 * Builds the navigation actions offered from the vendor subscription detail screen.
 * openVendorSubscriptionTermsAction is the only one with its own action class, carrying five
 * nullable strings and two flags; the rest forward to NavGraphDirections for checkout, graph-wide
 * terms, feature flag, terms acceptance and email verification. Both terms builders share the same
 * seven parameters and defaults.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class VendorSubscriptionDetailFragmentDirections private constructor() {
  companion object {
    /**
     * Calling with only the five strings gives a bundle with isAcceptable true and
     * showPrivacyPolicy false.
     */
    fun openVendorSubscriptionTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = OpenVendorSubscriptionTermsAction(
        dealId, destinationId, eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections = NavGraphDirections.actionBookingCheckout(bookableProduct
    )

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    fun emailVerification(title: Int = 0, text: Int): NavDirections = NavGraphDirections.emailVerification(title,
        text)
  }

  /**
   * The defaults repeat the builder's, though the builder always passes all seven values.
   */
  private data class OpenVendorSubscriptionTermsAction(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean = true,
    val showPrivacyPolicy: Boolean = false
  ) : NavDirections {
    /**
     * NavController resolves this id from the current destination; navigating fails with
     * IllegalArgumentException if no action matches.
     */
    override fun getActionId(): Int = R.id.openVendorSubscriptionTermsAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Null strings are stored as keys with null values, so every key is always present.
      result.putString("dealId", this.dealId)
      result.putString("destinationId", this.destinationId)
      result.putString("eventId", this.eventId)
      result.putString("productId", this.productId)
      result.putString("termsConditionHtml", this.termsConditionHtml)
      // Both flags are always written, so the receiver reads explicit values instead of its own
      // defaults.
      result.putBoolean("isAcceptable", this.isAcceptable)
      result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
      return result
    }
  }
}
