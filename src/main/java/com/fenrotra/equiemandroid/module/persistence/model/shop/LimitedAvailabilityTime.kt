/*
 * Parcelable availability window: the listed days of the week, with open and close times held as
 * strings.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.DayOfTheWeek
import kotlinx.parcelize.Parcelize

@Parcelize
data class LimitedAvailabilityTime(
    val days: List<DayOfTheWeek>,
    val openTimeAt: String,
    val closeTimeAt: String) : Parcelable
