package com.fenrotra.equiemandroid.openpath.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.openpath.model.StatusModel

/**
 * Door access through the Openpath SDK for the current user and site.
 */
interface OpenpathServiceRepository {
    val status: LiveData<Resource<StatusModel>>

    /**
     * The Bluetooth permissions this Android version needs at run time.
     */
    val blePermissions: List<String>

    fun startup()
    fun tearDown()
    fun onDestroy()
    fun provision(setupMobileToken: String)
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
