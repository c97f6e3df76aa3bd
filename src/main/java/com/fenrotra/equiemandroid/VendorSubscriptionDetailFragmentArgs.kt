/*
 * Carries the vendor subscription detail screen's two string arguments to and from a Bundle.
 * toBundle writes vendorId and productId under keys of the same names, and fromBundle reads them
 * back. fromBundle throws if either key is absent or holds null, so a built instance always has
 * both values, and the key strings in both functions must stay identical.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class VendorSubscriptionDetailFragmentArgs(
  val vendorId: String,
  val productId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vendorId", this.vendorId)
    result.putString("productId", this.productId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VendorSubscriptionDetailFragmentArgs {
      // The class loader is set before any read so that values are unparcelled with this class's
      // loader.
      bundle.classLoader = VendorSubscriptionDetailFragmentArgs::class.java.classLoader
      val __vendorId : String?
      if (bundle.containsKey("vendorId")) {
        __vendorId = bundle.getString("vendorId")
        // A key that is present but null, as from putString("vendorId", null), is rejected just
        // like a missing key.
        if (__vendorId == null) {
          throw IllegalArgumentException("Argument \"vendorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vendorId\" is missing and does not have an android:defaultValue")
      }
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      return VendorSubscriptionDetailFragmentArgs(__vendorId, __productId)
    }
  }
}
