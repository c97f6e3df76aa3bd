/*
 * Fetches one order by id and supplies the profile email and theme color; callers set orderId and
 * then call load, whose posted id makes the switchMap fetch that order from OrderRepository.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository

class OrderStatusViewModel(
    private val orderRepository: OrderRepository,
    private val profileRepository: ProfileRepository
) : ViewModel() {
    lateinit var orderId: String

    private val onLoad = MutableLiveData<String>()
    val order: LiveData<Resource<Order>> = onLoad.switchMap {
        orderRepository.fetchOrder(it)
    }

    fun load() {
        // If orderId was never set, nothing is posted and order keeps no value.
        if (::orderId.isInitialized) {
            onLoad.value = orderId
        }
    }

    /**
     * Empty string when there is no profile or no email.
     */
    fun getEmail() = profileRepository.getProfile()?.email ?: ""

    fun getThemeColor() = profileRepository.getThemeColor()
}
