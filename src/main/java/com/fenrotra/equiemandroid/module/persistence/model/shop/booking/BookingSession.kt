package com.fenrotra.equiemandroid.module.persistence.model.shop.booking

import java.util.Date

/**
 * One bookable session of a product. id is assigned by the database on insert, and scheduleId is
 * the id of the GroupedBookingSession it is stored under.
 */
data class BookingSession(
    val id: Long = 0,
    val bookingId: String,
    val scheduleId: Long,
    val templateId: String,
    val displayName: String,
    val duration: Int,
    val startDate: Date,
    val endDate: Date,
    val hasCapacity: Boolean,
    val unitPrice: Int,
    val sortBy: Int,
    var userSelected: Boolean = false,
    var attendeesNumbers: Int = 1
) {
    /**
     * The unit price for every attendee. For example, 1500 with 2 attendees gives 3000.
     */
    val totalPrice: Int
        get() = unitPrice * attendeesNumbers
}
