/*
 * Forces the lazy terms client and queries it for one destination, returning that destination
 * node, or null when the response has no data or no destination.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.gateway.DestinationTermsConditionsQuery

internal suspend fun fetchDestinationTCs(
    destinationId: String,
    clientService: Lazy<TermsConditionClientService>,
): DestinationTermsConditionsQuery.Destination? {
    val service: TermsConditionClientService = clientService.value
    return service.fetchDestinationTCs(destinationId).data?.destination
}
