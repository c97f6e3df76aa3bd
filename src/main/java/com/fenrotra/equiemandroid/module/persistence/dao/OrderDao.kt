package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenrotra.equiemandroid.module.persistence.model.order.Order

@Dao
interface OrderDao {

    /**
     * An order with a stored id replaces the stored row, so a status update overwrites it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(order: Order)

    @Query("SELECT * FROM orders WHERE id = :id")
    fun loadById(id: String): LiveData<Order?>
}
