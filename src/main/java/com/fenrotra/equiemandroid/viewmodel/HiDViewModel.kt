/*
 * Exposes HiD repository state and profile settings to the UI. Permissions, keys and status are
 * taken from HiDRepository once at construction, whereas the access-control check and theme color
 * query ProfileRepository on every read. isLoading follows status, and refresh asks the repository
 * to update its endpoint.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.repository.HiDMobileKey
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.HiDStatusOption
import com.fenrotra.equiemandroid.repository.ProfileRepository
import java.util.EnumSet

class HiDViewModel(
        private val hidRepository: HiDRepository,
        private val profileRepository: ProfileRepository
): ViewModel() {

    val backgroundLocationPermission: String = hidRepository.backgroundLocationPermission

    val blePermissions: List<String> = hidRepository.blePermissions

    val foregroundLocationPermissions: List<String> = hidRepository.foregroundLocationPermissions

    val keys: LiveData<List<HiDMobileKey>> = hidRepository.keys

    /**
     * True only for exactly one access-control entry; a missing destination or list yields false.
     */
    val hasOneAccessControlEnabled: Boolean
        get() = profileRepository.getCurrentDestination()?.accessControl?.size == 1

    val status: LiveData<Resource<EnumSet<HiDStatusOption>>> = hidRepository.status

    /**
     * Emits true while status is LOADING and false for any other status.
     */
    val isLoading: LiveData<Boolean> = status.switchMap { resource -> liveData { emit(resource.status == Status.LOADING) } }

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    fun refresh() = hidRepository.updateEndpoint()
}
