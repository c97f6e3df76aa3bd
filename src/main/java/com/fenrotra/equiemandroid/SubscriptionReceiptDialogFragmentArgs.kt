/*
 * Passes the one required argument of the subscription receipt dialog, a SubscribedProduct,
 * through a navigation Bundle under the key "subscription". toBundle writes it as a Parcelable or
 * a Serializable, whichever SubscribedProduct implements, and fromBundle reads it back under the
 * same key. Both methods must use the same key for a round trip to work. fromBundle throws when
 * the key is missing or holds null, so a built instance always has a product.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscribedProduct
import java.io.Serializable

data class SubscriptionReceiptDialogFragmentArgs(
  val subscription: SubscribedProduct
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
      result.putParcelable("subscription", this.subscription as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
      result.putSerializable("subscription", this.subscription as Serializable)
    } else {
      throw UnsupportedOperationException(SubscribedProduct::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SubscriptionReceiptDialogFragmentArgs {
      // Setting this loader lets the stored product be rebuilt with the app's own classes.
      bundle.setClassLoader(SubscriptionReceiptDialogFragmentArgs::class.java.classLoader)
      val __subscription : SubscribedProduct?
      if (bundle.containsKey("subscription")) {
        if (Parcelable::class.java.isAssignableFrom(SubscribedProduct::class.java) ||
            Serializable::class.java.isAssignableFrom(SubscribedProduct::class.java)) {
          __subscription = bundle.get("subscription") as SubscribedProduct?
        } else {
          throw UnsupportedOperationException(SubscribedProduct::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Because the argument is non-null, a key that is present but holds null is rejected just
        // like a missing key.
        if (__subscription == null) {
          throw IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subscription\" is missing and does not have an android:defaultValue")
      }
      return SubscriptionReceiptDialogFragmentArgs(__subscription)
    }
  }
}
