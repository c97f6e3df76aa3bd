/*
 * Stores product categories per vendor. insertTransactionale clears only the rows of one vendor
 * and inserts the new categories in one transaction, and reads are filtered by vendor_id or by id.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory

@Dao
interface VendorProductDao {

    @Query("SELECT * FROM vendor_product_categories WHERE vendor_id = :vendorId")
    fun loadAllByVendor(vendorId: String): LiveData<List<VendorProductCategory>>

    @Query("SELECT * FROM vendor_product_categories WHERE id = :id")
    fun loadById(id: String): LiveData<VendorProductCategory?>

    @Query("DELETE FROM vendor_product_categories WHERE vendor_id = :vendorId")
    fun deleteAllByVendor(vendorId: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(products: List<VendorProductCategory>)


    @Transaction
    fun insertTransactionale(vendorId: String, products: List<VendorProductCategory>){
        // Rows of other vendors are untouched by the delete. The inserted categories are stored as
        // given, with REPLACE overwriting any row that has the same key.
        deleteAllByVendor(vendorId)
        insert(products)
    }
}
