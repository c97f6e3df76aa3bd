/*
 * Registers each repository with Koin as one shared instance under its interface type. Each get()
 * is resolved by Koin from the type of the matching constructor parameter, and androidContext()
 * returns the context given when Koin was started. An instance is built the first time something
 * asks for its interface, not when the module is loaded, so a missing dependency surfaces only at
 * that first request.
 */
package com.fenrotra.equiemandroid.di

import com.fenrotra.equiemandroid.repository.AccessParkingRepository
import com.fenrotra.equiemandroid.repository.AccessParkingRepositoryImpl
import com.fenrotra.equiemandroid.repository.AccessPassRepository
import com.fenrotra.equiemandroid.repository.AccessPassRepositoryImpl
import com.fenrotra.equiemandroid.repository.BookingRepository
import com.fenrotra.equiemandroid.repository.BookingRepositoryImpl
import com.fenrotra.equiemandroid.repository.BuildingInfoRepository
import com.fenrotra.equiemandroid.repository.BuildingInfoRepositoryImpl
import com.fenrotra.equiemandroid.repository.CalendarRepository
import com.fenrotra.equiemandroid.repository.CalendarRepositoryImpl
import com.fenrotra.equiemandroid.repository.CuratedFeedRepository
import com.fenrotra.equiemandroid.repository.CuratedFeedRepositoryImpl
import com.fenrotra.equiemandroid.repository.DiscountPromotionsRepository
import com.fenrotra.equiemandroid.repository.DiscountPromotionsRepositoryImpl
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.fenrotra.equiemandroid.repository.EventsRepositoryImpl
import com.fenrotra.equiemandroid.repository.FeaturedFeedRepository
import com.fenrotra.equiemandroid.repository.FeaturedFeedRepositoryImpl
import com.fenrotra.equiemandroid.repository.ForMeRepository
import com.fenrotra.equiemandroid.repository.ForMeRepositoryImpl
import com.fenrotra.equiemandroid.repository.HiDRepository
import com.fenrotra.equiemandroid.repository.HiDRepositoryImpl
import com.fenrotra.equiemandroid.repository.NewsEventsFeedRepository
import com.fenrotra.equiemandroid.repository.NewsEventsFeedRepositoryImpl
import com.fenrotra.equiemandroid.repository.NewsRepository
import com.fenrotra.equiemandroid.repository.NewsRepositoryImpl
import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.OrderRepositoryImpl
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepositoryImpl
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ProfileRepositoryImpl
import com.fenrotra.equiemandroid.repository.QuickLinksRepository
import com.fenrotra.equiemandroid.repository.QuickLinksRepositoryImpl
import com.fenrotra.equiemandroid.repository.SearchRepository
import com.fenrotra.equiemandroid.repository.ShopRepository
import com.fenrotra.equiemandroid.repository.ShopRepositoryImpl
import com.fenrotra.equiemandroid.repository.SearchRepositoryImpl
import com.fenrotra.equiemandroid.repository.SubscriptionRepository
import com.fenrotra.equiemandroid.repository.SubscriptionRepositoryImpl
import com.fenrotra.equiemandroid.repository.TermsConditionRepository
import com.fenrotra.equiemandroid.repository.TermsConditionRepositoryImpl
import com.fenrotra.equiemandroid.repository.TrendingRepository
import com.fenrotra.equiemandroid.repository.TrendingRepositoryImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's repositories, each bound to its interface in the repository package (the log-in
 * module binds the module.login.repository ones). Their services, DAOs and trackers come from
 * the mapping, persistence and tracking modules.
 */
val repositoryModule: Module = module {
    // Eight injected dependencies plus the context. Each get() takes its type from the parameter
    // in the same position, so two parameters of one type would receive the same definition.
    single<ProfileRepository> { ProfileRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), androidContext()) }
    // Registered only under AccessPassRepository, so asking Koin for AccessPassRepositoryImpl
    // itself finds no definition.
    single<AccessPassRepository> { AccessPassRepositoryImpl(get(), get()) }
    single<AccessParkingRepository> { AccessParkingRepositoryImpl(get(), get(), get()) }
    // Four dependencies. As with the others, the get() calls only have to line up with the
    // constructor's parameter positions.
    single<PaymentMethodRepository> { PaymentMethodRepositoryImpl(get(), get(), get(), get()) }
    single<SubscriptionRepository> { SubscriptionRepositoryImpl(get(), get()) }
    // Thirteen dependencies, all resolved by type when the shop repository is first requested; any
    // one without a definition makes that request fail.
    single<ShopRepository> { ShopRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<TermsConditionRepository> { TermsConditionRepositoryImpl(get(), get(), get()) }
    // single keeps one instance for the whole Koin context, so every caller of SearchRepository
    // shares the same object and any state it holds.
    single<SearchRepository> { SearchRepositoryImpl(get(), get()) }
    single<TrendingRepository> { TrendingRepositoryImpl(get(), get()) }
    single<CuratedFeedRepository> { CuratedFeedRepositoryImpl(get(), get()) }
    single<DiscountPromotionsRepository> { DiscountPromotionsRepositoryImpl(get(), get()) }
    single<FeaturedFeedRepository> { FeaturedFeedRepositoryImpl(get(), get()) }
    single<ForMeRepository> { ForMeRepositoryImpl(get(), get()) }
    single<QuickLinksRepository> { QuickLinksRepositoryImpl(get(), get()) }
    single<EventsRepository> { EventsRepositoryImpl(get(), get(), get(), get(), get()) }
    single<NewsRepository> { NewsRepositoryImpl(get(), get(), get(), get(), get()) }
    single<NewsEventsFeedRepository> { NewsEventsFeedRepositoryImpl(get(), get()) }
    single<OrderRepository> { OrderRepositoryImpl(get(), get(), get()) }
    single<BookingRepository> { BookingRepositoryImpl(get()) }
    single<BuildingInfoRepository> { BuildingInfoRepositoryImpl(get(), get(), get(), get()) }
    // Needs only the context; androidContext() throws if Koin was started without one.
    single<CalendarRepository> { CalendarRepositoryImpl(androidContext()) }
    // Like the calendar repository, built from the context alone with no other definitions needed.
    single<HiDRepository> { HiDRepositoryImpl(androidContext()) }
}
