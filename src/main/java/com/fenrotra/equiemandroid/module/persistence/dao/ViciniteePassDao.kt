/*
 * Holds the vicinitee passes as one list. saveViciniteePasses deletes every stored pass and
 * inserts the new ones in a single transaction, and loadViciniteePasses observes the table with no
 * ORDER BY.
 */
package com.fenrotra.equiemandroid.module.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.fenrotra.equiemandroid.module.persistence.model.vicinitee.ViciniteePass

@Dao
interface ViciniteePassDao {

    @Transaction
    fun saveViciniteePasses(viciniteePass: List<ViciniteePass>){
        deleteViciniteePasses()
        // Since the table is empty at this point, REPLACE only resolves duplicates inside the
        // list, keeping the later one.
        insertViciniteePassReplaceOnConflict(viciniteePass)
    }


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertViciniteePassReplaceOnConflict(viciniteePass: List<ViciniteePass>): List<Long>

    @Query("DELETE FROM vicinitee_passes")
    fun deleteViciniteePasses()


    @Query("select * from vicinitee_passes")
    fun loadViciniteePasses(): LiveData<List<ViciniteePass>>
}
