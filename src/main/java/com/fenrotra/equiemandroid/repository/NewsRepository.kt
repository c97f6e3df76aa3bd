package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.mapping.model.AddCommentInput
import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.utils.Resource

/**
 * Loads report results and errors through observed LiveData wrapped in Resource, while trackView
 * returns nothing.
 */
interface NewsRepository {

    /**
     * forceRefresh has no default, so every caller must choose it. It follows a defaulted
     * parameter, so a caller omitting maxItems must pass forceRefresh by name.
     */
    fun loadLatestNewsFeed_PX74xSk(
        buildingId: String,
        maxItems: Int = 50,
        forceRefresh: Boolean
    ): LiveData<Resource<List<NewsArticle>>>

    /**
     * This fully qualified Resource is the same class as the imported one.
     */
    fun loadNewsArticle_cqtIn_k(articleId: String): LiveData<com.fenrotra.equiemandroid.module.utils.Resource<NewsArticle>>

    /**
     * Load comments for a news article
     *
     * @param newsId the id of the news article
     * @param maxItems The maximum items you'd like in the result
     * @param cursor (optional) The cursor for the page returned by the most
     *                    recent query's result (used for paginating through the results)
     */
    fun loadComments_gffmaKY(
        newsId: String,
        maxItems: Int = 30,
        cursor: String? = null
    ): LiveData<com.fenrotra.equiemandroid.module.utils.Resource<CommentResult>>

    /**
     * Adds a comment to the news article.
     *
     * @param input All of the data necessary for adding a comment
     */
    fun addComment(input: AddCommentInput): LiveData<com.fenrotra.equiemandroid.module.utils.Resource<CommentResult>>

    /**
     * Toggle Like a news article.
     *
     * @param newsArticleId the id of the news article
     * @param buildingId the id of the building
     * @param hasLiked the like state of the article
     */
    fun toggleLike_MtFcicQ(newsArticleId: String, buildingId: String, hasLiked: Boolean): LiveData<com.fenrotra.equiemandroid.module.utils.Resource<Boolean>>

    /**
     * Track a view of a news article.
     *
     * @param newsId The id of the news article.
     * @param buildingId The id of the building.
     * @param homeFeedMetricName Optional feed view metric value.
     * @param homeFeedPosition Optional feed position value.
     */
    fun trackView_CjaUUdM(newsId: String, buildingId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null)
}
