package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.utils.Resource

interface TermsConditionRepository {
    fun acceptDestinationTCs(): LiveData<Resource<Boolean>>

    fun loadDealTCs(dealId: String): LiveData<Resource<String>>

    /**
     * The site's terms as a pair of strings, as the profile service returns them.
     */
    fun loadDestinationTCs(): LiveData<Resource<Pair<String, String>>>

    fun loadEventTCs(eventId: String): LiveData<Resource<String>>

    fun loadVendorProductTCs(productId: String): LiveData<Resource<String>>

    fun loadVendorBookableProductTCs(productId: String): LiveData<Resource<String>>
}
