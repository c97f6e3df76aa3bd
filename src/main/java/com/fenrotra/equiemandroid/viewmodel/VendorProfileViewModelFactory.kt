/*
 * Builds a VendorProfileViewModel from the two given repositories, whatever modelClass is
 * requested, and casts it to T; the suppression silences the unchecked-cast warning.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class VendorProfileViewModelFactory(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository
) :
    ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VendorProfileViewModel(profileRepository, shopRepository) as T
    }
}
