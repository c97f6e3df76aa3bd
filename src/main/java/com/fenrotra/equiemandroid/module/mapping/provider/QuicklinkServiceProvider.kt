/*
 * Fetches quick links from an injected SearchClientService and exposes them as LiveData that holds
 * an ApiResponse. quickLinks creates an empty MutableLiveData and passes three blocks to
 * Coroutines.ioThenMain. The first block queries the client and maps each link through
 * transformQuickLink. The LiveData value is set only inside the other two callbacks, never
 * directly in quickLinks.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.service.QuicklinkService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.SearchClientService
import com.fenrotra.equiemandroid.module.network.gateway.QuickLinksQuery
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class QuicklinkServiceProvider : QuicklinkService, KoinComponent {
    override fun quickLinks(): LiveData<ApiResponse<List<Quicklink>>> {
        val data = MutableLiveData<ApiResponse<List<Quicklink>>>()

        // The client is resolved lazily through Koin on every call, with null given as its
        // injection parameter.
        val searchClient: SearchClientService by inject { parametersOf(null) }

        Coroutines.ioThenMain(
            {
                // When the query returns no data, the let is skipped and the fallback below yields
                // ApiEmptyResponse.
                val response = searchClient.quickLinks().data?.let {
                    // The list position becomes sortBy, so the first link gets 0 and the third
                    // gets 2, which keeps the server order.
                    ApiResponse.create(
                        it.quickLinks.mapIndexed { index, quickLink ->
                            transformQuickLink(quickLink, index)
                        })
                }

                response ?: ApiEmptyResponse()
            },
            {
                data.value = ApiResponse.create(it)
            },
            {
                // This value is assigned unwrapped, unlike the other callback, because it is
                // already typed as an ApiResponse.
                data.value = it
            })

        return data
    }


    fun transformQuickLink(quickLink: QuickLinksQuery.QuickLink, sortBy: Int): Quicklink {
        return Quicklink(
            quickLink.uuid,
            quickLink.title,
            quickLink.url,
            quickLink.iconUrlPrimaryColor,
            quickLink.iconUrlDark,
            sortBy
        )
    }

}
