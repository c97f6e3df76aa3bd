/*
 * Declares parking access: reading the integration opt-in state, switching it on or off, and an
 * exit checkout for a lane id, the last two reporting through LiveData of a Resource.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.BeltelorOptInOutResult
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.utils.Resource

interface AccessParkingRepository {
    /**
     * True when the user's profile holds the Beltelor integration.
     */
    fun isOptIn(): Boolean

    fun beltelorOptInOut(enabled: Boolean): LiveData<Resource<BeltelorOptInOutResult>>

    fun exitCheckout(laneId: Int): LiveData<Resource<CheckoutResult>>
}
