/*
 * Holds one building information article and makes it Parcelable by hand: writeToParcel writes the
 * fields in a fixed order and CREATOR reads them back in that same order. Each nullable list is
 * preceded by a presence flag and then a count, and each element is written with its own
 * writeToParcel and rebuilt through parcelableCreator. Any change to field order or encoding has
 * to be made in writeToParcel and createFromParcel together.
 */
package com.fenrotra.equiemandroid.module.persistence.model.building

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.persistence.model.Attachment
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.RelatedInfo
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class BuildingInfoArticle(
        override val id: String,
        val body: String,
        val excerpt: String,
        val imageUrl: String?,
        val title: String,
        val publishedAt: Date,
        val relatedInfoList: List<RelatedInfo>?,
        val attachmentList: List<Attachment>?
) : Post("building_info_article"), Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(body)
        out.writeString(excerpt)
        out.writeString(imageUrl)
        out.writeString(title)
        // The Date goes through Java serialization and is read back with a cast in
        // createFromParcel.
        out.writeSerializable(publishedAt)
        // 0 marks a null list, while 1 is followed by the size, so an empty list writes 1 then 0
        // and is rebuilt as an empty list rather than null.
        if (relatedInfoList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(relatedInfoList.size)
            relatedInfoList.forEach { it.writeToParcel(out, flags) }
        }
        if (attachmentList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(attachmentList.size)
            attachmentList.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BuildingInfoArticle> {
            override fun createFromParcel(parcel: Parcel): BuildingInfoArticle {
                // Reads mirror writeToParcel exactly; every string except imageUrl is asserted
                // non-null, so a parcel holding null in one of those slots throws.
                return BuildingInfoArticle(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        if (parcel.readInt() != 0) {
                            val size = parcel.readInt()
                            ArrayList<RelatedInfo>(size).apply {
                                repeat(size) {
                                    add(parcelableCreator<RelatedInfo>().createFromParcel(parcel))
                                }
                            }
                        } else null,
                        if (parcel.readInt() != 0) {
                            val size = parcel.readInt()
                            ArrayList<Attachment>(size).apply {
                                repeat(size) {
                                    add(parcelableCreator<Attachment>().createFromParcel(parcel))
                                }
                            }
                        } else null
                )
            }

            override fun newArray(size: Int): Array<BuildingInfoArticle?> {
                return arrayOfNulls(size)
            }
        }
    }

}
