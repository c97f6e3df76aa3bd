/*
 * Key, title and value triple; Parcelize generates the Parcelable code, so no writeToParcel is
 * written by hand.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProfileField(val key: String, val title: String, val value: String) : Parcelable
