package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.building.BuildingInfoArticle
import com.fenrotra.equiemandroid.module.utils.Resource

interface BuildingInfoRepository {

    /**
     * Articles of the category, or of every category when categoryId is null. shouldRefresh
     * fetches them again even when some are stored.
     */
    fun loadArticlesFeed(categoryId: String?, loadMore: Boolean, shouldRefresh: Boolean): LiveData<Resource<List<BuildingInfoArticle>>>

    fun loadArticle(articleId: String, forceRefresh: Boolean): LiveData<Resource<BuildingInfoArticle>>

    fun trackView(articleId: String, siteId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null)
}
