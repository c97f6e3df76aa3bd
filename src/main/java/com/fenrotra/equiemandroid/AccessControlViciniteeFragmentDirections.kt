/*
 * Builds the navigation actions used by the Vicinitee access-control screen. One action opens the
 * pass detail screen and carries a ViciniteePass. The other factories forward to
 * NavGraphDirections so this screen can reach destinations shared across the graph. Callers take a
 * NavDirections from the companion; navigation then reads its action id and argument bundle.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry points.
 */
class AccessControlViciniteeFragmentDirections private constructor() {
  private data class OpenViciniteeDetail(
    public val viciniteePass: ViciniteePass
  ) : NavDirections {
    override fun getActionId(): Int = R.id.openViciniteeDetail

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The storage form depends on ViciniteePass's class, not the instance. If that class is
        // neither Parcelable nor Serializable, this throws only when the arguments are built.
        if (Parcelable::class.java.isAssignableFrom(ViciniteePass::class.java)) {
          result.putParcelable("viciniteePass", this.viciniteePass as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ViciniteePass::class.java)) {
          result.putSerializable("viciniteePass", this.viciniteePass as Serializable)
        } else {
          throw UnsupportedOperationException(ViciniteePass::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun openViciniteeDetail(viciniteePass: ViciniteePass): NavDirections =
        OpenViciniteeDetail(viciniteePass)

    public fun actionBookingCheckout(bookableProduct: BookableProduct): NavDirections =
        NavGraphDirections.actionBookingCheckout(bookableProduct)

    public fun actionCheckout(): NavDirections = NavGraphDirections.actionCheckout()

    public fun actionTermConditions(
      dealId: String?,
      destinationId: String?,
      eventId: String?,
      productId: String?,
      termsConditionHtml: String?,
      isAcceptable: Boolean = true,
      showPrivacyPolicy: Boolean = false
    ): NavDirections = NavGraphDirections.actionTermConditions(dealId, destinationId, eventId,
        productId, termsConditionHtml, isAcceptable, showPrivacyPolicy)

    public fun actionFeatureFlag(): NavDirections = NavGraphDirections.actionFeatureFlag()

    public fun actionAcceptTCs(destinationId: String): NavDirections =
        NavGraphDirections.actionAcceptTCs(destinationId)

    /**
     * Since title has a default and text does not, a caller leaving out title must pass text by
     * name.
     */
    public fun emailVerification(title: Int = 0, text: Int): NavDirections = NavGraphDirections.emailVerification(title, text)
  }
}
