/*
 * Supplies FeatureSelectViewModel instances to the lifecycle ViewModelProvider by holding the
 * runtime behavior and three repositories and handing them to each view model it builds.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository

class FeatureSelectViewModelFactory constructor(
    private val runtimeBehavior: RuntimeBehavior,
    private val profileRepository: ProfileRepository,
    private val hiDRepository: HiDRepository,
    private val belteLorRepository: BelteLorRepository,
): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read, so every call returns a new FeatureSelectViewModel for any
        // requested class, cast to T.
        return FeatureSelectViewModel(
            runtimeBehavior,
            profileRepository,
            hiDRepository,
            belteLorRepository
        ) as T
    }
}
