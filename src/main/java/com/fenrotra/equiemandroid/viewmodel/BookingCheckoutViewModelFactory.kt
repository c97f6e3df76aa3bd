/*
 * Supplies ViewModelProvider with BookingCheckoutViewModel instances, built from the four
 * repositories this factory holds. Each create call builds a new instance that shares these
 * repository references.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class BookingCheckoutViewModelFactory(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val shopRepository: ShopRepository
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored, so every request yields a BookingCheckoutViewModel. The arguments are
     * positional, so their order must match that class's constructor parameters. Swapping two
     * repositories of different types would fail to compile.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BookingCheckoutViewModel(
            paymentMethodRepository,
            profileRepository,
            orderRepository,
            shopRepository
        ) as T
    }
}
