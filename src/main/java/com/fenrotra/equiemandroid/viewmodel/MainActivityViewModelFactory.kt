/*
 * Lets a ViewModelProvider build MainActivityViewModel. It holds the view model's eleven
 * dependencies and passes them to the constructor in the same order.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.module.featureflag.RuntimeBehavior
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.storage.Storage
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.openpath.repository.OpenpathServiceRepository
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository

/**
 * shopRepository is kept here even though the view model uses it only once, at construction, to
 * load the cart summary.
 */
class MainActivityViewModelFactory(
    private val destinationService: UserDestinationService,
    private val fenrotraTracker: FenrotraTracker,
    private val firebaseTracker: FirebaseTracker,
    private val hidRepository: HiDRepository,
    private val openpathServiceRepository: OpenpathServiceRepository,
    private val profileRepository: ProfileRepository,
    private val profileService: UserProfileService,
    private val runtimeBehavior: RuntimeBehavior,
    private val shopRepository: ShopRepository,
    private val belteLorRepository: BelteLorRepository,
    private val storage: Storage
) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, so this always builds a MainActivityViewModel. If it is asked
     * for any other ViewModel type, the unchecked cast fails where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MainActivityViewModel(
            destinationService,
            fenrotraTracker,
            firebaseTracker,
            hidRepository,
            openpathServiceRepository,
            profileRepository,
            profileService,
            runtimeBehavior,
            shopRepository,
            belteLorRepository,
            storage
        ) as T
    }
}
