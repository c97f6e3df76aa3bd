/*
 * Room access for a bookable product's session groups and sessions, keyed by booking_id.
 * saveBookingSessions replaces a product's stored data. The update and deselect queries change
 * selection state in place. Both loads return LiveData that reflect those writes.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSessions
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession

@Dao
interface BookingSessionDao {

    /**
     * Each group of the product with the sessions stored under it, groups in sortBy order.
     */
    @Transaction
    @Query("SELECT * FROM grouped_booking_sessions WHERE booking_id = :bookingId ORDER BY sort_by")
    fun loadBookingSessions(bookingId: String): LiveData<List<BookingSessions>>

    /**
     * Only the sessions the user has selected, with the earliest start first.
     */
    @Query("SELECT * FROM booking_sessions WHERE booking_id = :bookingId AND user_selected = 1 ORDER BY start_at")
    fun loadUserSelectedSessions(bookingId: String): LiveData<List<BookingSession>>

    /**
     * Returns the stored row id. A group with id 0 gets a new id, and a group with an existing id
     * replaces that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGroup(group: GroupedBookingSession): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSessions(sessions: List<BookingSession>)

    @Query("UPDATE booking_sessions SET user_selected = :isSelected, attendees_numbers = :attendeesNumbers WHERE id = :id")
    fun updateSessionSelection(id: Long, isSelected: Boolean, attendeesNumbers: Int)

    /**
     * Clears the selection of every listed id in one statement; attendee counts stay as they are.
     */
    @Query("UPDATE booking_sessions SET user_selected = 0 WHERE id IN (:ids)")
    fun deselectSessions(ids: List<Long>)

    @Query("DELETE FROM booking_sessions WHERE booking_id = :bookingId")
    fun deleteSessions(bookingId: String)

    @Query("DELETE FROM grouped_booking_sessions WHERE booking_id = :bookingId")
    fun deleteGroups(bookingId: String)

    /**
     * Replaces the product's stored groups and sessions in one transaction. Each group's sessions
     * are stored under the id the group's insert returns.
     */
    @Transaction
    fun saveBookingSessions(bookingId: String, groups: List<GroupedBookingSession>) {
        // Sessions are removed before groups. Both deletes go by booking_id, so rows of other
        // products stay.
        deleteSessions(bookingId)
        deleteGroups(bookingId)
        groups.forEach { group ->
            val groupId = insertGroup(group)
            // For example, a group stored as id 12 has all its sessions copied with scheduleId 12,
            // which links them through group_id for loadBookingSessions.
            insertSessions(group.sessions.map { it.copy(scheduleId = groupId) })
        }
    }
}
