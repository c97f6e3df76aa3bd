/*
 * Implements the parking repository. It reports Beltelor opt-in status from the user's profile
 * integrations. It also wraps the Beltelor opt-in/out request and the exit-checkout request as
 * NetworkBoundResource objects exposed through asLiveData(). Each request object asks to fetch for
 * any cached value, keeps the parsed body in its own result field in processResponse, and serves
 * that field from loadFromDb, so no database read backs these calls. A successful opt-in/out
 * updates the profile's integration, a checkout stores its order through OrderDao, and
 * onFetchFailed only logs the cause.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.model.BeltelorOptInOutResult
import com.fenrotra.equiemandroid.module.mapping.service.AccessParkingService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao
import com.fenrotra.equiemandroid.module.storage.profile.model.IntegrationType
import com.fenrotra.equiemandroid.module.utils.Resource

import timber.log.Timber

class AccessParkingRepositoryImpl(
        private val accessParkingService: AccessParkingService,
        private val orderDao: OrderDao,
        private val userProfileManager: UserProfileService
) : AccessParkingRepository {
    /**
     * Returns true as soon as any profile integration has the Beltelor type; an empty integration
     * list gives false.
     */
    override fun isOptIn(): Boolean = userProfileManager.integrations.any {
        it.type == IntegrationType.BELTELOR
    }

    /**
     * Beltelor opt in/out
     *
     * [enabled] - true when user wants to opt in,
     * false when opt out
     */
    override fun beltelorOptInOut(enabled: Boolean) = object : NetworkBoundResource<BeltelorOptInOutResult, BeltelorOptInOutResult>() {
        // Holds the last parsed body for this one request object; it stays null until
        // processResponse runs, and loadFromDb reads it.
        private var result: BeltelorOptInOutResult? = null

        override fun shouldFetch(data: BeltelorOptInOutResult?) = true

        override fun createCall(): LiveData<ApiResponse<BeltelorOptInOutResult>> {
            return accessParkingService.beltelorOptInOut(enabled)
        }

        override fun saveCallResult(item: BeltelorOptInOutResult) {
            // Keeps the profile's Beltelor integration in step with the server's id and token.
            userProfileManager.updateBeltelorIntegration(item.id, item.token)
        }

        // Returns a new LiveData holding the in-memory result instead of a database query, so its
        // value is null before a response has been processed.
        override fun loadFromDb() = MutableLiveData<BeltelorOptInOutResult>().apply {
            value = result
        }

        override fun processResponse(response: ApiSuccessResponse<BeltelorOptInOutResult>): BeltelorOptInOutResult {
            result = response.body

            return response.body!!
        }

        override fun onFetchFailed(cause: Throwable) {
            val tag = getTAG()
            // Logs only when at least one Timber tree is planted; a cause without a message is
            // logged as unknown.
            if (Timber.treeCount != 0) {
                Timber.tag(tag).w(cause, cause.message ?: "unknown")
            }
        }

    }.asLiveData()


    override fun exitCheckout(laneId: Int) = object : NetworkBoundResource<CheckoutResult, CheckoutResult>() {
        private var result: CheckoutResult? = null

        override fun shouldFetch(data: CheckoutResult?) = true

        override fun createCall(): LiveData<ApiResponse<CheckoutResult>> {
            // Takes the first card flagged as default; if there is none, or its gateway id is
            // null, the elvis fallback is sent with the lane id instead.
            val creditCardId = userProfileManager.creditCards.firstOrNull { it.isDefault }?.paymentGatewayCardId
                    ?: ""

            return accessParkingService.exitCheckout(laneId, creditCardId)
        }

        override fun saveCallResult(item: CheckoutResult) {
            // Only the order inside the checkout result is persisted; the result object itself is
            // kept just in memory through result.
            orderDao.insert(item.order)
        }

        override fun processResponse(response: ApiSuccessResponse<CheckoutResult>): CheckoutResult {
            result = response.body

            return response.body!!
        }

        override fun loadFromDb() = MutableLiveData<CheckoutResult>().apply {
            value = result
        }

        override fun onFetchFailed(cause: Throwable) {
            val tag = getTAG()
            if (Timber.treeCount != 0) {
                Timber.tag(tag).w(cause, cause.message ?: "unknown")
            }
        }
    }.asLiveData()
}
