/*
 * Supplies HiDViewModel instances built from the two repositories. create ignores modelClass and
 * casts the new HiDViewModel to the requested type, which is why the unchecked-cast warning is
 * suppressed.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class HiDViewModelFactory(
        private val hidRepository: HiDRepository,
        private val profileRepository: ProfileRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T
            = HiDViewModel(hidRepository, profileRepository) as T
}
