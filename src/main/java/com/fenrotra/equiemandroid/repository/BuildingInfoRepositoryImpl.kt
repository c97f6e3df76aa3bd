/*
 * Loads building info articles and their feed through NetworkBoundResource, and the screens read
 * them from the database. The repository remembers which category the stored feed was fetched for,
 * so shouldFetch goes to the network when another category is wanted. Each feed call also keeps
 * the stored size, so loading more asks for a longer list. Article views are reported to both
 * trackers.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.BuildingInfoService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.dao.BuildingInfoDao
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticleFeed
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

/**
 * Building info articles are stored in the database and read back from it; the network refreshes
 * them when asked or when nothing is stored.
 */
class BuildingInfoRepositoryImpl(
    private val buildingInfoDao: BuildingInfoDao,
    private val buildingInfoService: BuildingInfoService,
    private val fenrotraTracker: FenrotraTracker,
    private val firebaseTracker: FirebaseTracker
) : BuildingInfoRepository {

    // Category of the feed last saved to the database; unknown until a feed is saved here.
    @Volatile
    private var storedFeedCategoryId: String? = null
    /**
     * Tells never saved apart from saved with a null category, since both leave
     * storedFeedCategoryId null; Volatile makes a write from one thread visible to reads on
     * another.
     */
    @Volatile
    private var storedFeedKnown = false

    override fun loadArticlesFeed(categoryId: String?, loadMore: Boolean, shouldRefresh: Boolean): LiveData<Resource<List<BuildingInfoArticle>>> {
        return object : NetworkBoundResource<List<BuildingInfoArticle>, List<BuildingInfoArticle>>() {
            // Size of the feed last read from the database, so loading more asks for one more page.
            private var storedCount = 0

            override fun saveCallResult(item: List<BuildingInfoArticle>) {
                // The feed rows keep the order the server sent.
                buildingInfoDao.saveBuildingEventFeed(
                    item,
                    item.mapIndexed { index, article -> BuildingInfoArticleFeed(buildingInfoArticleId = article.id, sortBy = index) }
                )
                // Set only after the save, so a failed fetch leaves the old category in place and
                // the next call for another category fetches again.
                storedFeedCategoryId = categoryId
                storedFeedKnown = true
            }

            override fun shouldFetch(data: List<BuildingInfoArticle>?): Boolean {
                storedCount = data?.size ?: 0
                // Example: the stored feed came from category a, and a call with categoryId null
                // finds null != a and fetches; a later call for a, with 12 articles stored and
                // both flags false, fetches nothing.
                val otherCategory = !storedFeedKnown || storedFeedCategoryId != categoryId
                return shouldRefresh || loadMore || otherCategory || data.isNullOrEmpty()
            }

            /**
             * Reads the whole stored feed with no category filter, which is why the stored
             * category has to be tracked.
             */
            override fun loadFromDb(): LiveData<List<BuildingInfoArticle>> = buildingInfoDao.loadBuildingInfoFeed()

            /**
             * With 30 articles stored, loading more asks for 60; any other fetch asks for 30.
             */
            override fun createCall(): LiveData<ApiResponse<List<BuildingInfoArticle>>> =
                buildingInfoService.fetchArticles(
                    maxItems = if (loadMore) storedCount + PAGE_SIZE else PAGE_SIZE,
                    categoryId = categoryId
                )

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }

    override fun loadArticle(articleId: String, forceRefresh: Boolean): LiveData<Resource<BuildingInfoArticle>> {
        return object : NetworkBoundResource<BuildingInfoArticle, BuildingInfoArticle>() {
            override fun saveCallResult(item: BuildingInfoArticle) = buildingInfoDao.insertOrUpdate(item)

            /**
             * A stored article is reused unless forceRefresh is set; an article not yet stored is
             * always fetched.
             */
            override fun shouldFetch(data: BuildingInfoArticle?): Boolean = forceRefresh || data == null

            override fun loadFromDb(): LiveData<BuildingInfoArticle> = buildingInfoDao.loadById(articleId)

            override fun createCall(): LiveData<ApiResponse<BuildingInfoArticle>> = buildingInfoService.fetchArticle(articleId)

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }

    override fun trackView(articleId: String, siteId: String, homeFeedMetricName: String?, homeFeedPosition: Int?) {
        // Only the Firebase record receives siteId.
        fenrotraTracker.trackBuildingInfoView(articleId, homeFeedMetricName, homeFeedPosition)
        firebaseTracker.recordBuildingInfoView(articleId, siteId)
    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}
