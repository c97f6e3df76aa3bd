package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.utils.Resource

import java.util.EnumSet

/**
 * Repository for building access using HiD mobile keys.
 */
interface HiDRepository {
    /**
     * These two describe the hardware, and nfcEnabled and bleEnabled are separate flags.
     */
    val supportsNfc: Boolean
    val supportsBle: Boolean

    val nfcEnabled: Boolean
    val bleEnabled: Boolean

    /**
     * Missing permissions also show up in status and can be checked with the helpers in
     * HiDRepositoryKt.
     */
    val blePermissions: List<String>
    /**
     * Background location is a single permission string, while the BLE and foreground location
     * permissions are lists.
     */
    val backgroundLocationPermission: String
    val foregroundLocationPermissions: List<String>

    /**
     * List of mobile keys.
     */
    val keys: LiveData<List<HiDMobileKey>>

    /**
     * Statuses may include [withoutHardwareSupport], [isScanning], [isEndpointSetup],
     * [isNfcPermissionRequired], [isForegroundLocationPermissionRequired], [isBluetoothPermissionRequired],
     * [isBackgroundLocationPermissionRequired]
     */
    val status: LiveData<Resource<EnumSet<HiDStatusOption>>>

    /* Setup API */

    /**
     * Adds an invitation code.
     */
    fun addInvitationCode(invitationCode: String)

    /**
     * Switches to the endpoint set up after [addInvitationCode].
     */
    fun updateEndpoint()
}
