/*
 * Models a vendor's bookable product and parcels it by hand: availability flags, an optional
 * limited-availability window, modifiers and output fields. Derived properties combine the
 * availability flags and add the prices of the selected modifier choices to the base unit price.
 * CREATOR reads the exact field sequence that writeToParcel writes, with each list preceded by its
 * element count.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop.booking

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.shop.LimitedAvailabilityTime
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class BookableProduct(
    override val id: String,
    override val vendorId: String,
    override val name: String,
    override val imageUrl: String?,
    override val shortDescription: String,
    val showTermsAndConditions: Boolean,
    val unitPrice: Int,
    val available: Boolean,
    val isLimitedAvailability: Boolean,
    val limitedAvailabilityStartDate: Date?,
    val limitedAvailabilityEndDate: Date?,
    val limitedAvailabilityTimes: List<LimitedAvailabilityTime>,
    val mods: List<VendorProductMod>,
    val outputFields: List<OutputField>
): Product("booking"), Parcelable {
    override var classType: String? = BookableProduct::class.simpleName

    /**
     * Because isLimitedAvailable also requires available, this is true only when available is true
     * and isLimitedAvailability is false.
     */
    val canOrder: Boolean
        get() = available && !isLimitedAvailable()

    fun isLimitedAvailable() = isLimitedAvailability && available

    /**
     * Covers the one case the other checks leave out: limited availability while not available.
     */
    fun isUnavailable() = isLimitedAvailability && !available

    val hasOutputFields: Boolean
        get() = outputFields.isNotEmpty()

    val priceIncludingMods: Int
        get() {
            // For example, unitPrice 500 plus one mod whose selectedChoiceIds match choices priced
            // 100 and 50 gives 650. Unselected choices add nothing, and an empty mods list returns
            // unitPrice unchanged.
            return unitPrice + mods.map { mod ->
                mod.choices.filter {
                    mod.selectedChoiceIds.contains(it.id)
                }.map { it.unitPrice }.sum()
            }.sum()
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookableProduct> {
            // Each list is rebuilt by reading its count and then calling the element creator that
            // many times. The dates come back through readSerializable, which returns null for a
            // null that was written.
            override fun createFromParcel(source: Parcel): BookableProduct = BookableProduct(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0,
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readSerializable() as Date?,
                source.readSerializable() as Date?,
                (0 until source.readInt()).map { parcelableCreator<LimitedAvailabilityTime>().createFromParcel(
                    source
                ) },
                (0 until source.readInt()).map { VendorProductMod.CREATOR.createFromParcel(
                    source
                ) },
                (0 until source.readInt()).map { OutputField.CREATOR.createFromParcel(
                    source
                ) }
            )
            override fun newArray(size: Int): Array<BookableProduct?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(vendorId)
        writeString(name)
        writeString(imageUrl)
        writeString(shortDescription)
        writeInt(if (showTermsAndConditions) 1 else 0)
        writeInt(unitPrice)
        writeInt(if (available) 1 else 0)
        writeInt(if (isLimitedAvailability) 1 else 0)
        // The dates are written as Serializable to match the readSerializable casts in CREATOR.
        writeSerializable(limitedAvailabilityStartDate)
        writeSerializable(limitedAvailabilityEndDate)
        // The size goes first so that CREATOR knows how many elements to read.
        writeInt(limitedAvailabilityTimes.size)
        limitedAvailabilityTimes.forEach { it.writeToParcel(this, flags) }
        writeInt(mods.size)
        mods.forEach { it.writeToParcel(this, flags) }
        writeInt(outputFields.size)
        outputFields.forEach { it.writeToParcel(this, flags) }
    }

}
