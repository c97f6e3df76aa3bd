package com.fenrotra.equiemandroid.module.persistence.model.shop.booking

import java.util.Date

/**
 * The sessions of one product on one day. sessions is not a column: the sessions are stored in
 * their own table under this group's id.
 */
data class GroupedBookingSession(
    val id: Long = 0,
    val productId: String,
    val day: Date,
    val sortBy: Int,
    val showTermsAndConditions: Boolean,
    val allowAttendees: Boolean,
    val sessions: List<BookingSession> = emptyList()
)
