/*
 * Declares loading the home discount promotions as LiveData of a Resource, taking a forceRefresh
 * flag.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion
import com.fenrotra.equiemandroid.module.utils.Resource

interface DiscountPromotionsRepository {
    fun discountPromotions(forceRefresh: Boolean): LiveData<Resource<List<HomeDiscountPromotion>>>
}
