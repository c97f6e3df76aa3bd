/*
 * Builds the NavDirections objects used to navigate away from the news article detail screen.
 * Callers only use the companion functions, because the private constructor keeps the class from
 * being instantiated. The comment and web-view actions are private data classes that pair an R.id
 * action with a Bundle of named arguments. Every other function passes its arguments straight on
 * to NavGraphDirections.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

class NewsArticleDetailFragmentDirections private constructor() {
  companion object {
    fun openCommentsAction(
      postId: String,
      postType: String,
      commentId: String? = null
    ): NavDirections = OpenCommentsAction(postId, postType, commentId)

    fun openWebViewAction(url: String, themeColor: Int, accessToken: String?): NavDirections =
        OpenWebViewAction(url, themeColor, accessToken)

    /**
     * The checkout, terms, feature flag, TCs and email verification routes are all built by
     * NavGraphDirections, so this class holds no argument keys for them.
     */
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    /**
     * The defaults accept the terms and hide the privacy policy, so callers pass only the id that
     * matches the item being shown.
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
     * Because title has a default and text does not, a caller that leaves out title must pass text
     * by name, for example emailVerification(text = R.string.x).
     */
    fun emailVerification(@StringRes title: Int = 0, @StringRes text: Int): NavDirections =
        NavGraphDirections.emailVerification(title, text)
  }

  private data class OpenCommentsAction(
    val postId: String,
    val postType: String,
    val commentId: String? = null
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openCommentsAction

    /**
     * The Bundle keys must match the argument names that the destination reads back, so renaming a
     * key here breaks that screen.
     */
    override fun getArguments(): Bundle = Bundle().apply {
      putString("postId", this@OpenCommentsAction.postId)
      putString("postType", this@OpenCommentsAction.postType)
      // A null commentId is still stored, so the key is present in the Bundle with a null value
      // rather than being absent.
      putString("commentId", this@OpenCommentsAction.commentId)
    }
  }

  private data class OpenWebViewAction(
    val url: String,
    val themeColor: Int,
    val accessToken: String?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openWebViewAction

    override fun getArguments(): Bundle = Bundle().apply {
      putString("url", this@OpenWebViewAction.url)
      putInt("themeColor", this@OpenWebViewAction.themeColor)
      // A null accessToken is stored under its key as null, just like commentId above.
      putString("accessToken", this@OpenWebViewAction.accessToken)
    }
  }
}
