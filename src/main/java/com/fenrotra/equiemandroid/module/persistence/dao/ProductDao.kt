package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fenrotra.equiemandroid.module.persistence.model.product.Product

@Dao
interface ProductDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertIgnoreOnConflict(products: List<Product>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(products: List<Product>)

    /**
     * Upsert: products whose insert was ignored are updated in place. A REPLACE insert would delete
     * the stored row first, which the feeds that point at it do not allow.
     */
    fun insertOrUpdate(products: List<Product>) {
        val conflictedProducts = insertIgnoreOnConflict(products).mapIndexedNotNull { index, id -> if (id == -1L) products[index] else null }
        if (conflictedProducts.isNotEmpty())
            update(conflictedProducts)
    }

    @Query("SELECT * FROM products WHERE id = :id")
    fun loadById(id: String): LiveData<Product?>
}
