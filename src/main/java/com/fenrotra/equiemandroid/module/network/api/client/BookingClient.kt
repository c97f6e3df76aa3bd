/*
 * Implements BookingClientService by turning each call into a generated gateway operation run
 * through the injected NetworkClient. Cancelling goes through mutate and the session lookup
 * through query. Responses, errors included, come back unchanged for callers to inspect.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.BookableProductSessionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.CancelBookingMutation
import java.util.Date

/**
 * Holds no state beyond the client, so one instance can serve repeated calls.
 */
class BookingClient(private val client: NetworkClient) : BookingClientService {

    /**
     * orderId is the booked session's id and goes to the mutation as given.
     */
    override suspend fun cancelBooking(orderId: String): Response<CancelBookingMutation.Data> =
        client.mutate(CancelBookingMutation(sessionId = orderId))

    /**
     * All three filters are forwarded unchanged.
     */
    override suspend fun fetchBookingSessions(
        bookingId: String,
        startAt: Date,
        endAt: Date
    ): Response<BookableProductSessionsQuery.Data> =
        client.query(BookableProductSessionsQuery(
            uuid = bookingId,
            startDate = startAt,
            endDate = endAt
        ))

}
