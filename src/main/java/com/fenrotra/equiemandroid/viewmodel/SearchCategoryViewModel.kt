/*
 * Exposes shop categories and their load errors to a screen. Setting refreshState makes switchMap
 * start a new repository load, whose results flow into categoryResults, and a mediator turns any
 * result carrying an exception into a LiveEvent. The constructor calls autoRefresh, so the first
 * observer of categoryResults gets a load without any extra call; calling autoRefresh again
 * replaces the previous load with a new one.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class SearchCategoryViewModel(
        private val profileRepository: ProfileRepository,
        private val shopRepository: ShopRepository
) : ViewModel() {

    private val refreshState = MutableLiveData<RefreshState>()

    val categoryResults: LiveData<Resource<List<Category>>> =
            refreshState.switchMap { shopRepository.loadCategories(it.shouldRefresh) }

    val categoryResultErrors = MediatorLiveData<LiveEvent<Throwable>>().apply {
        addSource(categoryResults) {
            // Reads categoryResults.value instead of the lambda argument; a result without an
            // exception leaves the last error event unchanged.
            categoryResults.value?.exception?.let { exception ->
                value = LiveEvent(exception)
            }
        }
    }

    init {
        autoRefresh()
    }

    fun getCurrencyCode(): String = profileRepository.getCurrentDestination()?.currencyCode.orEmpty()

    fun getThemeColor(): Int = profileRepository.getThemeColor()

    fun autoRefresh() {
        refreshState.value = RefreshState(true)
    }
}
