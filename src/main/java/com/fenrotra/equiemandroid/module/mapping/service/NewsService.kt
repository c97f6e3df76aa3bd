/*
 * Declares news operations: a paged post feed, the latest articles, one article by id, and liking
 * or unliking an article. Each call returns LiveData of ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.persistence.model.news.NewsArticle

interface NewsService {

  fun fetchFeed(first: Int, after: String? = null): LiveData<ApiResponse<PagedListQueryResult<List<Post>>>>

  fun fetchLatestNews(first: Int): LiveData<ApiResponse<List<NewsArticle>>>

  fun fetchNewsArticle(articleId: String): LiveData<ApiResponse<NewsArticle>>

  /**
   * Like and unlike each report a Boolean in the response.
   */
  fun likeNews(newsArticleId: String): LiveData<ApiResponse<Boolean>>

  fun unlikeNews(newsArticleId: String): LiveData<ApiResponse<Boolean>>
}
