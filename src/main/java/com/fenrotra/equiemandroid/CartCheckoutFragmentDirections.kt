/*
 * Builds the navigation actions that can leave the cart checkout screen. Three take no arguments
 * and wrap only an action id in ActionOnlyNavDirections. Delivery location and order status use
 * private data classes that pack their values into a Bundle only when getArguments is called. The
 * remaining actions forward to NavGraphDirections. Because the two private classes are data
 * classes, two directions with equal arguments compare equal.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import java.io.Serializable

class CartCheckoutFragmentDirections private constructor() {
  companion object {
    fun actionProfileDetail(): NavDirections =
        ActionOnlyNavDirections(R.id.actionProfileDetail)

    fun actionProfilePayment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionProfilePayment)

    fun actionOpenAddCreditCard(): NavDirections =
        ActionOnlyNavDirections(R.id.actionOpenAddCreditCard)

    /**
     * Both values are required here because CartCheckoutDeliveryLocationFragmentArgs.fromBundle
     * throws when either is missing or null.
     */
    fun actionDeliveryLocation(vendorId: String, validateCartResponse: ValidateCartResponse):
        NavDirections = ActionDeliveryLocation(vendorId, validateCartResponse)

    /**
     * Leaving showToolbar out gives true, which is still written into the bundle.
     */
    fun actionOrderStatus(orderId: String, showToolbar: Boolean = true): NavDirections =
        ActionOrderStatus(orderId, showToolbar)

    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections =
        NavGraphDirections.actionCheckout()

    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections =
        NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections =
        NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }

  private data class ActionDeliveryLocation(
    val vendorId: String,
    val validateCartResponse: ValidateCartResponse
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionDeliveryLocation

    /**
     * The keys and the Parcelable-then-Serializable order match what
     * CartCheckoutDeliveryLocationFragmentArgs writes and reads; renaming a key here makes its
     * fromBundle throw the missing-argument error.
     */
    override fun getArguments(): Bundle {
      val __result = Bundle()
      __result.putString("vendorId", this.vendorId)
      if (Parcelable::class.java.isAssignableFrom(ValidateCartResponse::class.java)) {
        __result.putParcelable("validateCartResponse", this.validateCartResponse as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ValidateCartResponse::class.java)) {
        __result.putSerializable("validateCartResponse", this.validateCartResponse as Serializable)
      } else {
        // Thrown only when ValidateCartResponse implements neither interface; the check is on the
        // class, so it then fails on every call.
        throw UnsupportedOperationException(ValidateCartResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
  }

  private data class ActionOrderStatus(
    val orderId: String,
    val showToolbar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionOrderStatus

    override fun getArguments(): Bundle {
      val __result = Bundle()
      __result.putString("orderId", this.orderId)
      // showToolbar is always put, even at its default, so a reader never has to supply its own
      // fallback for this key.
      __result.putBoolean("showToolbar", this.showToolbar)
      return __result
    }
  }
}
