/*
 * Holds a shop vendor's details as an immutable value that can be passed through an Android
 * Parcel. `writeToParcel` writes every field in declaration order, and `CREATOR` reads them back
 * in that same order, so the two must always change together. Each list is written as its size
 * followed by each item's own parcel data. The helper properties derive yes/no flags from the
 * stored fields.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Vendor(
    val id: String,
    val categories: List<Category>,
    val shortDescription: String,
    val imageUrl: String?,
    val name: String,
    val turnAroundTime: Int,
    val isOpen: Boolean,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val email: String,
    val phone: String,
    val website: String,
    val deliveryMethods: List<VendorDeliveryMethod>,
    val tradingHours: List<VendorTradingHours>,
    val vendorType: String,
    val productCount: Int,
    val discountPromotions: List<VendorDiscountPromotion>,
    val sortBy: Int

) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Vendor> = object : Parcelable.Creator<Vendor> {
            override fun createFromParcel(source: Parcel): Vendor {
                // Each argument consumes the parcel in the order `writeToParcel` produced it; a
                // list is a count followed by that many items, e.g. count 2 then two Category
                // bodies. `!!` throws if a null string is read into a non-null field; `imageUrl`
                // is read without it because it is nullable.
                return Vendor(
                    source.readString()!!,
                    (0 until source.readInt()).map { parcelableCreator<Category>().createFromParcel(source) },
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readInt(),
                    source.readInt() != 0,
                    source.readString()!!,
                    source.readDouble(),
                    source.readDouble(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    (0 until source.readInt()).map { VendorDeliveryMethod.CREATOR.createFromParcel(source) },
                    (0 until source.readInt()).map { VendorTradingHours.CREATOR.createFromParcel(source) },
                    source.readString()!!,
                    source.readInt(),
                    (0 until source.readInt()).map { VendorDiscountPromotion.CREATOR.createFromParcel(source) },
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<Vendor?> {
                return arrayOfNulls(size)
            }
        }
    }

    // No trading hours means the vendor is always open.
    fun isTwentyForSeven(): Boolean {
        return tradingHours.isEmpty()
    }

    /**
     * A count of 0 or below gives false.
     */
    val hasProducts: Boolean
        get() {
            return productCount > 0
        }

    val hasDiscountPromotions: Boolean
        get() {
            return discountPromotions.isNotEmpty()
        }

    /**
     * Only an empty string counts as absent; a whitespace-only value still returns true, and the
     * same holds for `hasPhone` and `hasEmail`.
     */
    val hasWebsite: Boolean
        get() {
            return website.isNotEmpty()
        }
    val hasPhone: Boolean
        get() {
            return phone.isNotEmpty()
        }
    val hasEmail: Boolean
        get() {
            return email.isNotEmpty()
        }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must stay in step with the argument order in `CREATOR`.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            // The size goes first so that the reader knows how many Category items follow.
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(out, flags) }
            writeString(shortDescription)
            writeString(imageUrl)
            writeString(name)
            writeInt(turnAroundTime)
            // The Boolean is stored as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (isOpen) 1 else 0)
            writeString(address)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(email)
            writeString(phone)
            writeString(website)
            writeInt(deliveryMethods.size)
            deliveryMethods.forEach { it.writeToParcel(out, flags) }
            writeInt(tradingHours.size)
            tradingHours.forEach { it.writeToParcel(out, flags) }
            writeString(vendorType)
            writeInt(productCount)
            writeInt(discountPromotions.size)
            discountPromotions.forEach { it.writeToParcel(out, flags) }
            writeInt(sortBy)
        }
    }


    /**
     * Holds two type strings as compile-time constants; nothing in this class checks that
     * `vendorType` is one of them.
     */
    class TYPE {
        companion object {
            const val STANDARD = "standard"
            const val DEAL = "deal"
        }
    }
}
