/*
 * Holds the vendor list. insertTransactionale replaces every stored vendor with the given list in
 * one transaction, while the REPLACE inserts overwrite single vendors by key without clearing the
 * rest.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor

@Dao
interface VendorDao {

    @Query("SELECT * FROM vendors")
    fun loadAll(): LiveData<List<Vendor>>

    @Query("SELECT * FROM vendors WHERE id = :id")
    fun loadById(id: String): LiveData<Vendor?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vendors: List<Vendor>)
    
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vendor: Vendor)

    @Query("DELETE FROM vendors")
    fun deleteAll()


    @Transaction
    fun insertTransactionale(vendors: List<Vendor>) {
        // An empty list leaves the table empty.
        deleteAll()
        insert(vendors)
    }
}
