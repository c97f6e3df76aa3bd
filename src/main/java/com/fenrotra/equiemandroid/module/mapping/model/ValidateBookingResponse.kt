/*
 * Holds a booking validation result with integer amounts, profile fields and optional discount
 * data, made Parcelable by the code that @Parcelize generates.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ValidateBookingResponse(
        val subTotal: Int,
        val tax: Int,
        val total: Int,
        val profileFields: List<ProfileField>,
        val discountTotal: Int?,
        val preDiscountTotal: Int?,
        val discountError: String? = null
) : Parcelable
