/*
 * Models a pass with a barcode, validity dates, company and meeting details, and the places it
 * grants access to, and makes it Parcelable by hand. writeToParcel and CREATOR.createFromParcel
 * must read and write fields in the same order: strings, dates as Serializable, sortBy, then a
 * count followed by each ViciniteePlace. Adding, removing or moving a field means changing both
 * sides together.
 */
package com.fenrotra.equiemandroid.module.persistence.model.vicinitee

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ViciniteePass(
        val uuid: String,
        val name: String,
        val barcode: String,
        val startDate: Date,
        val endDate: Date,
        val usageDate: Date?,
        val company: String,
        val logo: String,
        val address: String,
        val meetingDate: Date?,
        val meetingWith: String,
        val sortBy: Int,
        val grantsAccessTo: List<ViciniteePlace>
) : Parcelable {

    /**
     * Builds a pass that grants access to no places, passing emptyList() for grantsAccessTo.
     */
    constructor(
            uuid: String,
            name: String,
            barcode: String,
            startDate: Date,
            endDate: Date,
            usageDate: Date?,
            company: String,
            logo: String,
            address: String,
            meetingDate: Date?,
            meetingWith: String,
            sortBy: Int
    ) : this(uuid, name, barcode, startDate, endDate, usageDate, company, logo, address, meetingDate, meetingWith, sortBy, emptyList())

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
        out.writeString(barcode)
        out.writeSerializable(startDate)
        out.writeSerializable(endDate)
        // usageDate and meetingDate can be null; readSerializable returns null for them and the
        // Date? casts accept it.
        out.writeSerializable(usageDate)
        out.writeString(company)
        out.writeString(logo)
        out.writeString(address)
        out.writeSerializable(meetingDate)
        out.writeString(meetingWith)
        out.writeInt(sortBy)
        // The count goes before the places so the reader knows how many records follow; two places
        // write 2, then uuid and name twice.
        out.writeInt(grantsAccessTo.size)
        this.grantsAccessTo.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ViciniteePass> = object : Parcelable.Creator<ViciniteePass> {
            override fun createFromParcel(`in`: Parcel): ViciniteePass {
                // Each read matches a write in writeToParcel; !! throws NullPointerException if a
                // string slot holds null.
                val uuId = `in`.readString()!!
                val name = `in`.readString()!!
                val barcode = `in`.readString()!!
                val startDate = `in`.readSerializable() as Date
                val endDate = `in`.readSerializable() as Date
                val usageDate = `in`.readSerializable() as Date?
                val company = `in`.readString()!!
                val logo = `in`.readString()!!
                val address = `in`.readString()!!
                val meetingDate = `in`.readSerializable() as Date?
                val meetingWidth = `in`.readString()!!
                val sortBy = `in`.readInt()

                // A count of 0 leaves the list empty and the loop does nothing.
                val listSize = `in`.readInt()
                val list = mutableListOf<ViciniteePlace>()
                repeat(listSize) {
                    // Each place reads its two strings from the current parcel position, just
                    // after the previous place.
                    val place = ViciniteePlace.CREATOR.createFromParcel(`in`)
                    list.add(place)
                }

                return ViciniteePass(uuId,
                        name,
                        barcode,
                        startDate,
                        endDate,
                        usageDate,
                        company,
                        logo,
                        address,
                        meetingDate,
                        meetingWidth,
                        sortBy,
                        list)
            }

            override fun newArray(size: Int): Array<ViciniteePass?> {
                return arrayOfNulls(size)
            }
        }
    }
}
