/*
 * Holds one orderable item and its vendor's state, and works out from a few flags whether it can
 * be ordered. It is sent through an Android Parcel field by field, and the CREATOR rebuilds it by
 * reading the same fields in the same order. Equality and hashing depend on only some of the
 * fields.
 */
package com.fenrotra.equiemandroid.module.persistence.model.product

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.network.gateway.type.DealType

data class Product(override val id: String,
                   val imageUrl: String?,
                   var isUpdateInProgress: Boolean,
                   val name: String,
                   val description: String? = null,
                   val available: Boolean, // item is enabled
                   val inStock: Boolean,
                   val vendorId: String,
                   val vendorName: String,
                   val isVendorOpen: Boolean,
                   val isLimitedAvailability: Boolean,
                   val dealType: DealType? = null) : Post("product"), Parcelable {

  /**
   * True only when the vendor is open, the item is available and it is in stock. For example,
   * open, available and inStock false gives false, even when isLimitedAvailability is true.
   */
  val canOrder: Boolean
    get() = isVendorOpen && available && (isLimitedAvailable() || inStock)

  /**
   * Like canOrder, but false for any product carrying a dealType.
   */
  val canOrderItem: Boolean
    get() = canOrder && dealType == null

  /**
   * Needs inStock as well as the flag, so a limited item that is out of stock is not
   * limited-available.
   */
  fun isLimitedAvailable(): Boolean {
    return isLimitedAvailability && available && inStock
  }

  /**
   * Uses only id, which matches equals, because products that are equal always share an id.
   */
  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (other == null || other !is Product) return false

    // vendorId, vendorName and dealType are left out, so two products that differ only in these
    // compare equal.
    return id == other.id
        && imageUrl == other.imageUrl
        && isUpdateInProgress == other.isUpdateInProgress
        && name == other.name
        && description == other.description
        && available == other.available
        && inStock == other.inStock
        && isVendorOpen == other.isVendorOpen
        && isLimitedAvailability == other.isLimitedAvailability
  }

  override fun describeContents() = 0

  /**
   * The write order here must match the read order in createFromParcel. Adding, removing or
   * reordering a field on one side only shifts every later read.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(imageUrl)
    parcel.writeInt(if (isUpdateInProgress) 1 else 0)
    parcel.writeString(name)
    parcel.writeString(description)
    parcel.writeInt(if (available) 1 else 0) // true = 1, false = 0
    parcel.writeInt(if (inStock) 1 else 0) // true = 1, false = 0
    parcel.writeString(vendorId)
    parcel.writeString(vendorName)
    parcel.writeInt(if (isVendorOpen) 1 else 0)
    parcel.writeInt(if (isLimitedAvailability) 1 else 0)

    // A leading 0 or 1 marks whether a deal type follows, so a null can be told apart from a
    // written enum name.
    if (dealType == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeString(dealType.name)
    }
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<Product> {
      override fun createFromParcel(parcel: Parcel): Product {
        return Product(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) {
              null
            } else {
              // Rebuilds the enum from the name written by writeToParcel. An unknown name makes
              // valueOf throw.
              DealType.valueOf(parcel.readString())
            })
      }

      override fun newArray(size: Int): Array<Product?> {
        return arrayOfNulls(size)
      }
    }
  }
}
