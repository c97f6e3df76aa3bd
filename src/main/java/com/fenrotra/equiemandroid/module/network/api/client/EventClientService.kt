/*
 * Declares the event operations that EventClient sends through the NetworkClient: fetching one
 * event or the upcoming feed, adding or cancelling an RSVP, and liking or unliking. Each call
 * suspends and returns the Apollo Response, which carries both data and errors, for the caller to
 * inspect.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation
import com.fenrotra.equiemandroid.module.network.gateway.CancelEventRsvpMutation
import com.fenrotra.equiemandroid.module.network.gateway.EventQuery
import com.fenrotra.equiemandroid.module.network.gateway.LikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.UnLikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.UpcomingEventFeedQuery

interface EventClientService {
    /**
     * The terms flag is passed through as given, and EventClient always includes it in the
     * request.
     */
    suspend fun addEventRsvp(
        eventId: String,
        hasAcceptedTermsAndConditions: Boolean
    ): Response<AddEventRsvpMutation.Data>

    suspend fun fetchEvent(
        eventId: String
    ): Response<EventQuery.Data>

    suspend fun fetchEvents(maxItems: Int): Response<UpcomingEventFeedQuery.Data>

    suspend fun like(contentId: String): Response<LikeMutation.Data>

    suspend fun removeEventRsvp(eventId: String): Response<CancelEventRsvpMutation.Data>

    suspend fun unlike(contentId: String): Response<UnLikeMutation.Data>
}
