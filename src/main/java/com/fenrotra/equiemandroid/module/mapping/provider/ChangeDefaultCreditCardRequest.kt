/*
 * Asks the profile service to make a card the default and returns the uuid it sends back, or null.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

internal suspend fun changeDefaultCreditCard(id: String, client: Lazy<ProfileClientService>): String? {
    val service = client.value
    val response = service.changeDefaultCreditCard(id)
    return response.data?.setDefaultCard?.uuid
}
