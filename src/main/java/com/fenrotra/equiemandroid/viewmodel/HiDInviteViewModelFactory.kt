/*
 * Supplies HiDInviteViewModel with its two repositories to ViewModelProvider.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class HiDInviteViewModelFactory(
    private val hidRepository: HiDRepository,
    private val profileRepository: ProfileRepository
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and returns a HiDInviteViewModel cast unchecked to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HiDInviteViewModel(
        hidRepository, profileRepository
    ) as T
}
