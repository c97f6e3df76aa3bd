/*
 * Builds the navigation directions used to leave the booking checkout screen. Actions without
 * arguments wrap their action id in ActionOnlyNavDirections. Order status carries its arguments in
 * a private data class that writes them into a Bundle. The remaining actions forward to
 * NavGraphDirections, which defines their ids and argument keys. The private constructor means
 * callers only use the companion functions.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class BookingCheckoutFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal orderId and showToolbar compare equal.
   */
  private data class ActionOrderStatus(
    val orderId: String,
    val showToolbar: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionOrderStatus

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The destination reads these arguments by the keys "orderId" and "showToolbar", so the
      // strings must match its argument names.
      result.putString("orderId", this.orderId)
      result.putBoolean("showToolbar", this.showToolbar)
      return result
    }
  }

  companion object {
    fun actionOpenAddCreditCard(): NavDirections =
        ActionOnlyNavDirections(R.id.actionOpenAddCreditCard)

    fun actionProfileDetail(): NavDirections = ActionOnlyNavDirections(R.id.actionProfileDetail)

    fun actionProfilePayment(): NavDirections = ActionOnlyNavDirections(R.id.actionProfilePayment)

    /**
     * With showToolbar left at its default, actionOrderStatus("A1") produces a bundle holding
     * orderId "A1" and showToolbar true.
     */
    fun actionOrderStatus(orderId: String, showToolbar: Boolean = true): NavDirections =
        ActionOrderStatus(orderId, showToolbar)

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
    ): NavDirections =
        NavGraphDirections.actionTermConditions(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    /**
     * title defaults to 0 but text has no default, so a caller that omits title must name it, as
     * in emailVerification(text = x).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
