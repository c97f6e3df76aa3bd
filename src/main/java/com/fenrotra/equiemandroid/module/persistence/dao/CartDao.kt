package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary

@Dao
interface CartDao {

    @Query("SELECT * FROM cart")
    fun loadAll(): LiveData<List<Cart>>

    /**
     * Each line's price already covers its quantity, so the total is the plain sum of prices. An
     * empty cart gives 0 and 0.
     */
    @Query("SELECT IFNULL(SUM(quantity), 0) AS totalQuantity, IFNULL(SUM(price), 0) AS totalPrice FROM cart")
    fun loadSummary(): LiveData<CartSummary>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<Cart>)

    @Query("DELETE FROM cart")
    fun deleteAll()

    @Query("DELETE FROM cart WHERE id IN (:ids)")
    fun deleteByIds(ids: List<Int>)

    /**
     * Adds the lines in one transaction; with reset, the lines already in the cart are removed
     * first.
     */
    @Transaction
    fun insertTransactionale(items: List<Cart>, reset: Boolean) {
        if (reset) {
            deleteAll()
        }
        insert(items)
    }
}
