/*
 * Fetches one order by the ID passed in the input data, converts its store order data into an
 * entity, and saves it through the DAO, all on the IO dispatcher. The work succeeds only when an
 * ID is given and the response carries an order. A missing ID, missing order or any exception
 * makes it fail.
 */
package com.fenrotra.equiemandroid.module.mapping.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.fenrotra.equiemandroid.module.logging.extensions.TAG
import com.fenrotra.equiemandroid.module.mapping.common.transformOrder
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Worker that is always processed on the background thread, responsible for updating the order status.
 */
class OrderStatusUpdateWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {
    companion object {
        const val TAG = "ORDER_STATUS_UPDATE_WORKER"

        /**
         * Key for the order ID in the input data. If the key is absent, the work fails without
         * calling the client.
         */
        const val INPUT_ORDER_ID = "ORDER_ID"
    }

    private val client: ShopClientService by inject()
    private val orderDao: OrderDao by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            // On success, the labeled return leaves withContext directly. So when control reaches
            // the fallback below, the ID or the order was null.
            var result: Result? = inputData.getString(INPUT_ORDER_ID)?.let { id ->
                client.fetchOrder(id).data?.order?.let { order ->
                    val orderEntity = transformOrder(order.fragments.storeOrderData)
                    // The insert happens before success is reported. If it throws, the catch block
                    // turns the run into a failure.
                    orderDao.insert(orderEntity)

                    return@withContext Result.success()
                }
            }

            result ?: Result.failure()
        } catch (e: Exception) {
            // Tagged with the coroutine scope's log tag
            if (Timber.treeCount != 0) {
                Timber.tag(this.TAG).w(e, "Order Status Update Worker failed with: ${e.message ?: "unknown"}")
            }
            // A failure result, unlike retry, tells WorkManager not to run this work again.
            Result.failure()
        }
    }
}
