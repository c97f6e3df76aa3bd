/*
 * Serves events, their likes, RSVPs and comments, and each call builds its own
 * NetworkBoundResource. The feed and single events are read from the event table. Likes and RSVPs
 * go to the events service, and once it answers true the flipped state is written to the stored
 * event and tracked. Like and comment calls have no table of their own, so their results are kept
 * in fields of the resource and handed back by loadFromDb as a fresh LiveData.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.AddCommentInput
import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.mapping.model.ContentType
import com.fenrotra.equiemandroid.module.mapping.service.CommentService
import com.fenrotra.equiemandroid.module.mapping.service.EventsService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.EventDao
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.event.EventFeed
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.ContentId
import timber.log.Timber
import java.util.Date

/**
 * Events are stored in the database; likes, RSVPs and comment counts are written to the stored
 * event once the server has accepted them. Comments are not stored.
 */
class EventsRepositoryImpl(
    private val eventDao: EventDao,
    private val eventsService: EventsService,
    private val commentService: CommentService,
    private val fenrotraTracker: FenrotraTracker,
    private val firebaseTracker: FirebaseTracker
) : EventsRepository {

    /**
     * The stored feed is reused unless forceRefresh is set or nothing is stored; maxItems is
     * passed on to the service.
     */
    override fun loadEventsFeed(buildingId: String, maxItems: Int, startAt: Date, forceRefresh: Boolean): LiveData<Resource<List<Event>>> {
        return object : NetworkBoundResource<List<Event>, List<Event>>() {
            override fun saveCallResult(item: List<Event>) {
                // The feed rows keep the order the server sent.
                eventDao.saveEventFeed(item, item.mapIndexed { index, event -> EventFeed(eventId = event.id, sortBy = index) })
            }

            /**
             * Example: with 8 events stored and forceRefresh false nothing is fetched, while an
             * empty or null feed is always fetched.
             */
            override fun shouldFetch(data: List<Event>?) = forceRefresh || data.isNullOrEmpty()

            override fun loadFromDb(): LiveData<List<Event>> = eventDao.loadEventFeed()

            override fun createCall(): LiveData<ApiResponse<List<Event>>> = eventsService.fetchUpComingEvents(maxItems)

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    override fun loadEvent(eventId: String): LiveData<Resource<Event>> {
        return object : NetworkBoundResource<Event, Event>() {
            override fun saveCallResult(item: Event) = eventDao.insertOrUpdate(item)

            // The stored event is shown at once and refreshed from the server.
            override fun shouldFetch(data: Event?) = true

            /**
             * saveCallResult writes the fetched event back here through insertOrUpdate.
             */
            override fun loadFromDb(): LiveData<Event> = eventDao.loadById(eventId)

            override fun createCall(): LiveData<ApiResponse<Event>> = eventsService.fetchEvent(eventId)

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    override fun trackView(eventId: String, buildingId: String, homeFeedMetricName: String?, homeFeedPosition: Int?) {
        fenrotraTracker.trackEventView(eventId, homeFeedMetricName, homeFeedPosition)
        firebaseTracker.recordEventView(eventId, buildingId)
    }

    /**
     * A plain load writes nothing, so it passes the empty callback.
     */
    override fun loadComments(eventId: String, maxItems: Int, cursor: String?): LiveData<Resource<CommentResult>> =
        commentCall(commentService.fetchComments(eventId, maxItems, cursor)) { }

    /**
     * Runs only after the server answers: the stored event's comment count is set to the returned
     * totalCount, keyed by the post id, and the comment is then tracked with the site id.
     */
    override fun addComment(input: AddCommentInput): LiveData<Resource<CommentResult>> =
        commentCall(commentService.addComment(input.postId.value, ContentType.EVENT_POST, input.comment, input.parentId)) { result ->
            eventDao.updateCommentsCount(input.postId.value, result.totalCount)
            firebaseTracker.recordAddEventComment(input.postId.value, input.siteId.value)
        }

    /**
     * hasLiked is the state before the tap; the reported Boolean is the state after the call, and
     * it stays unchanged if the server does not accept.
     */
    override fun toggleLike(eventId: String, buildingId: String, hasLiked: Boolean): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {
            // The like state before the call, until the server accepts the change.
            private var result = hasLiked

            override fun createCall(): LiveData<ApiResponse<Boolean>> =
                if (hasLiked) eventsService.unlike(eventId) else eventsService.like(eventId)

            /**
             * Example: hasLiked is true and the server answers true, so result becomes false, the
             * stored event is marked unliked and the unlike is tracked; an answer of false changes
             * nothing.
             */
            override fun saveCallResult(item: Boolean) {
                if (item) {
                    result = !hasLiked
                    eventDao.updateLike(eventId, result)
                    firebaseTracker.recordLikeEvent(eventId, result, buildingId)
                }
            }

            override fun shouldFetch(data: Boolean?) = true

            /**
             * Wraps result as it stands when called, so the new state shows only after
             * saveCallResult has changed it.
             */
            override fun loadFromDb(): LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Returns the stored event rather than the server's Boolean, so the caller sees the RSVP flag
     * that saveCallResult wrote.
     */
    override fun toggleRsvp(eventId: ContentId, rsvp: Boolean, hasAcceptedTerms: Boolean): LiveData<Resource<Event>> {
        return object : NetworkBoundResource<Event, Boolean>() {
            // rsvp is the current state: an RSVPed event is cancelled, any other is RSVPed with
            // the user's answer to its terms.
            override fun createCall(): LiveData<ApiResponse<Boolean>> =
                if (rsvp) eventsService.removeEventRsvp(eventId.value)
                else eventsService.addEventRsvp(eventId.value, hasAcceptedTermsAndConditions = hasAcceptedTerms)

            override fun saveCallResult(item: Boolean) {
                if (item) {
                    // Example: rsvp true and a true answer store false, which cancels the RSVP;
                    // any false answer leaves the stored event as it was.
                    eventDao.updateRsvp(eventId.value, !rsvp)
                    firebaseTracker.recordRsvp(eventId.value, !rsvp)
                }
            }

            override fun shouldFetch(data: Event?) = true

            override fun loadFromDb(): LiveData<Event> = eventDao.loadById(eventId.value)

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Comments are not stored: the result of the call is kept in memory and handed back.
     */
    private fun commentCall(call: LiveData<ApiResponse<CommentResult>>, onSaved: (CommentResult) -> Unit): LiveData<Resource<CommentResult>> {
        // The service call is created when commentCall is invoked, and createCall hands back that
        // same LiveData.
        return object : NetworkBoundResource<CommentResult, CommentResult>() {
            private var result: CommentResult? = null

            override fun createCall(): LiveData<ApiResponse<CommentResult>> = call

            override fun processResponse(response: ApiSuccessResponse<CommentResult>): CommentResult {
                // Keeping the body lets loadFromDb hand it back after onSaved has run.
                result = response.body
                return response.body!!
            }

            override fun saveCallResult(item: CommentResult) = onSaved(item)

            override fun shouldFetch(data: CommentResult?) = true

            /**
             * Holds null until a response has been processed.
             */
            override fun loadFromDb(): LiveData<CommentResult> = MutableLiveData<CommentResult>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Shared failure log; the message falls back to unknown when the cause has none.
     */
    private fun logFailure(cause: Throwable) {
        Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
    }
}
