/*
 * Declares the trending feed as LiveData of Resource; maxItems defaults to 30 and forceRefresh has
 * no default.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeedItem
import com.fenrotra.equiemandroid.module.utils.Resource

interface TrendingRepository {
    fun trendingFeed(maxItems: Int = 30, forceRefresh: Boolean): LiveData<Resource<List<TrendingFeedItem>>>
}
