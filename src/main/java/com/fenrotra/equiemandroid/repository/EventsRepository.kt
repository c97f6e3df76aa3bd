/*
 * Declares the event operations that callers use: loading a building's event feed, a single event
 * and its comments, adding a comment, recording a view, and toggling likes and RSVPs. Every method
 * returns LiveData of a Resource except trackView, which returns nothing.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.AddCommentInput
import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import java.util.Date

interface EventsRepository {

    /**
     * Default arguments are evaluated on each call, so startAt means the moment of the call unless
     * given, and maxItems is 30.
     */
    fun loadEventsFeed(buildingId: String, maxItems: Int = 30, startAt: Date = Date(), forceRefresh: Boolean): LiveData<Resource<List<Event>>>

    fun loadEvent(eventId: String): LiveData<Resource<Event>>

    /**
     * Both home-feed arguments default to null, so callers with no home-feed position can leave
     * them out.
     */
    fun trackView(eventId: String, buildingId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null)

    /**
     * The cursor defaults to null and maxItems to 30 when not given.
     */
    fun loadComments(eventId: String, maxItems: Int = 30, cursor: String? = null): LiveData<Resource<CommentResult>>

    fun addComment(input: AddCommentInput): LiveData<Resource<CommentResult>>

    fun toggleLike(eventId: String, buildingId: String, hasLiked: Boolean): LiveData<Resource<Boolean>>

    /**
     * hasAcceptedTerms is the user's answer to the event's RSVP terms, sent with a new RSVP;
     * false where the user was shown none.
     */
    fun toggleRsvp(eventId: ContentId, rsvp: Boolean, hasAcceptedTerms: Boolean = false): LiveData<Resource<Event>>
}
