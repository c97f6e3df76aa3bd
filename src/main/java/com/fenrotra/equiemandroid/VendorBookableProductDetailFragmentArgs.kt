/*
 * Holds the vendor and product identifiers for the vendor bookable product detail screen and
 * converts them to and from a Bundle. Both values are non-null, so fromBundle rejects a missing
 * key and a key stored with null in the same way.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle

import androidx.navigation.NavArgs

data class VendorBookableProductDetailFragmentArgs(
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
    fun fromBundle(bundle: Bundle): VendorBookableProductDetailFragmentArgs {
      bundle.setClassLoader(VendorBookableProductDetailFragmentArgs::class.java.classLoader)
      // This is declared nullable because getString can return null. The check below throws before
      // the value reaches the non-null constructor parameter, so vendorId=null in the Bundle
      // raises IllegalArgumentException.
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
      return VendorBookableProductDetailFragmentArgs(__vendorId, __productId)
    }
  }
}
