package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.ProfileField
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession
import java.util.Date

interface BookingService {

  fun cancelBooking(sessionId: String): LiveData<ApiResponse<Boolean>>

  /**
   * Sessions of a bookable product between startAt and endAt, grouped by day, with the profile
   * fields the booking asks for.
   */
  fun fetchBookingSessions(
    bookingId: String,
    startAt: Date,
    endAt: Date
  ): LiveData<ApiResponse<Pair<List<GroupedBookingSession>, List<ProfileField>>>>
}
