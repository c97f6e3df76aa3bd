/*
 * Holds the two required strings for a product detail screen and converts them to and from a
 * Bundle. fromBundle checks that each key is present and non-null, throwing
 * IllegalArgumentException otherwise. toBundle writes the same keys, so
 * fromBundle(args.toBundle()) equals args.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class VendorProductDetailFragmentArgs(
  val vendorId: String,
  val productId: String
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply {
    putString("vendorId", this@VendorProductDetailFragmentArgs.vendorId)
    putString("productId", this@VendorProductDetailFragmentArgs.productId)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: android.os.Bundle): VendorProductDetailFragmentArgs {
      // Sets the class loader before any read, so values unparcelled from the Bundle resolve
      // against this app's classes.
      bundle.classLoader = VendorProductDetailFragmentArgs::class.java.classLoader
      val __vendorId : String?
      if (bundle.containsKey("vendorId")) {
        __vendorId = bundle.getString("vendorId")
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
      // vendorId is checked first, so a Bundle missing both keys reports vendorId.
      return VendorProductDetailFragmentArgs(__vendorId, __productId)
    }
  }
}
