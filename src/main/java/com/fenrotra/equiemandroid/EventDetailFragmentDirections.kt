/*
 * Builds the navigation requests that leave the event detail screen: each companion function
 * returns a NavDirections whose action id and argument Bundle a NavController reads when it
 * navigates. Three of these actions come from private data classes that copy their properties into
 * a Bundle under keys of the same names. The rest pass their arguments unchanged to
 * NavGraphDirections. The private constructor keeps other code from creating an instance, so
 * callers use only the companion functions.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class EventDetailFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with the same post, type and comment compare equal.
   */
  private data class OpenCommentsAction(
    val postId: String,
    val postType: String,
    val commentId: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openCommentsAction

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("postId", this.postId)
        result.putString("postType", this.postType)
        // A null commentId is still written, so the key is present in the Bundle with a null value
        // rather than missing.
        result.putString("commentId", this.commentId)
        return result
      }
  }

  private data class OpenWebViewAction(
    val url: String,
    val themeColor: Int,
    val accessToken: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openWebViewAction

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        // themeColor is stored with putInt, so the receiving screen has to read it as an Int, not
        // as a string.
        result.putInt("themeColor", this.themeColor)
        result.putString("accessToken", this.accessToken)
        return result
      }
  }

  private data class OpenEventTermsAction(
    val dealId: String?,
    val destinationId: String?,
    val eventId: String?,
    val productId: String?,
    val termsConditionHtml: String?,
    val isAcceptable: Boolean,
    val showPrivacyPolicy: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openEventTermsAction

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
    fun openCommentsAction(
      postId: String,
      postType: String,
      commentId: String? = null
    ): NavDirections = OpenCommentsAction(postId, postType, commentId)

    fun openWebViewAction(
      url: String,
      themeColor: Int,
      accessToken: String?
    ): NavDirections = OpenWebViewAction(url, themeColor, accessToken)

    /**
     * The defaults let callers pass only the five nullable values, e.g. openEventTermsAction(null,
     * "d1", null, null, null) gives isAcceptable true and showPrivacyPolicy false.
     */
    fun openEventTermsAction(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = OpenEventTermsAction(dealId, destinationId, eventId, productId,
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
     * text has no default and comes after title, so keeping title's default of 0 needs a named
     * argument, e.g. emailVerification(text = someStringRes).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }
}
