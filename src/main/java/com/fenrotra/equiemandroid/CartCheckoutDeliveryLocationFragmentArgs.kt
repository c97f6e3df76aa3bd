/*
 * Converts the two required arguments of the delivery-location checkout screen between this typed
 * holder and an Android Bundle. toBundle writes vendorId as a string and validateCartResponse as a
 * Parcelable or a Serializable, picked by which interface ValidateCartResponse implements.
 * fromBundle reads the same keys back and throws if either key is absent or holds null. The key
 * strings and the order of the type checks must stay the same in both directions for a round trip
 * to work.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import java.io.Serializable

data class CartCheckoutDeliveryLocationFragmentArgs(
  val vendorId: String,
  val validateCartResponse: ValidateCartResponse
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("vendorId", this.vendorId)
    // The check runs on the class, not the instance, so every call takes the same branch; a type
    // implementing both interfaces is stored as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ValidateCartResponse::class.java)) {
      __result.putParcelable("validateCartResponse", this.validateCartResponse as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ValidateCartResponse::class.java)) {
      __result.putSerializable("validateCartResponse", this.validateCartResponse as
          Serializable)
    } else {
      // Reached only when ValidateCartResponse implements neither interface, in which case every
      // call fails.
      throw UnsupportedOperationException(ValidateCartResponse::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CartCheckoutDeliveryLocationFragmentArgs {
      // The class loader is set before any read so the Bundle can rebuild a stored
      // ValidateCartResponse with this app's classes.
      bundle.classLoader = CartCheckoutDeliveryLocationFragmentArgs::class.java.classLoader
      val __vendorId : String?
      if (bundle.containsKey("vendorId")) {
        __vendorId = bundle.getString("vendorId")
        // A key that is present but holds null lands here, distinct from the missing-key error
        // below.
        if (__vendorId == null) {
          throw IllegalArgumentException("Argument \"vendorId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"vendorId\" is missing and does not have an android:defaultValue")
      }
      val __validateCartResponse : ValidateCartResponse?
      if (bundle.containsKey("validateCartResponse")) {
        if (Parcelable::class.java.isAssignableFrom(ValidateCartResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(ValidateCartResponse::class.java)) {
          // get returns whatever was stored under either branch of toBundle; the nullable cast
          // lets a null through to the check that follows.
          __validateCartResponse = bundle.get("validateCartResponse") as ValidateCartResponse?
        } else {
          throw UnsupportedOperationException(ValidateCartResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__validateCartResponse == null) {
          throw IllegalArgumentException("Argument \"validateCartResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"validateCartResponse\" is missing and does not have an android:defaultValue")
      }
      // Both locals are non-null here, since every other path above has thrown.
      return CartCheckoutDeliveryLocationFragmentArgs(__vendorId, __validateCartResponse)
    }
  }
}
