/*
 * Resolves the terms client lazily and asks it to accept terms for one destination.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService

internal suspend fun acceptTCs(destinationId: String, client: Lazy<TermsConditionClientService>): Boolean? {
    val service = client.value
    val response = service.acceptTCs(destinationId)
    // This is null when the response has no data or the flag is absent, and the success handler
    // turns null into an empty response.
    return response.data?.acceptTermsForDestination
}
