/*
 * Holds the required BookableProduct argument for the booking checkout screen and converts it to
 * and from a Bundle under the "bookableProduct" key. toBundle stores the product as Parcelable or
 * Serializable, depending on its class. fromBundle reads it back and throws if the key is missing
 * or the value is null.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import java.io.Serializable

data class BookingCheckoutFragmentArgs(
  public val bookableProduct: BookableProduct
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The branch depends on BookableProduct's class, so one class always takes the same path, and
    // the else branch throws on every call.
    if (Parcelable::class.java.isAssignableFrom(BookableProduct::class.java)) {
      result.putParcelable("bookableProduct", this.bookableProduct as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BookableProduct::class.java)) {
      result.putSerializable("bookableProduct", this.bookableProduct as Serializable)
    } else {
      throw UnsupportedOperationException(BookableProduct::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BookingCheckoutFragmentArgs {
      // Sets the class loader so the bundle can rebuild app classes such as BookableProduct from
      // their stored form.
      bundle.setClassLoader(BookingCheckoutFragmentArgs::class.java.classLoader)
      val __bookableProduct : BookableProduct?
      if (bundle.containsKey("bookableProduct")) {
        if (Parcelable::class.java.isAssignableFrom(BookableProduct::class.java) ||
            Serializable::class.java.isAssignableFrom(BookableProduct::class.java)) {
          // bundle.get returns the value whether it was stored as Parcelable or Serializable. The
          // nullable cast lets the check below report a null value with a clear message.
          __bookableProduct = bundle.get("bookableProduct") as BookableProduct?
        } else {
          throw UnsupportedOperationException(BookableProduct::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__bookableProduct == null) {
          throw IllegalArgumentException("Argument \"bookableProduct\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"bookableProduct\" is missing and does not have an android:defaultValue")
      }
      return BookingCheckoutFragmentArgs(__bookableProduct)
    }
  }
}
