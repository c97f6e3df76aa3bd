/*
 * Builds the navigation requests that leave the building info screen, each pairing an action id
 * with a Bundle of arguments. Callers use only the companion factories, which hand back the
 * NavDirections interface and keep the concrete action classes hidden. Four private data classes
 * hold the arguments for the detail screens and write them under fixed string keys only when
 * getArguments is called. The profile action carries no arguments, and the checkout, terms,
 * feature flag and email verification factories pass their inputs straight to NavGraphDirections.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct

/**
 * The private constructor means the class is never instantiated, so it only serves as a namespace
 * for its companion.
 */
class BuildingInfoFragmentDirections private constructor() {
  /**
   * Being a data class, two actions with equal arguments compare equal, and their hash codes
   * match.
   */
  private data class OpenBuildingInfoDetailAction(
    val articleId: String,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openBuildingInfoDetailAction

    /**
     * A new Bundle is built on each call, and nulls are stored as null entries rather than left
     * out, so a key such as homeFeedMetricName is present even when no value was given.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("articleId", this.articleId)
        result.putString("homeFeedMetricName", this.homeFeedMetricName)
        // When the caller gives no position, the stored value is -1.
        result.putInt("homeFeedPosition", this.homeFeedPosition)
        return result
      }
  }

  /**
   * Differs from the article action by keying the first argument as eventId and pointing at
   * openEventDetailAction.
   */
  private data class OpenEventDetailAction(
    val eventId: String,
    val commentId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openEventDetailAction

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("eventId", this.eventId)
        result.putString("commentId", this.commentId)
        result.putString("homeFeedMetricName", this.homeFeedMetricName)
        result.putInt("homeFeedPosition", this.homeFeedPosition)
        return result
      }
  }

  /**
   * Uses the same articleId key as the building info action, adds commentId, and targets a
   * different action id.
   */
  private data class OpenNewsArticleDetailAction(
    val articleId: String,
    val commentId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openNewsArticleDetailAction

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("articleId", this.articleId)
        result.putString("commentId", this.commentId)
        result.putString("homeFeedMetricName", this.homeFeedMetricName)
        result.putInt("homeFeedPosition", this.homeFeedPosition)
        return result
      }
  }

  /**
   * A null productId is stored under its key just like the other optional strings.
   */
  private data class OpenVendorDetailAction(
    val vendorId: String,
    val productId: String? = null,
    val homeFeedMetricName: String? = null,
    val homeFeedPosition: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openVendorDetailAction

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("vendorId", this.vendorId)
        result.putString("productId", this.productId)
        result.putString("homeFeedMetricName", this.homeFeedMetricName)
        result.putInt("homeFeedPosition", this.homeFeedPosition)
        return result
      }
  }

  companion object {
    /**
     * Returning NavDirections rather than the private class lets callers navigate without seeing
     * the argument holder.
     */
    fun openBuildingInfoDetailAction(
      articleId: String,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections =
        BuildingInfoFragmentDirections.OpenBuildingInfoDetailAction(articleId, homeFeedMetricName,
        homeFeedPosition)

    fun openEventDetailAction(
      eventId: String,
      commentId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections =
        BuildingInfoFragmentDirections.OpenEventDetailAction(eventId, commentId,
        homeFeedMetricName, homeFeedPosition)

    fun openNewsArticleDetailAction(
      articleId: String,
      commentId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections =
        BuildingInfoFragmentDirections.OpenNewsArticleDetailAction(articleId, commentId,
        homeFeedMetricName, homeFeedPosition)

    /**
     * Uses ActionOnlyNavDirections because this action has no arguments, so its Bundle is empty.
     */
    fun openProfileAction(): NavDirections =
        ActionOnlyNavDirections(R.id.openProfileAction)

    fun openVendorDetailAction(
      vendorId: String,
      productId: String? = null,
      homeFeedMetricName: String? = null,
      homeFeedPosition: Int = -1
    ): NavDirections =
        BuildingInfoFragmentDirections.OpenVendorDetailAction(vendorId, productId,
        homeFeedMetricName, homeFeedPosition)

    /**
     * Passes the argument through to the NavGraphDirections companion unchanged.
     */
    fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.Companion.actionBookingCheckout(bookableProduct)

    fun actionCheckout(): NavDirections = NavGraphDirections.Companion.actionCheckout()

    /**
     * Each of the five string parameters is nullable but has no default, so callers must pass all
     * of them, even as null; only the two flags default, to true and false.
     */
    fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.Companion.actionTermConditions(dealId, destinationId,
        eventId, productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    fun actionFeatureFlag(): NavDirections = NavGraphDirections.Companion.actionFeatureFlag()

    fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.Companion.actionAcceptTCs(destinationId)

    /**
     * Because title has a default but comes before the required text, leaving title at 0 needs a
     * named call such as emailVerification(text = someRes).
     */
    fun emailVerification(title: Int = 0, text: Int): NavDirections =
        NavGraphDirections.Companion.emailVerification(title, text)
  }
}
