/*
 * Declares one call that returns the ForMeFeedItem entries as a LiveData of a Resource-wrapped
 * list, which callers observe.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.ForMeFeedItem
import com.fenrotra.equiemandroid.module.utils.Resource

interface ForMeRepository {
    fun fetchForMeFeed(forceRefresh: Boolean): LiveData<Resource<List<ForMeFeedItem>>>
}
