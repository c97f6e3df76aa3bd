/*
 * Builds the NavDirections a product detail screen uses: one local action that carries terms data
 * as Bundle arguments, plus factories that pass their arguments straight to NavGraphDirections.
 * openVendorProductTermsAction and actionTermConditions take the same parameters and defaults;
 * only the first uses the local action id.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class VendorProductDetailFragmentDirections private constructor() {
  /**
   * All five strings may be null. isAcceptable defaults to true and showPrivacyPolicy to false.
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

    /**
     * Every key is written on each call: null strings as null values, and both booleans even when
     * they keep their defaults.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("dealId", this@OpenVendorProductTermsAction.dealId)
      putString("destinationId", this@OpenVendorProductTermsAction.destinationId)
      putString("eventId", this@OpenVendorProductTermsAction.eventId)
      putString("productId", this@OpenVendorProductTermsAction.productId)
      putString("termsConditionHtml", this@OpenVendorProductTermsAction.termsConditionHtml)
      putBoolean("isAcceptable", this@OpenVendorProductTermsAction.isAcceptable)
      putBoolean("showPrivacyPolicy", this@OpenVendorProductTermsAction.showPrivacyPolicy)
    }
  }

  companion object {
    /**
     * Returns the local action whose id is R.id.openVendorProductTermsAction, unlike
     * actionTermConditions below, which gets its action from NavGraphDirections.
     */
    fun openVendorProductTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = OpenVendorProductTermsAction(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId,
        productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    /**
     * Since title comes first with a default, skipping it means passing text by name.
     */
    fun emailVerification(@StringRes title: Int = 0, @StringRes text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
