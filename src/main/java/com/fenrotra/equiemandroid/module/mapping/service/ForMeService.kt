/*
 * Declares how the For Me feed is fetched: callers observe the returned LiveData for an
 * ApiResponse holding the item list.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem

interface ForMeService {

  fun fetchForMeFeed(productImageSize: Pair<Int, Int> = Pair(600, 0)): LiveData<ApiResponse<List<ForMeFeedItem>>>
}
