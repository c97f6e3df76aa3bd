/*
 * Loads the user's vicinitee access passes and works out whether to show shimmer placeholders or
 * an empty state. Each refreshState write re-runs the profile load through switchMap. Both flags
 * are derived from every new resource. If the email is not verified, the profile source is a
 * LiveData that never emits, so neither flag ever gets a value.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteeProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class AccessControlViciniteeViewModel(
    private val profileRepository: ProfileRepository,
    private val accessPassRepository: AccessPassRepository
) : ViewModel() {
    private val refreshState = MutableLiveData<RefreshState>()

    val viciniteeProfile = refreshState.switchMap {
        if (profileRepository.getEmailVerified()) {
            // shouldRefresh is read from the same RefreshState that triggered this switchMap.
            accessPassRepository.loadViciniteeProfile(refreshState.value?.shouldRefresh ?: false)
        } else {
            MutableLiveData<Resource<ViciniteeProfile>>()
        }
    }

    val shouldShowAccessPassEmptyView: LiveData<Boolean> = viciniteeProfile.switchMap {
        liveData {
            val passes = viciniteeProfile.value?.data?.viciniteePasses.orEmpty()
            // A non-manual load hides the empty view so shimmer can show instead. During a manual
            // refresh that is LOADING with no passes, the empty view stays visible if the email is
            // verified.
            val refreshingForceShimmering = (it.status == Status.LOADING && !isUserRefresh())
            val shouldForceEmptyStateShowing = !refreshingForceShimmering

            emit(profileRepository.getEmailVerified() && passes.isEmpty() && shouldForceEmptyStateShowing)
        }
    }

    val shouldShowShimmering: LiveData<Boolean> = viciniteeProfile.switchMap {
        liveData {
            val isLoading = (it.status == Status.LOADING && !isUserRefresh())
            // Null data counts as not loaded. So an automatic LOADING with no prior data shimmers,
            // while LOADING with cached passes does not.
            val hasNotLoadedData = it.data?.viciniteePasses?.isEmpty() ?: true

            emit(isLoading && hasNotLoadedData)
        }
    }

    private fun isUserRefresh(): Boolean {
        // Treated as false before any refresh has been requested.
        return refreshState.value?.isManual ?: false
    }

    fun autoRefresh() {
        refreshState.value = RefreshState(true)
    }

    fun manualRefresh() {
        refreshState.value = RefreshState(isManual = true)
    }

    val hasOneAccessControlEnabled: Boolean
        get() = (profileRepository.getCurrentDestination()?.accessControl?.size ?: 0) == 1

    val themeColor: Int
        get() = profileRepository.getThemeColor()
}
