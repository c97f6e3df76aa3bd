/*
 * Parcelable delivery option pairing an id and name with a DeliveryType and an active flag.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeliveryMethod(
    val id: String,
    val name: String,
    val type: DeliveryType,
    val active: Boolean) : Parcelable
