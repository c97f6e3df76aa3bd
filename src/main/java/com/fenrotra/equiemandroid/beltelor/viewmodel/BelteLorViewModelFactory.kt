/*
 * Supplies BelteLorViewModel to ViewModelProvider, holding the four repositories it passes to
 * every new instance. The same repository objects are handed to each created view model, so they
 * are shared between instances.
 */
package com.fenrotra.equiemandroid.beltelor.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.repository.AccessParkingRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.beltelor.repository.BelteLorRepository

class BelteLorViewModelFactory(
    private val parkingRepository: AccessParkingRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val belteLorRepository: BelteLorRepository
) : ViewModelProvider.Factory {
    /**
     * Builds BelteLorViewModel whatever modelClass is, so the unchecked cast holds only when
     * callers request that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new instance; reuse across configuration changes is decided by the
        // provider, not here.
        return BelteLorViewModel(
            parkingRepository,
            paymentMethodRepository,
            profileRepository,
            belteLorRepository
        ) as T
    }
}
