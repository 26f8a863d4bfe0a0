/*
 * Room DAO for tb_fenologia: plain and LiveData reads, lookup by id, a LIKE search over clave and
 * nombre that skips rows marked eliminado, replace insert and a full clear.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia

@Dao
interface FenologiaD {

    @Query("SELECT * FROM tb_fenologia")
    fun getAllElements(): List<Fenologia>

    /**
     * Both LiveData queries re-emit on any tb_fenologia change. This one orders by id, and the
     * next one orders by clave.
     */
    @Query("SELECT * FROM tb_fenologia order by id")
    fun getOrderedElements(): LiveData<List<Fenologia>>

    @Query("SELECT * FROM tb_fenologia ORDER BY clave")
    fun getOrderedIdElements(): LiveData<List<Fenologia>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tb_fenologia WHERE id = :id")
    fun getElement(id: Long): Fenologia?

    @Query("SELECT * FROM tb_fenologia WHERE (clave LIKE :argumento OR nombre LIKE :argumento ) AND eliminado = 0")
    fun getElementForSearch(argumento: String): List<Fenologia>

    /**
     * REPLACE swaps out any row with the same primary key and returns the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fenologia: Fenologia): Long

    @Query("DELETE FROM tb_fenologia")
    fun truncateTable()

}
