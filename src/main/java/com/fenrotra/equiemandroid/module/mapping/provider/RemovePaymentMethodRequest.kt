/*
 * Asks the server to delete the card with this id, returning deleteOwnCard, or null when no data
 * returns.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

internal suspend fun removePaymentMethodRequest(
    id: String,
    clientDelegate: Lazy<ProfileClientService>
): Boolean? {
    return clientDelegate.value
        .removePaymentMethod(id)
        .data
        ?.deleteOwnCard
}
