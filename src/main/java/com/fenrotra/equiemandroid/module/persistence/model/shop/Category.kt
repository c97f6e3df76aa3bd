/*
 * Parcelable shop category; imageUrl is optional and defaults to null.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Category(
    val id: String,
    val name: String,
    val imageUrl: String? = null) : Parcelable
