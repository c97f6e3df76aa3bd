/*
 * Passes the one required argument of the vendor list, a Category, through a navigation Bundle
 * under the key "category". toBundle puts it as a Parcelable when Category implements Parcelable,
 * otherwise as a Serializable, and otherwise throws UnsupportedOperationException. fromBundle
 * reads the same key back. It throws IllegalArgumentException when the key is absent or holds
 * null, so a built instance always has a category.
 */
package com.fenrotra.equiemandroid

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import java.io.Serializable

data class VendorListFragmentArgs(
  val category: Category
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable wins over Serializable when Category implements both.
    if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
      result.putParcelable("category", this.category as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
      result.putSerializable("category", this.category as Serializable)
    } else {
      throw UnsupportedOperationException(Category::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): VendorListFragmentArgs {
      // The class loader is set before reading so the stored Category resolves against
      // this app's classes.
      bundle.setClassLoader(VendorListFragmentArgs::class.java.classLoader)
      val __category : Category?
      if (bundle.containsKey("category")) {
        // This checks the Category type, not the stored value, so a value of some other type under
        // the key fails the cast below with ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
            Serializable::class.java.isAssignableFrom(Category::class.java)) {
          __category = bundle.get("category") as Category?
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present but null value is refused just like a missing key.
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      return VendorListFragmentArgs(__category)
    }
  }
}
