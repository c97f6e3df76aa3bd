/*
 * Declares one call that emits trending feed items, sized by maxItems, as a LiveData ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.TrendingFeedItem

interface TrendingService {

  fun trendingFeed(maxItems: Int): LiveData<ApiResponse<List<TrendingFeedItem>>>
}
