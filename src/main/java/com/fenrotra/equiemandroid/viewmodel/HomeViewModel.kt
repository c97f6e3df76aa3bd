/*
 * Backs the home screen: one refreshState drives every feed, so each autoRefresh() or
 * manualRefresh() restarts all the switchMaps and asks each repository again. The RefreshState's
 * isManual flag is passed down as each repository's force-refresh flag. Site-dependent values such
 * as the hero image, site name, widgets and siteId are getters that read ProfileRepository on each
 * access, so they follow a site change without a refresh. Nothing loads until the first refresh is
 * posted.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.persistence.model.event.Event
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.storage.settings.model.HomeWidget
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.repository.CuratedFeedRepository
import com.fenrotra.equiemandroid.repository.DiscountPromotionsRepository
import com.fenrotra.equiemandroid.repository.EventsRepository
import com.fenrotra.equiemandroid.repository.FeaturedFeedRepository
import com.fenrotra.equiemandroid.repository.ForMeRepository
import com.fenrotra.equiemandroid.repository.NewsRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.QuickLinksRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

/**
 * The home screen: the site's hero and name over it, and the widgets the site lists (quick links,
 * promotions, the feeds, the latest events and news and the popular products), each reloaded on a refresh.
 */
class HomeViewModel(
    private val profileRepository: ProfileRepository,
    private val quickLinksRepository: QuickLinksRepository,
    private val discountPromotionsRepository: DiscountPromotionsRepository,
    private val featuredFeedRepository: FeaturedFeedRepository,
    private val forMeRepository: ForMeRepository,
    private val curatedFeedRepository: CuratedFeedRepository,
    private val eventsRepository: EventsRepository,
    private val newsRepository: NewsRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    /**
     * Written only by autoRefresh() and manualRefresh(), each posting a new RefreshState.
     */
    private val refreshState = MutableLiveData<RefreshState>()

    // A manual refresh (pull-to-refresh) goes to the network; an automatic one may use the cache.
    val quickLinks: LiveData<Resource<List<Quicklink>>> = refreshState.switchMap {
        quickLinksRepository.quickLinks(it.isManual)
    }

    val discountPromotions: LiveData<Resource<List<HomeDiscountPromotion>>> = refreshState.switchMap {
        discountPromotionsRepository.discountPromotions(it.isManual)
    }

    val featuredFeed: LiveData<Resource<List<FeaturedFeedItem>>> = refreshState.switchMap {
        featuredFeedRepository.featuredFeed(it.isManual)
    }

    val forMeFeed: LiveData<Resource<List<ForMeFeedItem>>> = refreshState.switchMap {
        forMeRepository.fetchForMeFeed(it.isManual)
    }

    val eventsFeed: LiveData<Resource<List<Event>>> = refreshState.switchMap {
        // siteId is read when the refresh arrives, so the feed uses the site current at that
        // moment.
        eventsRepository.loadEventsFeed(siteId, forceRefresh = it.isManual)
    }

    val newsFeed: LiveData<Resource<List<NewsArticle>>> = refreshState.switchMap {
        newsRepository.loadLatestNewsFeed_PX74xSk(siteId, forceRefresh = it.isManual)
    }

    val popularProducts: LiveData<Resource<List<VendorPopularProductFeed>>> = refreshState.switchMap {
        shopRepository.loadPopularProducts(it.isManual)
    }

    /**
     * Empty string when there is no current site.
     */
    private val siteId: String
        get() = profileRepository.getCurrentDestination()?.uuid.orEmpty()

    val widgets: List<HomeWidget>
        get() = profileRepository.getHomeWidgets()

    val heroImage: String?
        get() = profileRepository.getCurrentDestination()?.branding?.appHeroImage

    /**
     * False when there is no site, no branding or no setting.
     */
    val showSiteNameOverHeroImage: Boolean
        get() = profileRepository.getCurrentDestination()?.branding?.textOverAppHeroImage ?: false

    val currentDestinationName: String
        get() = profileRepository.getCurrentDestination()?.name.orEmpty()

    /**
     * Null when there is no stored profile or it has no picture.
     */
    val profileImage: String?
        get() = profileRepository.getProfile()?.pictureURL

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    /**
     * Each call makes a new LiveData bound to refreshState; once observed it loads with the latest
     * refresh state and reloads on each later one, so callers should keep the returned instance.
     */
    fun curatedFeed(feedId: String): LiveData<Resource<List<CuratedFeedItem>>> = refreshState.switchMap {
        curatedFeedRepository.curatedFeed(feedId, it.isManual)
    }

    fun autoRefresh() {
        // Marked as automatic; the repositories only receive its isManual flag.
        refreshState.value = RefreshState(isAuto = true)
    }

    fun manualRefresh() {
        // Passes isManual = true down, so each repository is asked to force a fresh load.
        refreshState.value = RefreshState(isManual = true)
    }
}
