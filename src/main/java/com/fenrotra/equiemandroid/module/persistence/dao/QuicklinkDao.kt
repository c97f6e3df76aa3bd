/*
 * Keeps the quicklinks table as a full copy of the latest list. insertTransactionale empties it
 * and inserts the new list inside one transaction, and loadAll emits the rows sorted by sort_by.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink

@Dao
interface QuicklinkDao {

    /**
     * The lowest sortBy comes first.
     */
    @Query("SELECT * FROM quicklinks ORDER BY sort_by ASC")
    fun loadAll(): LiveData<List<Quicklink>>

    @Query("SELECT * FROM quicklinks WHERE id = :id")
    fun loadById(id: String): LiveData<Quicklink?>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(quicklink: Quicklink): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(quicklinks: List<Quicklink>)



    @Query("DELETE FROM quicklinks")
    fun deleteAll()


    @Transaction
    fun insertTransactionale(quicklinks: List<Quicklink>) {
        // Both steps share one transaction, so LiveData observers are notified only after commit
        // and never see the emptied table.
        deleteAll()
        insert(quicklinks)
    }
}
