/*
 * Fetches promoted home discounts through a client service and publishes them as LiveData of
 * ApiResponse. In fetchDiscountPromotions, the first Coroutines.ioThenMain block calls the client
 * and maps its data with transformPromotedHomeDiscount. The other two blocks assign values to the
 * returned MutableLiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.service.DiscountPromotionService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.DiscountPromotionClientService
import com.fenrotra.equiemandroid.module.network.gateway.PromotedHomeDiscountQuery
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.utils.Coroutines

import kotlin.LazyThreadSafetyMode

import org.koin.core.component.KoinComponent

class DiscountPromotionServiceProvider : DiscountPromotionService, KoinComponent {
    override fun fetchDiscountPromotions(): LiveData<ApiResponse<List<HomeDiscountPromotion>>> {
        // Declared inside the function, so each call gets a new delegate, and the Koin root-scope
        // lookup runs on first access inside the first block.
        val discountPromotionClientService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().scopeRegistry.rootScope.get<DiscountPromotionClientService>()
        }
        val data = MutableLiveData<ApiResponse<List<HomeDiscountPromotion>>>()
        Coroutines.ioThenMain(
            {
                val response = discountPromotionClientService.fetchDiscountPromotions()
                // Null response data returns ApiEmptyResponse from the block without mapping;
                // otherwise the mapped list is wrapped and returned through the labelled return.
                ApiResponse.create(transformPromotedHomeDiscount(response.data ?: return@ioThenMain ApiEmptyResponse())).apply {
                    return@ioThenMain this
                }
            },
            {
                data.value = ApiResponse.create(it)
            },
            {
                // LiveData only allows a direct value assignment on the main thread.
                data.value = it
            })
        return data
    }

    /**
     * The list position becomes the last constructor argument, so the third discount gets 2; a
     * null promotion subtitle or title is replaced by an empty string.
     */
    fun transformPromotedHomeDiscount(data: PromotedHomeDiscountQuery.Data) =
        data.promotedHomeDiscounts.mapIndexed { index, promotedHomeDiscount ->
            HomeDiscountPromotion(
                promotedHomeDiscount.uuid,
                promotedHomeDiscount.code,
                promotedHomeDiscount.promotion.subtitle ?: "",
                promotedHomeDiscount.promotion.title ?: "",
                promotedHomeDiscount.userTermsAndConditions,
                index
            )
        }
}
