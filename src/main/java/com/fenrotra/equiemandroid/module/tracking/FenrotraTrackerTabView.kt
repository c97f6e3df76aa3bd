/*
 * Sends the tab-view mutation that matches a TabName through FenrotraTracker's client, and returns
 * the response data or null when the response has none.
 */
package com.fenrotra.equiemandroid.module.tracking

import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsTabViewMutation

suspend fun FenrotraTracker.trackTabViewData(tabName: FenrotraTracker.Companion.TabName): AnalyticsTabViewMutation.Data? {
    // The when covers every TabName, so a new tab value will not compile until it gets a branch
    // here; PASS maps to the access control call.
    return when (tabName) {
        FenrotraTracker.Companion.TabName.HOME -> client.trackHomeTabView()
        FenrotraTracker.Companion.TabName.NEWS_EVENTS -> client.trackNewsEventsTabView()
        FenrotraTracker.Companion.TabName.BUILDING_INFO -> client.trackBuildingInfoTabView()
        FenrotraTracker.Companion.TabName.PROFILE -> client.trackProfileTabView()
        FenrotraTracker.Companion.TabName.SEARCH -> client.trackSearchTabView()
        FenrotraTracker.Companion.TabName.PASS -> client.trackAccessControlTabView()
    }.data
}
