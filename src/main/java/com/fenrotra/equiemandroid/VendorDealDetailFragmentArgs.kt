/*
 * Holds the two required string arguments, vendorId and dealId, and converts them to and from a
 * Bundle. toBundle writes both values under fixed keys. fromBundle reads them back and throws
 * IllegalArgumentException if either key is missing or maps to null. As a result, a Bundle made by
 * toBundle always converts back to an equal instance.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class VendorDealDetailFragmentArgs(
  val vendorId: String,
  val dealId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vendorId", this.vendorId)
    result.putString("dealId", this.dealId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VendorDealDetailFragmentArgs {
      // This sets the class loader that the Bundle uses when it unparcels its contents.
      bundle.setClassLoader(VendorDealDetailFragmentArgs::class.java.classLoader)
      val __vendorId : String?
      if (bundle.containsKey("vendorId")) {
        __vendorId = bundle.getString("vendorId")
        if (__vendorId == null) {
          throw IllegalArgumentException("Argument \"vendorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vendorId\" is missing and does not have an android:defaultValue")
      }
      val __dealId : String?
      if (bundle.containsKey("dealId")) {
        __dealId = bundle.getString("dealId")
        if (__dealId == null) {
          throw IllegalArgumentException("Argument \"dealId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dealId\" is missing and does not have an android:defaultValue")
      }
      // Both values were checked for null above, so they can be passed as non-null String.
      return VendorDealDetailFragmentArgs(__vendorId, __dealId)
    }
  }
}
