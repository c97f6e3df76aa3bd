/*
 * Carries the vendor detail screen's arguments to and from a Bundle. toBundle writes all four
 * keys. fromBundle reads them back, requiring vendorId and using the constructor defaults (null,
 * null, -1) for any optional key that is absent, so a round trip gives an equal instance.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class VendorDetailFragmentArgs(
  val vendorId: String,
  val productId: String? = null,
  val homeFeedMetricName: String? = null,
  val homeFeedPosition: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("vendorId", this.vendorId)
    result.putString("productId", this.productId)
    result.putString("homeFeedMetricName", this.homeFeedMetricName)
    result.putInt("homeFeedPosition", this.homeFeedPosition)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VendorDetailFragmentArgs {
      // The class loader is set before any read, so values stored in the Bundle are resolved
      // against this app's classes.
      bundle.setClassLoader(VendorDetailFragmentArgs::class.java.classLoader)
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
      } else {
        __productId = null
      }
      val __homeFeedMetricName : String?
      if (bundle.containsKey("homeFeedMetricName")) {
        __homeFeedMetricName = bundle.getString("homeFeedMetricName")
      } else {
        __homeFeedMetricName = null
      }
      val __homeFeedPosition : Int
      // Only a missing key falls back to -1; a stored value is returned as is, so a Bundle holding
      // homeFeedPosition 3 yields 3, and one without it yields -1.
      if (bundle.containsKey("homeFeedPosition")) {
        __homeFeedPosition = bundle.getInt("homeFeedPosition")
      } else {
        __homeFeedPosition = -1
      }
      return VendorDetailFragmentArgs(__vendorId, __productId, __homeFeedMetricName,
          __homeFeedPosition)
    }
  }
}
