package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.utils.Resource

interface BookingRepository {

    /**
     * Cancels the booked session; the Resource carries whether the server cancelled it.
     */
    fun cancelBooking(sessionId: String): LiveData<Resource<Boolean>>
}
