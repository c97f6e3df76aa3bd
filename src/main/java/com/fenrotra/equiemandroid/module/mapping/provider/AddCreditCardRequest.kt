/*
 * Resolves the profile client lazily, sends a card token with its description, and converts the
 * saved card into the app's CreditCard model wrapped in an ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.mapping.common.transformCard
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard

internal suspend fun addCreditCard(
    token: String,
    description: String,
    client: Lazy<ProfileClientService>
): ApiResponse<CreditCard> {
    val service = client.value
    val response = service.addCreditCard(token, description)
    // Missing data and a missing saveOwnCard both lead to ApiEmptyResponse rather than null. This
    // is why the result handler can forward the response unchanged.
    return response.data?.let {
        it.saveOwnCard?.let { data ->
            ApiResponse.create(transformCard(data.fragments.cardData, true))
        }
    } ?: ApiEmptyResponse()
}
