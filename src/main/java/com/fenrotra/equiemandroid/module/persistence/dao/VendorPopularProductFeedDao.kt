/*
 * Caches the popular products feed as a complete snapshot. insertTransactionale deletes all rows
 * and inserts the new list in one transaction, loadAll observes the table, and loadById reads one
 * row directly.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed

@Dao
interface VendorPopularProductFeedDao {

    @Query("SELECT * FROM vendor_popular_products_feed")
    fun loadAll(): LiveData<List<VendorPopularProductFeed>>

    @Query("SELECT * FROM vendor_popular_products_feed WHERE id = :id")
    fun loadById(id: String): VendorPopularProductFeed?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(products: List<VendorPopularProductFeed>)

    @Query("DELETE FROM vendor_popular_products_feed")
    fun deleteAll()


    @Transaction
    fun insertTransactionale(products: List<VendorPopularProductFeed>){
        // Observers are refreshed only after commit, so they see the old or the new list, not the
        // empty table in between.
        deleteAll()
        insert(products)
    }
}
