/*
 * Implements AccessPassService by calling AccessPassClientService and turning its results into
 * LiveData holding ApiResponse values. Each public method returns a new MutableLiveData at once
 * and fills it later through Coroutines.ioThenMain. The first lambda makes the client call and
 * maps the result. The other two lambdas write a value into the LiveData. Profile data passes
 * through transformVicinitee before callers see it.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.exceptions.IntegrationException
import com.fenrotra.equiemandroid.module.mapping.service.AccessPassService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AccessPassClientService
import com.fenrotra.equiemandroid.module.network.gateway.FetchViciniteePassQuery
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePlace
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteeProfile
import com.fenrotra.equiemandroid.module.utils.Coroutines

import org.koin.core.component.KoinComponent

class AccessPassServiceProvider(
        private val accessPassClient: AccessPassClientService
) : AccessPassService, KoinComponent {

    override fun fetchViciniteeProfile(): LiveData<ApiResponse<ViciniteeProfile>> {
        val data = MutableLiveData<ApiResponse<ViciniteeProfile>>()

        Coroutines.ioThenMain({
            val response = accessPassClient.fetchViciniteeProfile()
            // A response without data gives ApiEmptyResponse rather than an error; otherwise the
            // query data becomes a ViciniteeProfile wrapped by ApiResponse.create.
            response.data?.run { transformVicinitee(this).let(ApiResponse.Companion::create) }
                    ?: ApiEmptyResponse()
        }, {
            data.value = ApiResponse.create(it)
        }, {
            // LiveData.value may only be set on the main thread, so both callbacks rely on being
            // invoked there.
            data.value = it
        })

        return data
    }

    override fun requestOpenpathAccess(credentialName: String): LiveData<ApiResponse<String>> {
        val data = MutableLiveData<ApiResponse<String>>()

        Coroutines.ioThenMain({
            val response = accessPassClient.requestOpenpathAccess(credentialName)
            response.data
                    ?.openpath
                    ?.userOptIn
                    ?.run {
                        // Success is checked before failure. A failure's reason is wrapped in
                        // IntegrationException. If neither result is present, or any step of the
                        // openpath chain is null, the caller gets ApiEmptyResponse.
                        if (asOpenpathUserOptInSuccess != null)
                            ApiResponse.create(asOpenpathUserOptInSuccess!!.setupMobileToken)
                        else
                            asOpenpathUserOptInFailure
                                    ?.let { ApiResponse.create<String>(IntegrationException(it.reason)) }
                                    ?: ApiEmptyResponse<String>()
                    } ?: ApiEmptyResponse<String>()
        }, {
            data.value = ApiResponse.create(it)
        }, {
            data.value = it
        })

        return data
    }

    private fun transformVicinitee(data: FetchViciniteePassQuery.Data): ViciniteeProfile {
        // A missing profile, fragment or pass list yields a profile with an empty pass list
        // instead of failing.
        return ViciniteeProfile(data.viewer.profile
                ?.fragments
                ?.viciniteeData
                ?.vicinitee
                ?.passes
                ?.mapIndexed { index, item ->
                    item.run {
                        // Each pass stores its position in the source list, so the first pass gets
                        // index 0. Null company, logo, address and meetingWith become empty
                        // strings.
                        ViciniteePass(
                                uuid,
                                name,
                                barcode,
                                startDate,
                                endDate,
                                usageDate,
                                company ?: "",
                                logo ?: "",
                                address ?: "",
                                meetingDate,
                                meetingWith ?: "",
                                index,
                                grantsAccessTo
                                        .map { ViciniteePlace(it.uuid, it.name) }
                        )
                    }
                }
                ?: emptyList())
    }
}
