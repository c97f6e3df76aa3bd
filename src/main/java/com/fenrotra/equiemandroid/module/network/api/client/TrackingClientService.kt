/*
 * Declares suspend calls that report app usage as GraphQL mutations, each returning the Apollo
 * Response that wraps that mutation's Data. Several calls share a result type: the six tab views
 * all use AnalyticsTabViewMutation, and both access-pass calls use AccessPassMutation. Every other
 * call has its own mutation. Because every method suspends, callers must run inside a coroutine.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.AccessPassMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsAffiliateClickMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsEnterCarParkMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsExitCarParkMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsOpenPushNotificationMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsSiteSwitchMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsTabViewMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewBuildingInfoPostMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewDealMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewEventPostMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewNewsPostMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewProductMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewVendorCategoryMutation
import com.fenrotra.equiemandroid.module.network.gateway.AnalyticsViewVendorMutation
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlProtocolType
import com.fenrotra.equiemandroid.module.storage.destination.model.FenrotraOpeningType

interface TrackingClientService {
    /**
     * The six tab-view methods take no arguments and share AnalyticsTabViewMutation.Data, so only
     * the method called tells which tab is being reported.
     */
    suspend fun trackNewsEventsTabView(): Response<AnalyticsTabViewMutation.Data>
    suspend fun trackBuildingInfoTabView(): Response<AnalyticsTabViewMutation.Data>
    suspend fun trackAccessControlTabView(): Response<AnalyticsTabViewMutation.Data>
    suspend fun trackSearchTabView(): Response<AnalyticsTabViewMutation.Data>
    suspend fun trackHomeTabView(): Response<AnalyticsTabViewMutation.Data>
    suspend fun trackProfileTabView(): Response<AnalyticsTabViewMutation.Data>
    /**
     * A site switch is reported with just the buildingId string.
     */
    suspend fun trackChangeBuilding(buildingId: String): Response<AnalyticsSiteSwitchMutation.Data>

    /**
     * Entering and leaving a car park are separate mutations, and each takes only the lane name.
     */
    suspend fun trackEnterCarPark(laneName: String): Response<AnalyticsEnterCarParkMutation.Data>
    suspend fun trackExitCarPark(laneName: String): Response<AnalyticsExitCarParkMutation.Data>
    /**
     * Only link may be null; body, siteUuid and title are required.
     */
    suspend fun trackOpenPushNotification(body: String, link: String?, siteUuid: String, title: String): Response<AnalyticsOpenPushNotificationMutation.Data>

    /**
     * Argument order differs between the two access-pass methods: this one takes siteId then
     * userId, while trackHiDAccessPass takes userId then siteId. Both are Strings, so swapped
     * positional arguments still compile.
     */
    suspend fun trackViciniteeAccessPassView(siteId: String, userId: String): Response<AccessPassMutation.Data>
    /**
     * Only the two ids and communicationWasSuccessful are required; readerId, passMethod and
     * openingType may be null.
     */
    suspend fun trackHiDAccessPass(
        userId: String,
        siteId: String,
        communicationWasSuccessful: Boolean,
        readerId: String?,
        passMethod: AccessControlProtocolType?,
        openingType: FenrotraOpeningType?
    ): Response<AccessPassMutation.Data>

    /**
     * The six content-view methods each take one required content id plus the same nullable
     * trailing pair, homeFeedMetricName and homeFeedPosition.
     */
    suspend fun trackNewsArticleView(
        newsId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ): Response<AnalyticsViewNewsPostMutation.Data>

    suspend fun trackEventView(
        eventId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ): Response<AnalyticsViewEventPostMutation.Data>

    suspend fun trackProductView(
        productId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ): Response<AnalyticsViewProductMutation.Data>

    suspend fun trackBuildingInfoView(
        articleId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ): Response<AnalyticsViewBuildingInfoPostMutation.Data>

    suspend fun trackDealView(
        dealId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ): Response<AnalyticsViewDealMutation.Data>

    suspend fun trackVendorView(
        vendorId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ): Response<AnalyticsViewVendorMutation.Data>

    /**
     * Takes a dealId but returns AnalyticsAffiliateClickMutation data rather than the deal-view
     * type, and it has no home feed arguments.
     */
    suspend fun trackAffiliateLinkView(dealId: String): Response<AnalyticsAffiliateClickMutation.Data>
    suspend fun trackVendorCategoryView(categoryId: String): Response<AnalyticsViewVendorCategoryMutation.Data>

}
