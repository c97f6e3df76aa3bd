/*
 * Builds VendorListViewModel with a SavedStateHandle tied to the given owner. defaultArgs seeds
 * that handle, so the saved scroll offset can be restored.
 */
package com.fenrotra.equiemandroid.viewmodel

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class VendorListViewModelFactory(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Neither key nor modelClass is checked. Every request gets a VendorListViewModel cast to
        // T.
        return VendorListViewModel(profileRepository, shopRepository, handle) as T
    }
}
