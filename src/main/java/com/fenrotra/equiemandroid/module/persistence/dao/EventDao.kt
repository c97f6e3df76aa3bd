/*
 * Stores events and the events_feed membership table. Events are upserted by inserting with IGNORE
 * and then updating the rows that conflicted. Dedicated UPDATE queries change single columns such
 * as RSVP, like, comment count and the updating flag. saveEventFeed upserts events and rewrites
 * the feed table in one transaction, and loadEventFeed reads events back through that table.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.event.EventFeed

@Dao
interface EventDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(event: Event): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(events: List<Event>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(event: Event)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(events: List<Event>)

    fun insertOrUpdate(event: Event) {
        val rowId = insertIgnoreOnConflict(event)

        if (rowId == -1L) {
            // row was not inserted due to a conflict, update instead
            update(event)
        }
    }

    /**
     * Row ids line up with the input list by index; only events whose insert returned -1 are
     * passed to one batch update.
     */
    fun insertOrUpdate(events: List<Event>) {
        val rowIds = insertIgnoreOnConflict(events)

        val toUpdate = rowIds.mapIndexedNotNull { index, rowId ->
            when (rowId) {
                -1L -> events[index]
                else -> null
            }
        }

        if (toUpdate.isNotEmpty()) {
            update(toUpdate)
        }
    }

    /**
     * Each of these queries touches one column of one event and leaves the rest of the row as
     * stored; an unknown id changes nothing.
     */
    @Query("UPDATE events SET has_rsvped=:hasRsvped WHERE id=:id")
    fun updateRsvp(id: String, hasRsvped: Boolean)

    @Query("UPDATE events SET has_liked=:hasLiked WHERE id=:id")
    fun updateLike(id: String, hasLiked: Boolean)

    @Query("UPDATE events SET updating=:isUpdateInProgress WHERE id=:id")
    fun updateInProgress(id: String, isUpdateInProgress: Boolean)

    @Query("UPDATE events SET comments_total_count=:count WHERE id=:id")
    fun updateCommentsCount(id: String, count: Int)

    @Query("SELECT * FROM events WHERE id=:id")
    fun loadById(id: String): LiveData<Event>

    /**
     * Only events listed in events_feed are returned, newest published first.
     */
    @Query("SELECT events.* FROM events JOIN events_feed ON events_feed.event_id = events.id ORDER BY events.published_at DESC")
    fun loadEventFeed(): LiveData<List<Event>>

    /**
     * With IGNORE, a feed row whose key is already present is skipped rather than replaced.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEventFeedReplaceOnConflict(eventFeed: List<EventFeed>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateEventFeed(eventFeed: List<EventFeed>)

    @Query("DELETE FROM events_feed")
    fun deleteAllEventsFeed()

    @Transaction
    fun saveEventFeed(events: List<Event>, eventFeed: List<EventFeed>) {
        insertOrUpdate(events)

        // Clearing before inserting makes the feed exactly the new list, and the transaction rolls
        // both steps back together on failure.
        deleteAllEventsFeed()
        insertEventFeedReplaceOnConflict(eventFeed)
    }
}
