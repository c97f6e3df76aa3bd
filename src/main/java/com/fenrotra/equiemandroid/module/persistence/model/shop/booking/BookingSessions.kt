package com.fenrotra.equiemandroid.module.persistence.model.shop.booking

/**
 * A stored group with the sessions stored under it.
 */
data class BookingSessions(
    val group: GroupedBookingSession,
    val sessions: List<BookingSession>
) {
    val hasSelectedSessions: Boolean
        get() = sessions.any { it.userSelected }
}
