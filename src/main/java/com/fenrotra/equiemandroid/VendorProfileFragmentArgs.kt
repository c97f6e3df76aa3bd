/*
 * Wraps the single required vendorId for a vendor profile screen and moves it in and out of a
 * Bundle. fromBundle rejects a missing or null value with IllegalArgumentException.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class VendorProfileFragmentArgs(
  val vendorId: String
) : NavArgs {
  fun toBundle(): Bundle = Bundle().apply {
    putString("vendorId", this@VendorProfileFragmentArgs.vendorId)
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: android.os.Bundle): VendorProfileFragmentArgs {
      bundle.classLoader = VendorProfileFragmentArgs::class.java.classLoader
      val __vendorId : String?
      if (bundle.containsKey("vendorId")) {
        __vendorId = bundle.getString("vendorId")
        if (__vendorId == null) {
          throw IllegalArgumentException("Argument \"vendorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vendorId\" is missing and does not have an android:defaultValue")
      }
      return VendorProfileFragmentArgs(__vendorId)
    }
  }
}
