/*
 * Reports analytics events to the gateway: views of deals, events, news, vendors, building info,
 * products and vendor categories; tab views; affiliate clicks; car park lane entry and exit;
 * building changes; opened push notifications; and access pass use. Each method builds one
 * generated mutation, stamps it with a Date() taken when the method runs, sends it through
 * NetworkClient.mutate and returns the Response. Nullable arguments are wrapped with
 * Input.optional, and in Apollo that leaves a null value out of the request instead of sending an
 * explicit null. No state is kept between calls, so they can be made in any order.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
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
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessPassMethod
import com.fenrotra.equiemandroid.module.network.gateway.type.AccessPassSystem
import com.fenrotra.equiemandroid.module.network.gateway.type.OpeningType
import com.fenrotra.equiemandroid.module.network.gateway.type.TabName
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlProtocolType
import com.fenrotra.equiemandroid.module.storage.destination.model.FenrotraOpeningType
import java.util.Date
import java.util.Locale

class TrackingClient(private val client: NetworkClient) : TrackingClientService {

    /**
     * homeFeedPosition fills navPosition and homeFeedMetricName fills navSource, and the trailing
     * Date() is passed by position as the fourth constructor argument. For example, position 3
     * with a null metric name sends navPosition 3 and leaves navSource out.
     */
    override suspend fun trackDealView(
        dealId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ) =
        AnalyticsViewDealMutation(
            dealId = dealId, navPosition = Input.optional(homeFeedPosition),
            navSource = Input.optional(homeFeedMetricName), Date()
        )
            .let { client.mutate(it) }

    /**
     * Same shape as the deal view, but the event id is sent as contentId, as the news and building
     * info views also do.
     */
    override suspend fun trackEventView(
        eventId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ) =
        AnalyticsViewEventPostMutation(
            contentId = eventId,
            navPosition = Input.optional(homeFeedPosition),
            navSource = Input.optional(homeFeedMetricName),
            Date()
        ).let { client.mutate(it) }

    /**
     * The gateway field for news is contentId, so newsId is sent under that name.
     */
    override suspend fun trackNewsArticleView(
        newsId: String, homeFeedMetricName: String?, homeFeedPosition: Int?
    ) =
        AnalyticsViewNewsPostMutation(
            contentId = newsId,
            navPosition = Input.optional(homeFeedPosition),
            navSource = Input.optional(homeFeedMetricName),
            Date()
        )
            .let { client.mutate(it) }

    /**
     * Vendor views carry the vendor id as vendorId, with the same optional feed position and
     * source.
     */
    override suspend fun trackVendorView(
        vendorId: String, homeFeedMetricName: String?, homeFeedPosition: Int?
    ) =
        AnalyticsViewVendorMutation(
            vendorId = vendorId,
            navPosition = Input.optional(homeFeedPosition),
            navSource = Input.optional(homeFeedMetricName),
            Date()
        )
            .let { client.mutate(it) }

    /**
     * Building info articles are posts too, so articleId is sent as contentId.
     */
    override suspend fun trackBuildingInfoView(
        articleId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ) = AnalyticsViewBuildingInfoPostMutation(
        contentId = articleId, navPosition = Input.optional(homeFeedPosition),
        navSource = Input.optional(homeFeedMetricName), timestamp = Date()
    )
        .let { client.mutate(it) }

    /**
     * Product views pass timestamp by name, while the deal, event, news and vendor views pass
     * Date() by position.
     */
    override suspend fun trackProductView(
        productId: String,
        homeFeedMetricName: String?,
        homeFeedPosition: Int?
    ) = AnalyticsViewProductMutation(
        productId = productId, navPosition = Input.optional(homeFeedPosition),
        navSource = Input.optional(homeFeedMetricName), timestamp = Date()
    )
        .let { client.mutate(it) }


    /**
     * All tab views share one mutation and differ only in the TabName constant; this one reports
     * TabName.PASSES for the access control tab.
     */
    override suspend fun trackAccessControlTabView(): Response<AnalyticsTabViewMutation.Data> =
    AnalyticsTabViewMutation(tabName = TabName.PASSES, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackBuildingInfoTabView(): Response<AnalyticsTabViewMutation.Data> =
        AnalyticsTabViewMutation(tabName = TabName.BUILDING_INFO, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackHomeTabView(): Response<AnalyticsTabViewMutation.Data> =
        AnalyticsTabViewMutation(tabName = TabName.HOME, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackProfileTabView(): Response<AnalyticsTabViewMutation.Data> =
        AnalyticsTabViewMutation(tabName = TabName.PROFILE, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackSearchTabView(): Response<AnalyticsTabViewMutation.Data> = //This Represents View of tab "Stores"
        AnalyticsTabViewMutation(tabName = TabName.STORE, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackNewsEventsTabView(): Response<AnalyticsTabViewMutation.Data> =
        AnalyticsTabViewMutation(tabName = TabName.NEWS_EVENTS, timestamp = Date())
            .let { client.mutate(it) }

    /**
     * Category views and affiliate clicks carry only an id and the time, with no feed position or
     * source.
     */
    override suspend fun trackVendorCategoryView(categoryId: String): Response<AnalyticsViewVendorCategoryMutation.Data> =
        AnalyticsViewVendorCategoryMutation(categoryId = categoryId, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackAffiliateLinkView(dealId: String): Response<AnalyticsAffiliateClickMutation.Data> =
        AnalyticsAffiliateClickMutation(dealId = dealId, timestamp = Date())
            .let { client.mutate(it) }

    /**
     * Car park entry and exit send the lane name as given and differ only in the mutation type.
     */
    override suspend fun trackEnterCarPark(laneName: String): Response<AnalyticsEnterCarParkMutation.Data> =
        AnalyticsEnterCarParkMutation(laneName = laneName, timestamp = Date())
            .let { client.mutate(it) }

    override suspend fun trackExitCarPark(laneName: String): Response<AnalyticsExitCarParkMutation.Data> =
        AnalyticsExitCarParkMutation(laneName = laneName, timestamp = Date())
            .let { client.mutate(it) }

    /**
     * buildingId is sent as siteId. No format check is done here.
     */
    override suspend fun trackChangeBuilding(buildingId: String): Response<AnalyticsSiteSwitchMutation.Data> =
        AnalyticsSiteSwitchMutation(siteId = buildingId, timestamp = Date())
            .let { client.mutate(it) }

    /**
     * Only link is optional: body, title and siteUuid are required and sent as given, and a null
     * link is left out of the request.
     */
    override suspend fun trackOpenPushNotification(
        body: String,
        link: String?,
        siteUuid: String,
        title: String
    ): Response<AnalyticsOpenPushNotificationMutation.Data> =
        AnalyticsOpenPushNotificationMutation(
            body = body,
            link = Input.optional(link),
            siteUuid = siteUuid,
            timestamp = Date(),
            title = title
        ).let { client.mutate(it) }


    /**
     * Records an access pass attempt under AccessPassSystem.HID, failed ones included, because
     * communicationWasSuccessful is passed through from the caller. A null readerId, passMethod or
     * openingType leaves that field out.
     */
    override suspend fun trackHiDAccessPass(
        userId: String,
        siteId: String,
        communicationWasSuccessful: Boolean,
        readerId: String?,
        passMethod: AccessControlProtocolType?,
        openingType: FenrotraOpeningType?
    ): Response<AccessPassMutation.Data> =
        AccessPassMutation(
            userId = userId,
            siteId = siteId,
            communicationWasSuccessful = communicationWasSuccessful,
            integrationSystem = AccessPassSystem.HID,
            readerId = Input.optional(readerId),
            passMethod = Input.optional(
                passMethod?.let {
                    // The local enum is mapped to the gateway enum by its name, lowercased with
                    // the device locale and looked up with safeValueOf. A constant named ABC is
                    // matched against the raw value abc, so the mapping holds only while the two
                    // enums keep matching names, and Apollo's generated safeValueOf returns its
                    // unknown constant for a name with no match instead of throwing.
                    AccessPassMethod.safeValueOf(it.name.lowercase(Locale.getDefault()))
                }),
            openingType = Input.optional(
                openingType?.let { OpeningType.safeValueOf(it.name.lowercase(Locale.getDefault())) }),
            timestamp = Date()
        )
            .let { client.mutate(it) }

    /**
     * These passes are logged with communicationWasSuccessful fixed to true, and readerId,
     * passMethod and openingType are left at the mutation's defaults. The parameter order here is
     * siteId then userId, the reverse of trackHiDAccessPass.
     */
    override suspend fun trackViciniteeAccessPassView(siteId: String, userId: String) =
        AccessPassMutation(
            userId = userId,
            siteId = siteId,
            communicationWasSuccessful = true,
            integrationSystem = AccessPassSystem.VICINITEE,
            timestamp = Date()
        )
            .let { client.mutate(it) }

}
