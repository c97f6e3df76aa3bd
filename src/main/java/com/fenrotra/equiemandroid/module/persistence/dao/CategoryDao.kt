/*
 * Stores shop categories and reads them back as LiveData sorted by name. insertTransactionale
 * replaces the whole table by deleting every row and inserting the new list in one transaction, so
 * an empty list leaves the table empty and a failed insert rolls back the delete.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category

@Dao
interface CategoryDao {

    @Query("SELECT * FROM categories ORDER BY name")
    fun loadAll(): LiveData<List<Category>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(categories: List<Category>)

    @Query("DELETE FROM categories")
    fun deleteAll()

    @Transaction
    fun insertTransactionale(categories: List<Category>) {
        deleteAll()
        insert(categories)
    }
}
