/*
 * Serves discount promotions as cached, observable data: the caller watches the DAO's loadAll, and
 * the service is called only when forceRefresh is true. A fetched list goes to the DAO unchanged,
 * with no per-item splitting, and a failed fetch is only logged as a warning.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.service.DiscountPromotionService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.dao.DiscountPromotionDao
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

class DiscountPromotionsRepositoryImpl(
    private val discountPromotionDao: DiscountPromotionDao,
    private val discountPromotionService: DiscountPromotionService
) : DiscountPromotionsRepository {

    override fun discountPromotions(forceRefresh: Boolean): LiveData<Resource<List<HomeDiscountPromotion>>> {
        return object : NetworkBoundResource<List<HomeDiscountPromotion>, List<HomeDiscountPromotion>>() {

            /**
             * The whole response list is passed to the DAO as is, in one call.
             */
            override fun saveCallResult(item: List<HomeDiscountPromotion>) = discountPromotionDao.insertTransactionale(item)

            /**
             * The cached data never triggers a fetch on its own; only the caller's flag does.
             */
            override fun shouldFetch(data: List<HomeDiscountPromotion>?) = forceRefresh

            override fun loadFromDb(): LiveData<List<HomeDiscountPromotion>> = discountPromotionDao.loadAll()

            override fun createCall(): LiveData<ApiResponse<List<HomeDiscountPromotion>>> =
                discountPromotionService.fetchDiscountPromotions()

            override fun onFetchFailed(cause: Throwable) {
                val tag = getTAG()
                // Logs only when at least one Timber tree is planted, and uses "unknown" as the
                // message when the throwable has none.
                if (Timber.treeCount != 0) Timber.tag(tag).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }
}
