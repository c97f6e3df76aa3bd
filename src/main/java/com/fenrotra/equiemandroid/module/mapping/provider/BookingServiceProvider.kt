/*
 * Booking operations run a client request through Coroutines.ioThenMain and return a
 * MutableLiveData at once, which the callbacks fill in later. Cancelling turns the mutation's
 * success flag into a Boolean response or a CancelBookingException. Fetching sessions maps a
 * bookable product into grouped sessions, ordered by their list positions, paired with the profile
 * fields the product asks for. A null anywhere along the response path gives an ApiEmptyResponse,
 * and a thrown error gives an error response.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.exceptions.CancelBookingException
import com.fenrotra.equiemandroid.module.mapping.model.ProfileField
import com.fenrotra.equiemandroid.module.mapping.service.BookingService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.BookingClientService
import com.fenrotra.equiemandroid.module.network.gateway.BookableProductSessionsQuery
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

class BookingServiceProvider : BookingService, KoinComponent {

    /**
     * Only true is ever sent as a value: when success is false, the server message is wrapped in a
     * CancelBookingException instead.
     */
    override fun cancelBooking(sessionId: String): LiveData<ApiResponse<Boolean>> {
        // Koin resolves this lazily, so the client is first looked up when the background lambda
        // reads it.
        val client by inject<BookingClientService>()
        val data = MutableLiveData<ApiResponse<Boolean>>()

        // The error and result callbacks assign LiveData.value, which is only valid on the main
        // thread, so they rely on ioThenMain running them there.
        Coroutines.ioThenMain({
            val response: ApiResponse<Boolean>? =
                client.cancelBooking(sessionId).data?.bookingMutations?.cancelMyBooking?.let {
                    if (it.success) ApiResponse.create(it.success)
                    else ApiResponse.create(CancelBookingException(it.message))
                }
            // A null data, bookingMutations or cancelMyBooking yields an empty response rather
            // than an error.
            response ?: ApiEmptyResponse()
        }, { e ->
            data.value = ApiResponse.create(e)
        }, { value ->
            data.value = value
        })
        return data
    }

    override fun fetchBookingSessions(
        bookingId: String,
        startAt: Date,
        endAt: Date
    ):
            LiveData<ApiResponse<Pair<List<GroupedBookingSession>, List<ProfileField>>>> {
        // This is resolved lazily, as in cancelBooking.
        val client by inject<BookingClientService>()
        val data =
            MutableLiveData<ApiResponse<Pair<List<GroupedBookingSession>, List<ProfileField>>>>()

        Coroutines.ioThenMain({
            // The chain gives null when the product is not the bookable variant, which then falls
            // back to the empty response below.
            val response: ApiResponse<Pair<List<GroupedBookingSession>, List<ProfileField>>>? =
                client.fetchBookingSessions(bookingId, startAt, endAt).data?.product?.asBookableProduct?.let { data ->
                    val profileFields = data.profileFieldRequests
                        .map { request ->
                            ProfileField(
                                key = request.field_.field_.key,
                                title = request.field_.field_.title,
                                isRequired = request.required,
                                value = request.field_.value
                            )
                        }
                    // The position of each group is kept as its sort order
                    ApiResponse.create(data.groupedSessions
                        .mapIndexed { index, it ->
                            transformGroupSession(
                                data = it,
                                productId = data.uuid,
                                unitPrice = data.unitPrice,
                                showTermsAndConditions = data.showTermsAndConditions,
                                allowAttendees = data.allowAttendees ?: false,
                                sortBy = index
                            )
                        } to profileFields)
                }
            // The empty response keeps observers from waiting forever when the payload is missing.
            response ?: ApiEmptyResponse()
        }, { e ->
            data.value = ApiResponse.create(e)
        }, { value ->
            data.value = value
        })
        return data
    }

    /**
     * Product-level values (id, price, terms and attendee flags) are copied into every group, and
     * sortBy comes from the caller's group index. Sessions take their sortBy from their own index
     * in the raw list before nulls are dropped. For example, if the session at index 1 is an
     * unrecognised variant, the kept sessions carry sortBy 0 and 2, leaving a gap.
     */
    private fun transformGroupSession(
        data: BookableProductSessionsQuery.GroupedSession,
        productId: String,
        unitPrice: Int,
        showTermsAndConditions: Boolean,
        allowAttendees: Boolean,
        sortBy: Int
    ) = GroupedBookingSession(
        productId = productId,
        day = data.timestamp,
        sortBy = sortBy,
        showTermsAndConditions = showTermsAndConditions,
        allowAttendees = allowAttendees,
        sessions = data.sessions.mapIndexedNotNull { index, it ->
            transformSession(
                data = it,
                productId = productId,
                unitPrice = unitPrice,
                sortBy = index
            )
        }
    )

    /**
     * The product id fills bookingId, and scheduleId is always 0. Any variant other than the two
     * checked maps to null, and the caller drops it.
     */
    private fun transformSession(
        data: BookableProductSessionsQuery.Session,
        productId: String,
        unitPrice: Int,
        sortBy: Int
    ) = when {
        // A possible session has no capacity field here, so it is always treated as bookable.
        data.asPossibleSession != null -> data.asPossibleSession!!.let {
            BookingSession(
                bookingId = productId,
                scheduleId = 0,
                templateId = it.sessionTemplateUuid,
                displayName = it.displayName,
                duration = it.duration,
                startDate = it.startDate,
                endDate = it.endDate,
                hasCapacity = true,
                unitPrice = unitPrice,
                sortBy = sortBy
            )
        }
        // Concrete sessions use the capacity the server reports.
        data.asSession != null -> data.asSession!!.let {
            BookingSession(
                bookingId = productId,
                scheduleId = 0,
                templateId = it.sessionTemplateUuid,
                displayName = it.displayName,
                duration = it.duration,
                startDate = it.startDate,
                endDate = it.endDate,
                hasCapacity = it.hasCapacity,
                unitPrice = unitPrice,
                sortBy = sortBy
            )
        }
        else -> null
    }
}
