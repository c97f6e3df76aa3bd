/*
 * Holds one attribute key with its list of values, and packs it into a Parcel as a string followed
 * by a string list.
 */
package com.fenrotra.equiemandroid.module.persistence.model.product

import android.os.Parcel
import android.os.Parcelable

data class ProductAttribute(val key: String,
                            val values: List<String>) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductAttribute) return false

    if (key != other.key) return false
    if (values != other.values) return false

    return true
  }

  /**
   * Combines the key and list hashes with the factor 31, so the same values in a different order
   * usually give a different hash.
   */
  override fun hashCode(): Int {
    var result = key.hashCode()
    result = 31 * result + values.hashCode()
    return result
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(key)
      // The key must be written before the list, because createFromParcel reads readString and
      // then createStringArrayList in that order.
      writeStringList(values)
    }
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<ProductAttribute> {

      override fun createFromParcel(parcel: Parcel): ProductAttribute
          = ProductAttribute(parcel.readString(), parcel.createStringArrayList())

      override fun newArray(size: Int): Array<ProductAttribute?>
          = arrayOfNulls(size)

    }
  }

}
