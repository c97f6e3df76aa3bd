/*
 * Supplies the current profile id, destination id and theme color from ProfileRepository,
 * re-reading them on each access and returning an empty string when the profile or destination is
 * missing.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.repository.ProfileRepository

class ViciniteeCardItemViewModel(
    private val profileRepository: ProfileRepository
) : ViewModel() {

    val profileId: String
        get() = profileRepository.getProfile()?.uuid ?: ""

    val siteId: String
        get() = profileRepository.getCurrentDestination()?.uuid ?: ""

    val themeColor: Int
        get() = profileRepository.getThemeColor()
}
