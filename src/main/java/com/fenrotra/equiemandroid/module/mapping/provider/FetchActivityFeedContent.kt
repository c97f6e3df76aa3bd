/*
 * Fetches the activity feed from ProfileClientService and maps each entry to a domain object
 * through UserProfileServiceProvider or transformOrder. Entries with no usable fragment are
 * dropped by mapNotNull. The lazy client is resolved only when this suspend function runs. A
 * missing feed gives ApiEmptyResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.mapping.common.transformOrder
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService

internal suspend fun fetchActivityFeedContentWithKoinInjectLazyClient(
    maxItems: Int,
    current: Boolean,
    height: Int,
    width: Int,
    clientService: Lazy<ProfileClientService>,
    provider: UserProfileServiceProvider
): ApiResponse<List<Any>> {
    val service: ProfileClientService = clientService.value
    val response = service.fetchActivityFeed(maxItems, current, height, width)
    // Each feed entry is mapped by the first history fragment that carries content:
    // event, then store order, then session, then subscription.
    val items = response.data
        ?.activityFeedV2
        ?.mapNotNull { activity ->
            val eventHistoryData = activity.fragments.eventHistoryData
            val orderHistoryData = activity.fragments.orderHistoryData
            val sessionHistoryData = activity.fragments.sessionHistoryData
            val subscriptionHistoryData = activity.fragments.subscriptionHistoryData
            when {
                // An event fragment whose occurrence lacks eventPost does not match here, so the
                // entry falls through to the order check.
                eventHistoryData?.occurrence?.eventPost != null ->
                    provider.transformEvent(eventHistoryData.occurrence, eventHistoryData.pastOccurrence)
                orderHistoryData?.order?.fragments?.storeOrderData != null ->
                    transformOrder(orderHistoryData.order?.fragments?.storeOrderData!!)
                // A session fragment ends the search even when its session is null, so that entry
                // is dropped without checking for a subscription.
                sessionHistoryData != null ->
                    sessionHistoryData.session?.let { provider.transformSession(it) }
                subscriptionHistoryData != null ->
                    subscriptionHistoryData.subscription?.let { provider.transformSubscription(it) }
                else -> null
            }
        }
    // An empty feed list still goes to ApiResponse.create; only null data or a null feed gives
    // ApiEmptyResponse.
    return items?.let { ApiResponse.create(it) } ?: ApiEmptyResponse()
}
