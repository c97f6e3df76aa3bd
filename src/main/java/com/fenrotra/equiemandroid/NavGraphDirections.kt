/*
 * Builds the NavDirections objects for navigation actions. Each companion function returns one of
 * two things: an ActionOnlyNavDirections that carries only an action id, or a private data class
 * that pairs an action id with its arguments. Those data classes pack their arguments into a new
 * Bundle on every getArguments call. Because the enclosing constructor and the data classes are
 * private, callers reach them only through the companion functions. Data class equality makes two
 * directions with equal arguments compare equal.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import java.io.Serializable

class NavGraphDirections private constructor() {
  private data class ActionBookingCheckout(
    val bookableProduct: BookableProduct
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionBookingCheckout

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check runs on the BookableProduct class, not on the instance, so the same branch is
        // taken on every call. Parcelable is tried before Serializable. If the class implements
        // neither, getArguments throws UnsupportedOperationException when navigation reads the
        // arguments.
        if (Parcelable::class.java.isAssignableFrom(BookableProduct::class.java)) {
          result.putParcelable("bookableProduct", this.bookableProduct as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BookableProduct::class.java)) {
          result.putSerializable("bookableProduct", this.bookableProduct as Serializable)
        } else {
          throw UnsupportedOperationException(BookableProduct::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionTermConditions(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean = true,
    val showPrivacyPolicy: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionTermConditions

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Null strings are still written, so each key is present in the Bundle even when its value
        // is null.
        result.putString("dealId", this.dealId)
        result.putString("destinationId", this.destinationId)
        result.putString("eventId", this.eventId)
        result.putString("productId", this.productId)
        result.putString("termsConditionHtml", this.termsConditionHtml)
        // Both booleans are always written, using true and false when the caller leaves them out.
        result.putBoolean("isAcceptable", this.isAcceptable)
        result.putBoolean("showPrivacyPolicy", this.showPrivacyPolicy)
        return result
      }
  }

  private data class ActionAcceptTCs(
    val destinationId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.actionAcceptTCs

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("destinationId", this.destinationId)
        return result
      }
  }

  private data class EmailVerification(
    val title: Int = 0,
    val text: Int
  ) : NavDirections {
    override fun getActionId(): Int = R.id.emailVerification

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The title is always written, so a caller that omits it sends 0 under "title".
        result.putInt("title", this.title)
        result.putInt("text", this.text)
        return result
      }
  }

  companion object {
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        ActionBookingCheckout(bookableProduct)

    /**
     * These actions carry only their action id and pass no arguments.
     */
    fun actionCheckout(): NavDirections = ActionOnlyNavDirections(R.id.actionCheckout)

    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = ActionTermConditions(dealId, destinationId, eventId, productId,
        termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = ActionOnlyNavDirections(R.id.actionFeatureFlag)

    fun actionAcceptTCs(destinationId: String): NavDirections = ActionAcceptTCs(destinationId)

    /**
     * The title parameter has a default but comes before the required text, so a caller that skips
     * title must name the argument, as in emailVerification(text = x).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections = EmailVerification(title,
        text)
  }
}
