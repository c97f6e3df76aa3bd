/*
 * Serves quick links through NetworkBoundResource, with the list read from quicklinkDao as the
 * data source. The service call runs only when forceRefresh is true. A fetched list is written
 * back through insertTransactionale, so the database-backed LiveData then reflects it. Fetch
 * failures are logged and not rethrown.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.QuicklinkService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.dao.QuicklinkDao
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.utils.Resource

import timber.log.Timber

class QuickLinksRepositoryImpl(private val quicklinkDao: QuicklinkDao, private val service: QuicklinkService) : QuickLinksRepository {


    override fun quickLinks(forceRefresh: Boolean): LiveData<Resource<List<Quicklink>>> {
        return object : NetworkBoundResource<List<Quicklink>, List<Quicklink>>() {
            override fun shouldFetch(data: List<Quicklink>?): Boolean {
                // Ignores the stored data: with forceRefresh false the network is never hit, even
                // when the database holds no links.
                return forceRefresh
            }

            override fun onFetchFailed(cause: Throwable) {
                // Logs only when a Timber tree is planted, and falls back to "unknown" when the
                // throwable has no message.
                if (Timber.treeCount != 0) {
                    Timber.tag(TAG).w(cause, cause.message ?: "unknown")
                }
            }

            override fun loadFromDb(): LiveData<List<Quicklink>> {
                return quicklinkDao.loadAll()
            }

            override fun createCall(): LiveData<ApiResponse<List<Quicklink>>> {
                return service.quickLinks()
            }

            override fun saveCallResult(item: List<Quicklink>) {
                // Writes through the DAO, so the LiveData from loadFromDb carries the fetched
                // list.
                quicklinkDao.insertTransactionale(item)
            }

        }.asLiveData()
    }
}
