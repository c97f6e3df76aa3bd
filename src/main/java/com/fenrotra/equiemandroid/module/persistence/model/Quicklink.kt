package com.fenrotra.equiemandroid.module.persistence.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Both icon URLs are nullable but have no default, so callers must pass them explicitly.
 * Parcelable so the quick links sheet keeps its links in its arguments.
 */
@Parcelize
data class Quicklink(
    val id: String,
    val title: String,
    val url: String,
    val iconUrl: String?,
    val iconUrlDark: String?,
    val sortBy: Int
) : Parcelable
