/*
 * Registers a Koin singleton for every mapping service interface, each backed by its matching
 * provider class, so the rest of the app asks Koin for the interface and never builds a provider
 * itself. Providers that need the backend or local storage get network clients and storage
 * managers through get(), which Koin resolves from definitions in other modules. Single
 * definitions are created lazily on first request and then cached, so the order of definitions
 * here does not matter. Every module that supplies those dependencies must be loaded into the same
 * Koin application as this one, or resolution fails when the provider is first built.
 */
package com.fenrotra.equiemandroid.module.mapping.di

import com.fenrotra.equiemandroid.module.mapping.provider.AccessParkingServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.AccessPassServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.AuthServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.BookingServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.BuildingInfoServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.CommentServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.CuratedFeedServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.DiscountPromotionServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.EventsServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.FeaturedFeedServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.ForMeServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.ForgotPasswordServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.NewsServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.OrderServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.QuicklinkServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.SearchDestinationServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.SearchServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.ShopServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.SubscriptionServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.TrendingServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.UserDestinationServiceProvider
import com.fenrotra.equiemandroid.module.mapping.provider.UserProfileServiceProvider
import com.fenrotra.equiemandroid.module.mapping.service.AccessParkingService
import com.fenrotra.equiemandroid.module.mapping.service.AccessPassService
import com.fenrotra.equiemandroid.module.mapping.service.AuthService
import com.fenrotra.equiemandroid.module.mapping.service.BookingService
import com.fenrotra.equiemandroid.module.mapping.service.BuildingInfoService
import com.fenrotra.equiemandroid.module.mapping.service.CommentService
import com.fenrotra.equiemandroid.module.mapping.service.CuratedFeedService
import com.fenrotra.equiemandroid.module.mapping.service.DiscountPromotionService
import com.fenrotra.equiemandroid.module.mapping.service.EventsService
import com.fenrotra.equiemandroid.module.mapping.service.FeaturedFeedService
import com.fenrotra.equiemandroid.module.mapping.service.ForMeService
import com.fenrotra.equiemandroid.module.mapping.service.ForgotPasswordService
import com.fenrotra.equiemandroid.module.mapping.service.NewsService
import com.fenrotra.equiemandroid.module.mapping.service.OrderService
import com.fenrotra.equiemandroid.module.mapping.service.QuicklinkService
import com.fenrotra.equiemandroid.module.mapping.service.SearchDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.SearchService
import com.fenrotra.equiemandroid.module.mapping.service.ShopService
import com.fenrotra.equiemandroid.module.mapping.service.SubscriptionService
import com.fenrotra.equiemandroid.module.mapping.service.TrendingService
import com.fenrotra.equiemandroid.module.mapping.service.UserDestinationService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.api.client.AccessPassClientService
import com.fenrotra.equiemandroid.module.network.api.client.AnonymousSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.AuthenticatedSyndicateClientService
import com.fenrotra.equiemandroid.module.network.api.client.SubscriptionClientService
import com.fenrotra.equiemandroid.module.network.service.NetworkClientService
import com.fenrotra.equiemandroid.module.storage.destination.UserDestinationManager
import com.fenrotra.equiemandroid.module.storage.profile.UserProfileManager
import com.fenrotra.equiemandroid.module.storage.settings.SettingsManager

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The type parameter on each single is the lookup key, so a caller asking for a concrete provider
 * class instead of its interface finds no definition.
 */
val mappingModule: Module = module {
    // No-argument providers like this one take nothing from the container, so they can be created
    // even when no other module is loaded.
    single<AccessParkingService> {
        AccessParkingServiceProvider()
    }

    single<AccessPassService> {
        // The only dependency here is the access pass client, so this definition fails on first
        // use unless some loaded module defines AccessPassClientService.
        AccessPassServiceProvider(get<AccessPassClientService>())
    }

    single<AuthService> {
        // Auth takes two collaborators in constructor order, the anonymous syndicate client and
        // the network client service. Both must resolve, or the first request for AuthService
        // fails.
        AuthServiceProvider(get<AnonymousSyndicateClientService>(), get<NetworkClientService>())
    }

    single<BookingService> {
        BookingServiceProvider()
    }

    single<BuildingInfoService> {
        BuildingInfoServiceProvider()
    }

    single<CommentService> {
        CommentServiceProvider()
    }

    single<CuratedFeedService> {
        CuratedFeedServiceProvider()
    }

    single<DiscountPromotionService> {
        DiscountPromotionServiceProvider()
    }

    single<EventsService> {
        EventsServiceProvider()
    }

    single<FeaturedFeedService> {
        FeaturedFeedServiceProvider()
    }

    single<ForgotPasswordService> {
        // Takes the anonymous syndicate client, the same dependency type requested by the auth and
        // search destination providers.
        ForgotPasswordServiceProvider(get<AnonymousSyndicateClientService>())
    }

    single<NewsService> {
        NewsServiceProvider()
    }

    single<OrderService> {
        OrderServiceProvider()
    }

    single<QuicklinkService> {
        QuicklinkServiceProvider()
    }

    single<SearchDestinationService> {
        // Another provider built on the anonymous syndicate client rather than the authenticated
        // one used further down.
        SearchDestinationServiceProvider(
            get<AnonymousSyndicateClientService>()
        )
    }

    single<SearchService> {
        SearchServiceProvider()
    }

    single<ShopService> {
        ShopServiceProvider()
    }

    single<UserDestinationService> {
        // Receives the authenticated client and the destination storage manager.
        // UserProfileService below requests the same manager type, so both providers depend on
        // whatever instance Koin supplies for it.
        UserDestinationServiceProvider(
            get<AuthenticatedSyndicateClientService>(),
            get<UserDestinationManager>()
        )
    }

    single<UserProfileService> {
        // Has the widest set of dependencies in this module: the authenticated client plus three
        // storage managers. They are passed positionally, so this argument list must keep matching
        // the provider constructor's parameter order.
        UserProfileServiceProvider(
            get<AuthenticatedSyndicateClientService>(),
            get<UserDestinationManager>(),
            get<SettingsManager>(),
            get<UserProfileManager>()
        )
    }

    single<SubscriptionService> {
        // Subscription work goes through its own client type, which another loaded module has to
        // define.
        SubscriptionServiceProvider(get<SubscriptionClientService>())
    }

    // Like the earlier no-argument providers, this one and the trending provider need no container
    // lookups and are only instantiated when first requested.
    single<ForMeService> {
        ForMeServiceProvider()
    }

    single<TrendingService> {
        TrendingServiceProvider()
    }
}
