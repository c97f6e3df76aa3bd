/*
 * Turns event actions into GraphQL requests sent through one injected NetworkClient: reads go
 * through query, while RSVP and like changes go through mutate. Each method builds its request
 * from its arguments and returns the Response as given, with no caching or state between calls.
 * Likes are tagged as EVENT_POST content, but unlike sends only the content id.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.AddEventRsvpMutation
import com.fenrotra.equiemandroid.module.network.gateway.CancelEventRsvpMutation
import com.fenrotra.equiemandroid.module.network.gateway.EventQuery
import com.fenrotra.equiemandroid.module.network.gateway.LikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.UnLikeMutation
import com.fenrotra.equiemandroid.module.network.gateway.UpcomingEventFeedQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.ContentType

class EventClient constructor(
    private val gatewayClient: NetworkClient
) : EventClientService {
    /**
     * hasAcceptedTermsAndConditions is always sent, whether true or false, because Input.optional
     * of a non-null Boolean is defined.
     */
    override suspend fun addEventRsvp(
        eventId: String,
        hasAcceptedTermsAndConditions: Boolean
    ): Response<AddEventRsvpMutation.Data> {
        val rsvpMutation = AddEventRsvpMutation(
            eventId = eventId,
            acceptTermsAndConditions = Input.optional(hasAcceptedTermsAndConditions)
        )

        return gatewayClient.mutate(mutation = rsvpMutation)
    }

    /**
     * Loads one event by its id alone; no other options go into the query.
     */
    override suspend fun fetchEvent(eventId: String): Response<EventQuery.Data> {
        val query = EventQuery(eventId = eventId)
        return gatewayClient.query(query = query)
    }

    /**
     * maxItems is sent as first. There is no cursor, so this cannot page past the first batch.
     */
    override suspend fun fetchEvents(maxItems: Int): Response<UpcomingEventFeedQuery.Data> {
        val query = UpcomingEventFeedQuery(
            first = Input.optional(maxItems)
        )
        return gatewayClient.query(query = query)
    }

    override suspend fun like(contentId: String): Response<LikeMutation.Data> {
        // contentType is fixed to EVENT_POST, so this method is only for event posts; NewsClient
        // sends the same mutation with NEWS_POST.
        val mutation = LikeMutation(contentId = contentId, contentType = ContentType.EVENT_POST)
        return gatewayClient.mutate(mutation = mutation)
    }

    /**
     * Cancels an RSVP by event id alone, without the terms flag that addEventRsvp sends.
     */
    override suspend fun removeEventRsvp(eventId: String): Response<CancelEventRsvpMutation.Data> {
        val rsvpMutation = CancelEventRsvpMutation(
            eventId = eventId,
        )

        return gatewayClient.mutate(mutation = rsvpMutation)
    }

    override suspend fun unlike(contentId: String): Response<UnLikeMutation.Data> {
        // UnLikeMutation takes only the content id and no content type, and NewsClient sends the
        // same mutation to unlike news.
        val mutation = UnLikeMutation(contentId = contentId)
        return gatewayClient.mutate(mutation = mutation)
    }
}
