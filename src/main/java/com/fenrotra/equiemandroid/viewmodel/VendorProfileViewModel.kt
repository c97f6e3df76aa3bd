/*
 * Loads a vendor by id for the vendor profile screen: loadVendor() posts the id to onLoadVendor,
 * and vendor switches to the repository's load for that id, dropping the previous one.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

/**
 * Holds the vendor shown on the vendor profile screen (address, contact details, trading hours).
 */
class VendorProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    private val onLoadVendor = MutableLiveData<String>()

    val vendor: LiveData<Resource<Vendor>> = onLoadVendor.switchMap {
        shopRepository.loadVendor(it)
    }

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    /**
     * The vendor stays empty until an id is posted here and vendor is observed.
     */
    fun loadVendor(vendorId: String) {
        onLoadVendor.value = vendorId
    }
}
