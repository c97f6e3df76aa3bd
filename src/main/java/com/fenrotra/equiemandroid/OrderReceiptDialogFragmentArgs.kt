/*
 * Carries the one required order argument for OrderReceiptDialogFragment in a Bundle under the key
 * "order". toBundle writes it as Parcelable or Serializable, chosen by checking at runtime which
 * interface Order implements. fromBundle reads it back and throws IllegalArgumentException if the
 * key is missing or holds null. Both methods throw UnsupportedOperationException when Order
 * implements neither interface.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import java.io.Serializable

data class OrderReceiptDialogFragmentArgs(
  val order: Order
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so an Order that implements both interfaces is always stored as
    // a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      result.putParcelable("order", this.order as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.putSerializable("order", this.order as Serializable)
    } else {
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderReceiptDialogFragmentArgs {
      // Setting the app's class loader lets the Bundle rebuild the custom Order class when it is
      // unparcelled.
      bundle.setClassLoader(OrderReceiptDialogFragmentArgs::class.java.classLoader)
      val __order : Order?
      if (bundle.containsKey("order")) {
        if (Parcelable::class.java.isAssignableFrom(Order::class.java) ||
            Serializable::class.java.isAssignableFrom(Order::class.java)) {
          // A plain get works whichever way toBundle stored the value, and the cast to the
          // nullable type defers the null check to the next step.
          __order = bundle.get("order") as Order?
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__order == null) {
          throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      return OrderReceiptDialogFragmentArgs(__order)
    }
  }
}
