/*
 * Exposes the current destination's access-control system types and the profile theme colour. Each
 * value is recomputed from ProfileRepository on every read.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlSystemType
import com.fenrotra.equiemandroid.repository.ProfileRepository

class AccessControlViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {
    val accessControlSystemTypes: List<AccessControlSystemType>
        get() = profileRepository.getCurrentDestination()?.accessControl.orEmpty()

    val hasOneAccessControlEnabled: Boolean
        get() = accessControlSystemTypes.size == 1

    val themeColor: Int
        get() = profileRepository.getThemeColor()
}
