/*
 * Sends analytics events to a tracking service and logs each outcome at verbose level. Every
 * public method follows one pattern. It returns early when Config reports tracking disabled, then
 * logs the event. It then hands Coroutines.ioThenMain three lambdas: a request through the
 * injected TrackingClientService that yields the response's data, an error handler that logs the
 * failure under the class tag, and a handler that pulls one success flag from that data and logs
 * it. The methods return nothing and hold no state besides the injected client, so callers never
 * learn whether the service accepted an event.
 */
package com.fenrotra.equiemandroid.module.tracking

import com.fenrotra.equiemandroid.module.logging.extensions.e
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.network.api.client.TrackingClientService
import com.fenrotra.equiemandroid.module.storage.destination.model.AccessControlProtocolType
import com.fenrotra.equiemandroid.module.storage.destination.model.FenrotraOpeningType
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Implementing KoinComponent lets the inject() delegate below resolve the client from the Koin
 * container even though the tracker itself may be built with a plain constructor call.
 */
class FenrotraTracker : KoinComponent {

    companion object {
        /**
         * Tab identifiers accepted by trackTabView; the constant's name is interpolated into that
         * method's log lines.
         */
        enum class TabName {
            HOME,
            NEWS_EVENTS,
            BUILDING_INFO,
            PROFILE,
            SEARCH,
            PASS
        }
    }

    /**
     * Koin's inject delegate is lazy, so the client is looked up on first access, which happens
     * inside a request lambda rather than when the tracker is created.
     */
    internal val client: TrackingClientService by inject()

    /**
     * siteId and userId are forwarded to the client in the same order they arrive.
     */
    fun trackViciniteeAccessPassView(siteId: String, userId: String) {
        // The disabled check comes before any logging, so when tracking is off nothing is logged
        // and no request is made.
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Vicinitee access pass viewed")
        // The first lambda performs the request and returns only the response's data. The second
        // receives an error and passes it to the tag's e extension. The third receives the data.
        Coroutines.ioThenMain(
            { client.trackViciniteeAccessPassView(siteId, userId).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.accessPassMetric?.success ?: false
                Timber.tag(getTAG()).v("Track - Vicinitee access pass viewed: $success")
            }
        )
    }

    /**
     * Takes userId before siteId, the reverse of trackViciniteeAccessPassView, so callers passing
     * positional strings can swap them unnoticed. Named arguments avoid that. readerId defaults to
     * null.
     */
    fun trackHiDAccessPass(userId: String, siteId: String, communicationWasSuccessful: Boolean,
                           passMethod: AccessControlProtocolType?, openingType: FenrotraOpeningType?,
                           readerId: String? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - HiD access pass")
        Coroutines.ioThenMain(
            { client.trackHiDAccessPass(userId, siteId, communicationWasSuccessful, readerId, passMethod, openingType).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.accessPassMetric?.success ?: false
                Timber.tag(getTAG()).v("Track - HiD access pass: $success")
            }
        )
    }

    fun trackAffiliateLinkView(dealId: String) {
        if (!Config.isFenrotraTrackingEnabled()) return
        // dealId is logged before the request and again with its result, so the two lines can be
        // paired when several clicks are in flight.
        Timber.tag(getTAG()).v("Track - Affiliate link viewed ($dealId)")
        Coroutines.ioThenMain(
            { client.trackAffiliateLinkView(dealId).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsAffiliateClick?.success ?: false
                Timber.tag(getTAG()).v("Track - Affiliate link viewed ($dealId): $success")
            }
        )
    }

    /**
     * homeFeedMetricName and homeFeedPosition default to null. When omitted, they are passed to
     * the client as null and appear as the text null in the log, for example "from source 'null'
     * at position 'null'".
     */
    fun trackBuildingInfoView(articleId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - BuildingInfo Article viewed '$articleId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackBuildingInfoView(articleId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.success
                Timber.tag(getTAG()).v("Track - BuildingInfo Article viewed '$articleId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    fun trackDealView(dealId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Deal viewed '$dealId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackDealView(dealId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsViewDeal?.success ?: false
                Timber.tag(getTAG()).v("Track - Deal viewed '$dealId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    /**
     * The lane name is the only value sent; it is logged before and after the request.
     */
    fun trackEnterCarPark(laneName: String) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Enter car park ($laneName)")
        Coroutines.ioThenMain(
            { client.trackEnterCarPark(laneName).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsEnterCarpark?.success ?: false
                Timber.tag(getTAG()).v("Track - Enter car park ($laneName): $success")
            }
        )
    }

    /**
     * Mirrors trackEnterCarPark with the same lane argument, but reads analyticsExitCarpark from
     * the result.
     */
    fun trackExitCarPark(laneName: String) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Exit car park ($laneName)")
        Coroutines.ioThenMain(
            { client.trackExitCarPark(laneName).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsExitCarpark?.success ?: false
                Timber.tag(getTAG()).v("Track - Exit car park ($laneName): $success")
            }
        )
    }

    /**
     * body, link, siteUuid and title are all sent, but only title appears in the logs; link may be
     * null.
     */
    fun trackOpenPushNotification(body: String, link: String?, siteUuid: String, title: String) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Open Push Notification ($title)")
        Coroutines.ioThenMain(
            { client.trackOpenPushNotification(body, link, siteUuid, title).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsPushTrack?.success ?: false
                Timber.tag(getTAG()).v("Track - Open Push Notification ($title): $success")
            }
        )
    }

    fun trackEventView(eventId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Event viewed '$eventId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackEventView(eventId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.success ?: false
                Timber.tag(getTAG()).v("Track - Event viewed '$eventId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    /**
     * Same optional home-feed source and position handling as the other view methods.
     */
    fun trackNewsArticleView(newsId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - News Article viewed '$newsId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackNewsArticleView(newsId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.success ?: false
                Timber.tag(getTAG()).v("Track - News Article viewed '$newsId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    fun trackProductView(productId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Product viewed '$productId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackProductView(productId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsViewProduct?.success ?: false
                Timber.tag(getTAG()).v("Track - Product viewed '$productId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    /**
     * Issues the same client.trackProductView request as trackProductView, with productId and the
     * home-feed values. Nothing in the request marks it as a subscription; only the log text
     * differs.
     */
    fun trackSubscriptionView(productId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Subscription viewed '$productId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackProductView(productId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsViewProduct?.success ?: false
                Timber.tag(getTAG()).v("Track - Subscription viewed '$productId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    /**
     * buildingId is sent to the service but appears in neither log line.
     */
    fun trackChangeBuilding(buildingId: String) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Building switch")
        Coroutines.ioThenMain(
            { client.trackChangeBuilding(buildingId).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsSiteSwitch?.success ?: false
                Timber.tag(getTAG()).v("Track - Building switch: $success")
            }
        )
    }

    fun trackTabView(tabName: TabName) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Tab selection for '$tabName'")
        Coroutines.ioThenMain(
            { trackTabViewData(tabName) },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsTabView?.success ?: false
                Timber.tag(getTAG()).v("Track - Tab selection for '$tabName': $success")
            }
        )
    }

    /**
     * Same shape as the other home-feed view methods; the result flag comes from
     * analyticsViewVendor.
     */
    fun trackVendorView(vendorId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Vendor viewed '$vendorId' from source '$homeFeedMetricName' at position '$homeFeedPosition'")
        Coroutines.ioThenMain(
            { client.trackVendorView(vendorId, homeFeedMetricName, homeFeedPosition).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsViewVendor?.success ?: false
                Timber.tag(getTAG()).v("Track - Vendor viewed '$vendorId' from source '$homeFeedMetricName' at position '$homeFeedPosition': $success")
            }
        )
    }

    /**
     * Takes only the category id, with no home-feed source or position, unlike trackVendorView.
     */
    fun trackVendorCategoryView(categoryId: String) {
        if (!Config.isFenrotraTrackingEnabled()) return
        Timber.tag(getTAG()).v("Track - Vendor category viewed ($categoryId)")
        Coroutines.ioThenMain(
            { client.trackVendorCategoryView(categoryId).data },
            { error ->
                getTAG().e(error)
            },
            { data ->
                val success = data?.analyticsViewVendorCategory?.success ?: false
                Timber.tag(getTAG()).v("Track - Vendor category viewed ($categoryId): $success")
            }
        )
    }
}
