/*
 * Registers in one Koin module how each API service interface is built. Each entry binds a
 * ...ClientService interface to its client class as a factory, so every resolution creates a new
 * client object. Each client receives a NetworkClient looked up by qualifier, along with a
 * parameter list passed on to that network client's own definition. Most entries pass null, while
 * the search entry forwards a string from whoever resolves it. The avatar uploader takes an
 * unqualified FileUploadClient instead, and all wiring runs only when a consumer resolves a
 * service type.
 */
package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AccessParkingClient
import com.fenrotra.equiemandroid.module.network.api.client.AccessParkingClientService
import com.fenrotra.equiemandroid.module.network.api.client.AccessPassClient
import com.fenrotra.equiemandroid.module.network.api.client.AccessPassClientService
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClient
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClient
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClient
import com.fenrotra.equiemandroid.module.network.api.client.AvatarUploadClientService
import com.fenrotra.equiemandroid.module.network.api.client.BookingClient
import com.fenrotra.equiemandroid.module.network.api.client.BookingClientService
import com.fenrotra.equiemandroid.module.network.api.client.BuildingInfoClient
import com.fenrotra.equiemandroid.module.network.api.client.BuildingInfoClientService
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClient
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import com.fenrotra.equiemandroid.module.network.api.client.CommentClient
import com.fenrotra.equiemandroid.module.network.api.client.CommentClientService
import com.fenrotra.equiemandroid.module.network.api.client.CuratedFeedClient
import com.fenrotra.equiemandroid.module.network.api.client.CuratedFeedClientService
import com.fenrotra.equiemandroid.module.network.api.client.DiscountPromotionClient
import com.fenrotra.equiemandroid.module.network.api.client.DiscountPromotionClientService
import com.fenrotra.equiemandroid.module.network.api.client.EventClient
import com.fenrotra.equiemandroid.module.network.api.client.EventClientService
import com.fenrotra.equiemandroid.module.network.api.client.FeaturedFeedClient
import com.fenrotra.equiemandroid.module.network.api.client.FeaturedFeedClientService
import com.fenrotra.equiemandroid.module.network.api.client.ForMeClient
import com.fenrotra.equiemandroid.module.network.api.client.ForMeClientService
import com.fenrotra.equiemandroid.module.network.api.client.NewsClient
import com.fenrotra.equiemandroid.module.network.api.client.NewsClientService
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClient
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.network.api.client.SearchClient
import com.fenrotra.equiemandroid.module.network.api.client.SearchClientService
import com.fenrotra.equiemandroid.module.network.api.client.ShopClient
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.network.api.client.SubscriptionClient
import com.fenrotra.equiemandroid.module.network.api.client.SubscriptionClientService
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClient
import com.fenrotra.equiemandroid.module.network.api.client.TermsConditionClientService
import com.fenrotra.equiemandroid.module.network.api.client.TrackingClient
import com.fenrotra.equiemandroid.module.network.api.client.TrackingClientService
import com.fenrotra.equiemandroid.module.network.api.client.TrendingClient
import com.fenrotra.equiemandroid.module.network.api.client.TrendingClientService
import com.fenrotra.equiemandroid.module.network.client.FileUploadClient
import com.fenrotra.equiemandroid.module.network.client.NetworkClient

import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Every API client is a factory built on the gateway network client.
val apiModule = module {
    // Only the interface type is registered, so consumers must ask for AccessParkingClientService;
    // a request for AccessParkingClient itself finds no definition in this module.
    factory<AccessParkingClientService> {
        // The "GatewayClient" name must match the qualifier on the NetworkClient definition
        // character for character; a mismatch surfaces only as a resolution failure when this
        // factory runs.
        AccessParkingClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            // The lambda supplies the parameters that the gateway NetworkClient definition
            // receives; here that is a single null entry, the slot in which the search factory
            // places its caller's string.
            parametersOf(
                null
            )
        })
    }

    factory<AccessPassClientService> {
        AccessPassClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    // Both syndicate clients get the syndicate network client, which reads no parameters.
    factory<AnonymousSyndicateClientService> {
        // No parameter lambda is given, unlike the gateway entries, so this lookup hands the
        // syndicate definition an empty parameter list.
        AnonymousSyndicateClient(get<NetworkClient>(qualifier = named("SyndicateClient")))
    }

    factory<AuthenticatedSyndicateClientService> {
        AuthenticatedSyndicateClient(get<NetworkClient>(qualifier = named("SyndicateClient")))
    }

    factory<AvatarUploadClientService> {
        // Resolved by type alone with no qualifier, so an unqualified FileUploadClient definition
        // must be loaded or this factory fails when resolved.
        AvatarUploadClient(get<FileUploadClient>())
    }

    // The gateway entries that follow repeat this shape, each resolving the gateway client with a
    // null parameter; only the search entry departs from it.
    factory<BookingClientService> {
        BookingClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<BuildingInfoClientService> {
        BuildingInfoClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<CheckoutClientService> {
        CheckoutClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<CommentClientService> {
        CommentClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<CuratedFeedClientService> {
        CuratedFeedClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<DiscountPromotionClientService> {
        DiscountPromotionClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<EventClientService> {
        EventClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<FeaturedFeedClientService> {
        FeaturedFeedClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<NewsClientService> {
        NewsClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<ProfileClientService> {
        ProfileClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<ShopClientService> {
        ShopClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    // Only this gateway entry reads the caller's parameters: get<SearchClientService> {
    // parametersOf("abc") } hands "abc" to the gateway NetworkClient, while a plain
    // get<SearchClientService>() hands null, the same as every fixed-null entry.
    factory<SearchClientService> { params ->
        SearchClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            // getOrNull<String>() takes the first String among the caller's parameters and yields
            // null when there is none, so a call with no parameters or with only non-String values
            // still builds a client.
            parametersOf(
                params.getOrNull<String>()
            )
        })
    }

    // The terms client, like the other fixed-null entries, ignores any parameters its caller
    // passes; they are not forwarded to the gateway client.
    factory<TermsConditionClientService> {
        TermsConditionClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<TrackingClientService> {
        TrackingClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    // Each entry is keyed by its service type, so a second factory for one of these types would
    // collide with the existing entry rather than add another client.
    factory<SubscriptionClientService> {
        SubscriptionClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    factory<ForMeClientService> {
        ForMeClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }

    // As with every factory here, an error thrown while creating the gateway NetworkClient
    // propagates out of the resolution of TrendingClientService, so callers see it at the point
    // they inject the service.
    factory<TrendingClientService> {
        TrendingClient(get<NetworkClient>(qualifier = named("GatewayClient")) {
            parametersOf(
                null
            )
        })
    }
}
