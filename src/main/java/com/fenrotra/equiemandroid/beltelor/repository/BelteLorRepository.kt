package com.fenrotra.equiemandroid.beltelor.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.beltelor.model.StatusModel

/**
 * Car park access through the BelteLor parking SDK for the current user and site.
 */
interface BelteLorRepository {
    val status: LiveData<StatusModel>

    /**
     * Starts the SDK for the current user when the site, the profile and the feature flag allow
     * it; otherwise tears it down.
     */
    fun startup()
    fun tearDown()
    fun onPause()
    fun onResume()
}
