/*
 * Builds the NavDirections a vendor list screen uses to navigate: each companion factory returns
 * either a private action that writes its arguments into a Bundle under fixed string keys, or the
 * matching NavGraphDirections action unchanged. Those keys are what the receiving side reads back,
 * e.g. VendorProductDetailFragmentArgs.fromBundle looks up "vendorId" and "productId".
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class VendorListFragmentDirections private constructor() {
  /**
   * As a data class, two actions with the same four values are equal. Only vendorId is required.
   */
  private data class OpenVendorDetailAction(
    val vendorId: String,
    val productId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDetailAction

    /**
     * A new Bundle is built on every call. Null strings are still written, so containsKey reports
     * true for them.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("vendorId", this@OpenVendorDetailAction.vendorId)
      putString("productId", this@OpenVendorDetailAction.productId)
      putString("homeFeedMetricName", this@OpenVendorDetailAction.homeFeedMetricName)
      // When no position is given, -1 is written, so a reader cannot tell an omitted position from
      // an explicit -1.
      putInt("homeFeedPosition", this@OpenVendorDetailAction.homeFeedPosition)
    }
  }

  private data class OpenVendorProfileAction(
    val vendorId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorProfileAction

    override fun getArguments(): Bundle = Bundle().apply {
      putString("vendorId", this@OpenVendorProfileAction.vendorId)
    }
  }

  /**
   * Each factory returns the NavDirections interface, so callers never see the private action
   * classes.
   */
  companion object {
    /**
     * @param homeFeedMetricName Optional.
     * @param homeFeedPosition Optional; defaults to -1.
     */
    fun openVendorDetailAction(
      vendorId: String,
      productId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections = OpenVendorDetailAction(vendorId, productId, homeFeedMetricName, homeFeedPosition)

    fun openVendorProfileAction(vendorId: String): NavDirections =
        OpenVendorProfileAction(vendorId)

    /**
     * This and the factories below pass their arguments to NavGraphDirections unchanged.
     */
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
     * Because title has a default and comes before text, a caller that skips it must name the
     * second argument, as in emailVerification(text = someRes).
     */
    fun emailVerification(@StringRes title: Int = 0, @StringRes text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
