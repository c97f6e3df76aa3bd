/*
 * Declares loading the items of a curated feed by its id, as LiveData of a Resource.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem
import com.fenrotra.equiemandroid.module.utils.Resource

interface CuratedFeedRepository {
    fun curatedFeed(feedId: String, forceRefresh: Boolean): LiveData<Resource<List<CuratedFeedItem>>>
}
