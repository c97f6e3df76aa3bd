/*
 * Moves an order id and a toolbar flag through a Bundle: toBundle stores both under the keys
 * orderId and showToolbar, and fromBundle reads them back under the same keys.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import androidx.navigation.NavArgs

data class OrderStatusFragmentArgs(
  val orderId: String,
  val showToolbar: Boolean = true,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("orderId", this.orderId)
    result.putBoolean("showToolbar", this.showToolbar)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderStatusFragmentArgs {
      bundle.setClassLoader(OrderStatusFragmentArgs::class.java.classLoader)
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __showToolbar : Boolean
      // If showToolbar is absent, true is used, the same as the constructor default; a bundle
      // holding only orderId gives showToolbar = true.
      if (bundle.containsKey("showToolbar")) {
        __showToolbar = bundle.getBoolean("showToolbar")
      } else {
        __showToolbar = true
      }
      return OrderStatusFragmentArgs(__orderId, __showToolbar)
    }
  }
}
