/*
 * Caches re-orderable products: the whole table is swapped for a new list in one transaction, and
 * a single row's in_progress flag can be set by id.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct

@Dao
interface ReOrderableVendorProductDao {

    @Query("SELECT * FROM re_orderable_product")
    fun loadAll(): LiveData<List<ReOrderableVendorProduct>>

    /**
     * Returns the row directly rather than as LiveData, giving null when no row has this id.
     */
    @Query("SELECT * FROM re_orderable_product WHERE id = :id")
    fun loadById(id: String): ReOrderableVendorProduct?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(products: List<ReOrderableVendorProduct>)

    @Query("DELETE FROM re_orderable_product")
    fun deleteAll()

    /**
     * Only the matching row's flag changes; an unknown id updates nothing.
     */
    @Query("UPDATE re_orderable_product SET in_progress = :isUpdateInProgress WHERE id = :id")
    fun updateInProgress(id: String, isUpdateInProgress: Boolean)


    @Transaction
    fun insertTransactionale(products: List<ReOrderableVendorProduct>) {
        deleteAll()
        insert(products)
    }
}
