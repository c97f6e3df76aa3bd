/*
 * Parcelable AdditionalInfo item holding an attachment URL, description and caption-display flag.
 */
package com.fenrotra.equiemandroid.module.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Attachment(val url: String, val description: String, val displayCaption: Boolean) : AdditionalInfo(null),
    Parcelable
