/*
 * Holds the home screen discount promotions, observable as LiveData either all at once or by id,
 * and replaces the whole set through insertTransactionale.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.HomeDiscountPromotion

@Dao
interface DiscountPromotionDao {

    @Query("SELECT * FROM home_discount_promotions")
    fun loadAll(): LiveData<List<HomeDiscountPromotion>>

    @Query("SELECT * FROM home_discount_promotions WHERE id=:id")
    fun loadById(id: String): LiveData<HomeDiscountPromotion>

    /**
     * REPLACE overwrites a promotion with the same key, and the returned value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(promotion: HomeDiscountPromotion): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(promotions: List<HomeDiscountPromotion>)

    @Query("DELETE FROM home_discount_promotions")
    fun deleteAll()

    /**
     * Delete and insert share one transaction, so an empty list clears the table.
     */
    @Transaction
    fun insertTransactionale(promotions: List<HomeDiscountPromotion>) {
        deleteAll()
        insert(promotions)
    }
}
