/*
 * Declares one call that emits the featured feed items as a LiveData ApiResponse; it takes no
 * paging or size argument.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.FeaturedFeedItem

interface FeaturedFeedService {

  fun fetchFeaturedFeed(): LiveData<ApiResponse<List<FeaturedFeedItem>>>
}
