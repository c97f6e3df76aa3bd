/*
 * Titled link that is an AdditionalInfo; Parcelize generates its Parcelable implementation.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RelatedInfo(val title: String, val url: String) : AdditionalInfo(), Parcelable
