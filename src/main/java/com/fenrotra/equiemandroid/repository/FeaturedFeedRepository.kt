/*
 * Declares one call that returns the featured feed items as a LiveData of a Resource-wrapped list,
 * which callers observe.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem
import com.fenrotra.equiemandroid.module.utils.Resource

interface FeaturedFeedRepository {
    fun featuredFeed(forceRefresh: Boolean): LiveData<Resource<List<FeaturedFeedItem>>>
}
