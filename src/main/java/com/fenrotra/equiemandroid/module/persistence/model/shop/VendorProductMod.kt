/*
 * Holds one product modifier, its choices and the user's answer in comment and selectedChoiceIds.
 * It checks whether a mandatory modifier has been answered and lets all of this travel through a
 * Parcel.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType

data class VendorProductMod(
    val id: String,
    val mandatory: Boolean,
    val name: String,
    val type: ModType,
    val choices: List<VendorProductModChoice>,
    var comment: String = "",
    var selectedChoiceIds: MutableList<String> = mutableListOf()
) : Parcelable {

    /**
     * A modifier that is not mandatory is always valid. A mandatory choice type needs at least one
     * selected id, and any other type needs a non-empty comment.
     */
    fun isValid(): Boolean {
        return !mandatory || when (type) {
            ModType.MULTI_CHOICE, ModType.SINGLE_CHOICE -> selectedChoiceIds.isNotEmpty()
            else -> comment.isNotEmpty()
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(if (mandatory) 1 else 0)
        writeString(name)
        // The enum is written as its name and read back with valueOf, so the name read must match
        // an existing ModType constant.
        writeString(type.name)
        // The count goes before the choices so the reader can build a list of that size, reading
        // each entry in place from the same parcel.
        writeInt(choices.size)
        choices.forEach { it.writeToParcel(dest, flags) }
        writeString(comment)
        writeStringList(selectedChoiceIds)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VendorProductMod> {
            override fun createFromParcel(source: Parcel): VendorProductMod = with(source) {
                VendorProductMod(
                    readString(),
                    readInt() != 0,
                    readString(),
                    ModType.valueOf(readString()),
                    MutableList(readInt()) { VendorProductModChoice.CREATOR.createFromParcel(this) },
                    readString(),
                    createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<VendorProductMod?> = arrayOfNulls(size)
        }
    }
}
