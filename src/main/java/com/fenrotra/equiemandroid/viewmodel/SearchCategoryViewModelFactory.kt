/*
 * Builds a SearchCategoryViewModel from the two repositories it holds. create returns that type
 * whatever modelClass asks for, and the unchecked cast is what lets it satisfy the generic
 * signature.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class SearchCategoryViewModelFactory(
        private val profileRepository: ProfileRepository,
        private val shopRepository: ShopRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SearchCategoryViewModel(profileRepository, shopRepository) as T
    }
}
