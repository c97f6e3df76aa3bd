/*
 * Contract for loading news and event posts in pages of pageSize, with nextPageCursor picking the
 * page, observed as LiveData wrapped in Resource.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.mapping.model.PagedListQueryResult
import com.fenrotra.equiemandroid.module.persistence.model.Post
import com.fenrotra.equiemandroid.module.utils.Resource

interface NewsEventsFeedRepository {

    fun loadFeed(
        pageSize: Int = 50,
        nextPageCursor: String? = null
    ): LiveData<Resource<PagedListQueryResult<List<Post>>>>

}
