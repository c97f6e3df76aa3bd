/*
 * Builds MoreMenuViewModel from the two injected dependencies.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.repository.ProfileRepository

@Suppress("UNCHECKED_CAST")
class MoreMenuViewModelFactory(
    private val profileRepository: ProfileRepository,
    private val runtimeBehavior: RuntimeBehavior
) : ViewModelProvider.Factory {
    /**
     * modelClass is not checked, so every request gets a new MoreMenuViewModel with the same two
     * dependencies, cast to T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        MoreMenuViewModel(profileRepository, runtimeBehavior) as T
}
