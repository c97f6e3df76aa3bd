package com.fenrotra.equiemandroid.module.network.di

import com.fenrotra.equiemandroid.module.network.api.client.AccessParkingClientService
import com.fenrotra.equiemandroid.module.network.api.client.CuratedFeedClientService
import com.fenrotra.equiemandroid.module.network.api.client.DiscountPromotionClientService
import com.fenrotra.equiemandroid.module.network.api.client.EventClientService
import com.fenrotra.equiemandroid.module.network.api.client.FeaturedFeedClientService
import com.fenrotra.equiemandroid.module.network.api.client.NewsClientService
import com.fenrotra.equiemandroid.module.network.api.client.ProfileClientService
import com.fenrotra.equiemandroid.module.network.api.client.SearchClientService
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier shared by the single NetworkClient and every factory that looks it up, so both sides
 * must use this name.
 */
const val GATEWAY_CLIENT = "GatewayClient"

const val SYNDICATE_CLIENT = "SyndicateClient"

val networkModule = module {
    // A single: built on the first lookup only, so later parameters are ignored and that first URL
    // is kept.
    single<NetworkClient>(named(GATEWAY_CLIENT)) { params ->
        val gatewayUrl: String? = params[0]

        NetworkClient(gatewayUrl, get())
    }
}

/**
 * Each factory makes a new service per injection, all over the one gateway client.
 */
val apiModule = module {
    factory<AccessParkingClientService>(definition = AccessParkingClientFactory)

    factory<CuratedFeedClientService>(definition = CuratedFeedClientFactory)

    factory<DiscountPromotionClientService>(definition = DiscountPromotionClientFactory)

    factory<EventClientService>(definition = EventClientFactory)

    factory<FeaturedFeedClientService>(definition = FeaturedFeedClientFactory)

    factory<NewsClientService>(definition = NewsClientFactory)

    factory<ProfileClientService>(definition = ProfileClientFactory)

    factory<ShopClientService>(definition = ShopClientFactory)

    factory<SearchClientService>(definition = SearchClientFactory)
}
