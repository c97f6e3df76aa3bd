/*
 * Builds the NavDirections used to leave the vendor detail screen. Each companion factory wraps
 * its arguments in a private data class. That class reports a fixed action id and packs the
 * arguments into a Bundle under string keys. Callers only see the NavDirections interface and hand
 * it to a NavController, which reads getActionId and getArguments. The last group of factories
 * builds nothing itself and forwards to NavGraphDirections. Because the actions are data classes,
 * two directions with equal arguments compare equal.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor leaves the class usable only as a namespace for its companion factories.
 */
class VendorDetailFragmentDirections private constructor() {
  private data class OpenVendorBookableProductDetailAction(
    val vendorId: String,
    val productId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorBookableProductDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      // These keys must match the argument names the destination reads; a renamed key would reach
      // it as a missing argument.
      result.putString("vendorId", this.vendorId)
      result.putString("productId", this.productId)
      return result
    }
  }

  private data class OpenVendorProductDetailAction(
    val vendorId: String,
    val productId: String
  ) : NavDirections {
    /**
     * The arguments have the same shape as the bookable product action, so only this action id
     * decides which destination opens.
     */
    override fun getActionId(): Int = R.id.openVendorProductDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      result.putString("productId", this.productId)
      return result
    }
  }

  private data class OpenVendorDealDetailAction(
    val vendorId: String,
    val dealId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDealDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      result.putString("dealId", this.dealId)
      return result
    }
  }

  /**
   * This action takes a product id like the two product actions above but carries its own action
   * id.
   */
  private data class OpenVendorSubscriptionDetailAction(
    val vendorId: String,
    val productId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorSubscriptionDetailAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      result.putString("productId", this.productId)
      return result
    }
  }

  private data class OpenVendorProfileAction(
    val vendorId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorProfileAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("vendorId", this.vendorId)
      return result
    }
  }

  /**
   * Every string here is nullable; putString still stores the key with a null value, so the
   * destination sees the key present but empty.
   */
  private data class OpenDiscountPromotionTermsAction(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean = true,
    val showPrivacyPolicy: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openDiscountPromotionTermsAction

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("dealId", this.dealId)
      result.putString("destinationId", this.destinationId)
      result.putString("eventId", this.eventId)
      result.putString("productId", this.productId)
      result.putString("termsConditionHtml", this.termsConditionHtml)
      // Both booleans are always written, so the defaults true and false reach the destination
      // even when the caller omits them.
      result.putBoolean("isAcceptable", this.isAcceptable)
      result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
      return result
    }
  }

  companion object {
    fun openVendorBookableProductDetailAction(vendorId: String, productId: String): NavDirections =
        OpenVendorBookableProductDetailAction(vendorId, productId)

    fun openVendorProductDetailAction(vendorId: String, productId: String): NavDirections =
        OpenVendorProductDetailAction(vendorId, productId)

    fun openVendorDealDetailAction(vendorId: String, dealId: String): NavDirections =
        OpenVendorDealDetailAction(vendorId, dealId)

    fun openVendorSubscriptionDetailAction(vendorId: String, productId: String): NavDirections =
        OpenVendorSubscriptionDetailAction(vendorId, productId)

    fun openVendorProfileAction(vendorId: String): NavDirections =
        OpenVendorProfileAction(vendorId)

    /**
     * The parameter order and defaults mirror the data class, and the call below passes them by
     * position, so reordering one requires the same change in the other.
     */
    fun openDiscountPromotionTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections =
        OpenDiscountPromotionTermsAction(dealId, destinationId, eventId, productId,
            termsConditionHtml, isAcceptable, showPrivacyPolicy)

    /**
     * Delegates to NavGraphDirections, so the action id and Bundle layout are defined there rather
     * than in this file.
     */
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    /**
     * This takes the same parameters as openDiscountPromotionTermsAction but gets its directions
     * from NavGraphDirections instead of the local action class.
     */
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
     * title has a default but comes before the required text, so a caller who skips title must
     * pass text by name, for example emailVerification(text = someRes).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
