/*
 * Serves the news feed, single articles, comment pages, new comments, like toggles and article
 * view tracking. Each network-backed method returns an anonymous NetworkBoundResource whose
 * overrides supply the database read, the fetch decision, the service call and the save. Feed and
 * articles are read from NewsDao. Comment results and like states have no table, so each of those
 * resources keeps its answer in a field, and loadFromDb wraps that field in a new MutableLiveData.
 * What a successful comment or like changes on the article, its comment count or its like flag, is
 * written to NewsDao in saveCallResult.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.AddCommentInput
import com.fenrotra.equiemandroid.module.mapping.model.CommentResult
import com.fenrotra.equiemandroid.module.mapping.model.ContentType
import com.fenrotra.equiemandroid.module.mapping.service.CommentService
import com.fenrotra.equiemandroid.module.mapping.service.NewsService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.NewsDao
import com.fenrotra.equiemandroid.module.persistence.model.news.LatestNewsFeed
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

/**
 * News articles are stored in the database; likes and comment counts are written to the stored
 * article once the server has accepted them. Comments are not stored.
 */
class NewsRepositoryImpl(
    private val newsDao: NewsDao,
    private val newsService: NewsService,
    private val commentService: CommentService,
    private val fenrotraTracker: FenrotraTracker,
    private val firebaseTracker: FirebaseTracker
) : NewsRepository {

    /**
     * A fetch happens when forceRefresh is set or nothing is stored, so an empty table fetches
     * even with forceRefresh false. maxItems limits only the request, because loadLatestNewsFeed
     * takes no limit.
     */
    override fun loadLatestNewsFeed_PX74xSk(buildingId: String, maxItems: Int, forceRefresh: Boolean): LiveData<Resource<List<NewsArticle>>> {
        return object : NetworkBoundResource<List<NewsArticle>, List<NewsArticle>>() {
            /**
             * Each row's sortBy is the article's index in the response. For example, articles [a,
             * b, c] give rows (a, 0), (b, 1) and (c, 2), and the articles themselves go to the
             * same DAO call.
             */
            override fun saveCallResult(item: List<NewsArticle>) {
                // The feed rows keep the order the server sent.
                newsDao.saveLatestNewsFeed(item, item.mapIndexed { index, article -> LatestNewsFeed(articleId = article.id, sortBy = index) })
            }

            override fun shouldFetch(data: List<NewsArticle>?) = forceRefresh || data.isNullOrEmpty()

            override fun loadFromDb(): LiveData<List<NewsArticle>> = newsDao.loadLatestNewsFeed()

            override fun createCall(): LiveData<ApiResponse<List<NewsArticle>>> = newsService.fetchLatestNews(maxItems)

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    override fun loadNewsArticle_cqtIn_k(articleId: String): LiveData<Resource<NewsArticle>> {
        return object : NetworkBoundResource<NewsArticle, NewsArticle>() {
            override fun saveCallResult(item: NewsArticle) = newsDao.insertOrUpdate(item)

            // The stored article is shown at once and refreshed from the server.
            override fun shouldFetch(data: NewsArticle?) = true

            /**
             * The cast changes only the static type, since generic types are erased at runtime;
             * the values the DAO emits pass through unchanged.
             */
            @Suppress("UNCHECKED_CAST")
            override fun loadFromDb(): LiveData<NewsArticle> = newsDao.loadById(articleId) as LiveData<NewsArticle>

            override fun createCall(): LiveData<ApiResponse<NewsArticle>> = newsService.fetchNewsArticle(articleId)

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * The service LiveData is built here, when loadComments is called, and createCall hands that
     * same object back. The empty onSaved lambda means a page of comments changes nothing stored.
     */
    override fun loadComments_gffmaKY(newsId: String, maxItems: Int, cursor: String?): LiveData<Resource<CommentResult>> =
        commentCall(commentService.fetchComments(newsId, maxItems, cursor)) { }

    /**
     * After the server accepts the comment, the stored article's comment count is set to the
     * result's totalCount rather than raised by one, so it matches the server. The comment is then
     * recorded with the post and site ids.
     */
    override fun addComment(input: AddCommentInput): LiveData<Resource<CommentResult>> =
        commentCall(commentService.addComment(input.postId.value, ContentType.NEWS_POST, input.comment, input.parentId)) { result ->
            newsDao.updateCommentsCount(input.postId.value, result.totalCount)
            firebaseTracker.recordAddNewsComment(input.postId.value, input.siteId.value)
        }

    /**
     * hasLiked is the state shown before the tap, so true sends unlike and false sends like.
     */
    override fun toggleLike_MtFcicQ(newsArticleId: String, buildingId: String, hasLiked: Boolean): LiveData<Resource<Boolean>> {
        return object : NetworkBoundResource<Boolean, Boolean>() {
            // The like state before the call, until the server accepts the change.
            private var result = hasLiked

            override fun createCall(): LiveData<ApiResponse<Boolean>> =
                if (hasLiked) newsService.unlikeNews(newsArticleId) else newsService.likeNews(newsArticleId)

            override fun saveCallResult(item: Boolean) {
                // The server's Boolean decides whether the change took. With hasLiked false and an
                // answer of true, result becomes true, the stored like flag becomes true and the
                // like is tracked. An answer of false leaves result at false and stores nothing.
                if (item) {
                    result = !hasLiked
                    newsDao.updateLike(newsArticleId, result)
                    firebaseTracker.recordLikeNewsArticle(newsArticleId, result, buildingId)
                }
            }

            override fun shouldFetch(data: Boolean?) = true

            /**
             * A new LiveData holding the current result is built on each call, so a call made
             * after saveCallResult emits the flipped state.
             */
            override fun loadFromDb(): LiveData<Boolean> = MutableLiveData<Boolean>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    override fun trackView_CjaUUdM(newsId: String, buildingId: String, homeFeedMetricName: String?, homeFeedPosition: Int?) {
        fenrotraTracker.trackNewsArticleView(newsId, homeFeedMetricName, homeFeedPosition)
        firebaseTracker.recordNewsArticleView(newsId, buildingId)
    }

    /**
     * Comments are not stored: the result of the call is kept in memory and handed back.
     */
    private fun commentCall(call: LiveData<ApiResponse<CommentResult>>, onSaved: (CommentResult) -> Unit): LiveData<Resource<CommentResult>> {
        return object : NetworkBoundResource<CommentResult, CommentResult>() {
            private var result: CommentResult? = null

            override fun createCall(): LiveData<ApiResponse<CommentResult>> = call

            /**
             * The body goes into result before it is returned, so a later loadFromDb can wrap it;
             * result stays null until a successful response.
             */
            override fun processResponse(response: ApiSuccessResponse<CommentResult>): CommentResult {
                result = response.body
                return response.body!!
            }

            override fun saveCallResult(item: CommentResult) = onSaved(item)

            override fun shouldFetch(data: CommentResult?) = true

            override fun loadFromDb(): LiveData<CommentResult> = MutableLiveData<CommentResult>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * A null message is logged as unknown, and the throwable is passed along with it.
     */
    private fun logFailure(cause: Throwable) {
        Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
    }
}
