/*
 * Builds CartCheckoutViewModel instances for ViewModelProvider from the four repositories passed
 * in at construction. Every instance it creates shares those same repository objects.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class CartCheckoutViewModelFactory(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val shopRepository: ShopRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is never consulted, so every request produces a new CartCheckoutViewModel. The
     * cast to T is unchecked, so it only holds when this factory is used for that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CartCheckoutViewModel(
            paymentMethodRepository,
            profileRepository,
            orderRepository,
            shopRepository
        ) as T
    }
}
