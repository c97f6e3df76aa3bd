/*
 * Declares the sign-up data operations, each returned as LiveData of Resource: paged apartment and
 * company searches scoped to a gateway URL and site, and account creation that yields Credentials.
 */
package com.fenrotra.equiemandroid.module.login.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.login.model.SignUpInput
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.storage.credentials.model.Credentials
import com.fenrotra.equiemandroid.module.storage.destination.model.Apartment
import com.fenrotra.equiemandroid.module.storage.destination.model.Company
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.wrappers.SiteId

interface SignUpRepository {

    /**
     * When callers leave them out, both searches default to no after value and 30 items per page.
     */
    fun searchApartments(gatewayUrl: String, siteId: SiteId, term: String, after: String? = null, maxItem: Int = 30): LiveData<Resource<PagedListQueryResult<List<Apartment>>>>

    fun searchCompanies(gatewayUrl: String, siteId: SiteId, term: String, after: String? = null, maxItem: Int = 30): LiveData<Resource<PagedListQueryResult<List<Company>>>>

    fun signUp(input: SignUpInput): LiveData<Resource<Credentials>>
}
