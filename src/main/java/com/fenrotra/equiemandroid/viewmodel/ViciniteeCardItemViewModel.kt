package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.repository.ProfileRepository

class ViciniteeCardItemViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    /**
     * Empty string when there is no profile or no current destination.
     */
    val profileId: String
        get() = profileRepository.profile?.uuid ?: ""

    val siteId: String
        get() = profileRepository.currentDestination?.uuid ?: ""

    val themeColor: Int
        get() = profileRepository.themeColor
}
