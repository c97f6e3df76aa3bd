package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.BookableProductSessionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.CancelBookingMutation
import java.util.Date

class BookingClient(private val client: NetworkClient) : BookingClientService {

    /**
     * orderId goes to the mutation as given, null included. It is not wrapped in Input.optional,
     * so a null is not dropped here.
     */
    override suspend fun cancelBooking(orderId: String?): Response<CancelBookingMutation.Data> =
        client.mutate(CancelBookingMutation(orderId = orderId))

    /**
     * All three filters are forwarded unchanged. A null startAt or endAt is passed on, not
     * replaced with a default.
     */
    override suspend fun fetchBookingSessions(
        bookingId: String?,
        startAt: Date?,
        endAt: Date?
    ): Response<BookableProductSessionsQuery.Data> =
        client.query(BookableProductSessionsQuery(
            bookingId = bookingId,
            startAt = startAt,
            endAt = endAt
        ))

}
