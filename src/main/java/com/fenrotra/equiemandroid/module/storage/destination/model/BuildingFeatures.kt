/*
 * Holds a destination's feature switches, building-info texts and optional categories, and carries
 * them across Android Parcel boundaries. writeToParcel emits the fields in a fixed order and the
 * private parcel constructor reads them back in that same order, so the two must always change
 * together. CREATOR is the entry point that rebuilds instances.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

data class BuildingFeatures(
    val isNewsAndEventsEnabled: Boolean = true,
    val isBuildingInfoEnabled: Boolean = false,
    val isStoreEnabled: Boolean = false,
    val buildingInfoHeader: String = "",
    val buildingInfoTitle: String = "",
    val categories: List<BuildingInfoCategory>? = null
) : Parcelable {
    /**
     * Booleans come back from ints, where any non-zero value means true; the two strings use `!!`,
     * so a null string at those positions throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            // Size followed by the items, without per-item null markers
            val count = parcel.readInt()
            // Presizes to count, and each category's CREATOR must consume exactly the bytes its
            // own writeToParcel wrote, or later reads go out of step.
            ArrayList<BuildingInfoCategory>(count).apply {
                repeat(count) { add(BuildingInfoCategory.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isNewsAndEventsEnabled) 1 else 0)
        parcel.writeInt(if (isBuildingInfoEnabled) 1 else 0)
        parcel.writeInt(if (isStoreEnabled) 1 else 0)
        parcel.writeString(buildingInfoHeader)
        parcel.writeString(buildingInfoTitle)
        // Example: two categories write 1, 2 and then both payloads; an empty list writes 1, 0 and
        // reads back as empty rather than null; null writes a single 0.
        categories?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { category -> category.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuildingFeatures> {
        override fun createFromParcel(parcel: Parcel): BuildingFeatures {
            return BuildingFeatures(parcel)
        }

        override fun newArray(size: Int): Array<BuildingFeatures?> {
            return arrayOfNulls(size)
        }
    }
}
