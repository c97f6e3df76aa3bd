/*
 * Declares how the items of one curated feed are fetched by feed id, delivered as LiveData of
 * ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.CuratedFeedItem

interface CuratedFeedService {

  fun fetchCuratedFeed(feedId: String, productImageSize: Pair<Int, Int> = Pair(600, 0)): LiveData<ApiResponse<List<CuratedFeedItem>>>
}
