/*
 * Loads the vendors of a shop category, raises each load failure as a one-off event, and keeps the
 * list's scroll offset in SavedStateHandle. viewVendors records the category and posts its id.
 * switchMap passes that id to the shop repository. A mediator then wraps any exception in a result
 * in a LiveEvent.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class VendorListViewModel(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    state: SavedStateHandle
) : ViewModel() {

    private val onLoadVendors = MutableLiveData<String>()
    val vendors: LiveData<Resource<List<Vendor>>>
    val vendorsErrors: MediatorLiveData<LiveEvent<Throwable>>

    private val state = state

    private lateinit var category: Category

    init {
        vendors = onLoadVendors.switchMap {
            shopRepository.loadVendors(it)
        }

        vendorsErrors = MediatorLiveData<LiveEvent<Throwable>>()
        // Only results that carry an exception emit an event. Other results leave the last error
        // event in place.
        vendorsErrors.addSource(vendors) {
            vendors.value?.exception?.let {
                vendorsErrors.value = LiveEvent(it)
            }
        }
    }

    fun viewVendors(category: Category) {
        this.category = category
        onLoadVendors.value = category.id
    }

    fun trackView() {
        if (::category.isInitialized) {
            shopRepository.trackVendorCategoryView(category.id)
        }
    }

    /**
     * Throws if called before viewVendors, because category is lateinit.
     */
    fun getCategory() : Category = category

    val themeColor : Int
        get() = profileRepository.getThemeColor()

    fun setScrollYPosition(position: Int?) {
        // Kept under the "scrollY" key so the offset outlives process recreation.
        state["scrollY"] = position
    }

    fun getScrollYPosition(): Int? = state["scrollY"]
}
