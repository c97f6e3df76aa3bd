package com.fenrotra.equiemandroid.module.persistence.model.shop.booking

import java.util.Date

/**
 * A session the user has booked, as listed in the activity feed. product is the booked product's
 * id.
 */
data class BookedSession(
    val id: String,
    val product: String,
    val vendorUuid: String,
    val cancellable: Boolean,
    val imageUrl: String?,
    val startDate: Date,
    val endDate: Date,
    val displayName: String,
    val name: String
)
