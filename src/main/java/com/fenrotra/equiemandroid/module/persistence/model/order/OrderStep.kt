/*
 * Holds one named step of an order with its StepStatus and round-trips it through a Parcel as
 * three strings, with the status stored as its enum constant name.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.StepStatus

/**
 * Represents a single step within an [Order].
 */
data class OrderStep(
        val name: String,
        val description: String,
        val status: StepStatus
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(description)
        // createFromParcel restores the status with StepStatus.valueOf, which throws
        // IllegalArgumentException for a name that matches no constant.
        writeString(status.name)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OrderStep> {
            override fun createFromParcel(source: Parcel): OrderStep = with(source) {
                OrderStep(
                        name = readString(),
                        description = readString(),
                        status = StepStatus.valueOf(readString())
                )
            }

            override fun newArray(size: Int): Array<OrderStep?> = arrayOfNulls(size)
        }
    }
}
