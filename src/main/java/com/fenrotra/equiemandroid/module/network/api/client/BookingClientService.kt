/*
 * Declares cancelling a booking by id and fetching one booking's bookable sessions between a start
 * and an end Date, both as suspend calls returning Apollo Responses.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.BookableProductSessionsQuery
import com.fenrotra.equiemandroid.module.network.gateway.CancelBookingMutation
import java.util.Date

interface BookingClientService {
    suspend fun cancelBooking(orderId: String): Response<CancelBookingMutation.Data>
    suspend fun fetchBookingSessions(bookingId: String, startAt: Date, endAt: Date): Response<BookableProductSessionsQuery.Data>
}
