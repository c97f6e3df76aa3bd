/*
 * Loads one vendor deal for the current site and reports views of the deal and of its affiliate
 * link. viewVendorDeal posts a vendor, deal and site triple. switchMap passes that triple to the
 * shop repository and casts each loaded product to Deal. Both tracking methods rely on
 * viewVendorDeal having set dealId. The remaining properties re-read the profile repository on
 * every access.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class VendorDealViewModel(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    private val onLoadDeal = MutableLiveData<Triple<String, String, String>>()
    val deal: LiveData<Deal?>

    private lateinit var vendorId: String
    lateinit var dealId: String
        private set

    init {
        // The triple is ordered vendor id, deal id, site id.
        deal = onLoadDeal.switchMap {
            val vendorId = it.first
            val dealId = it.second
            val siteId = it.third
            shopRepository.loadVendorProduct(vendorId, dealId, siteId).map {
                it as Deal
            }
        }
    }

    fun viewVendorDeal(vendorId: String, dealId: String) {

        // A load happens only while no deal has been delivered. Later calls keep the first deal
        // and the first dealId.
        if (deal.value == null) {
            this.vendorId = vendorId
            this.dealId = dealId
            // Assign site id
            val site = profileRepository.getCurrentDestination()?.uuid ?: ""
            // When there is no current destination, the site id sent is an empty string.
            onLoadDeal.value = Triple(vendorId, dealId, site)
        }
    }

    fun trackView() {
        val siteId = profileRepository.getCurrentDestination()?.uuid

        // Tracking is skipped before viewVendorDeal has run or when no destination is set. The
        // isInitialized check avoids the lateinit exception.
        if(::dealId.isInitialized && siteId != null) {
                shopRepository.trackDealView(dealId, siteId)
            }
    }

    val themeColor : Int
        get() = profileRepository.getThemeColor()

    /**
     * These getters return an empty string instead of null when the repository has no value.
     */
    val siteId : String
        get() = profileRepository.getCurrentDestination()?.uuid ?: ""
    val idToken : String
        get() = profileRepository.getIdToken().orEmpty()

    val accessToken : String
        get() = profileRepository.getAccessToken().orEmpty()

    val redeemCode : String
        get() = profileRepository.getProfile()?.referenceId ?: ""

    fun trackAffiliateLinkView() {
        val siteId = profileRepository.getCurrentDestination()?.uuid

        if(::dealId.isInitialized && siteId != null) {
            shopRepository.trackAffiliateLinkView(dealId, siteId)
        }
    }

}
