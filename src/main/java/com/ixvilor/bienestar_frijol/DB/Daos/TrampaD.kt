/*
 * Room DAO for tb_trampas: plain and LiveData reads, lookup by id, a LIKE search over clave and
 * coordinates that skips rows marked eliminado, replace insert and a full clear.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Trampa

@Dao
interface TrampaD {

    @Query("SELECT * FROM tb_trampas")
    fun getAllElements(): List<Trampa>

    /**
     * LiveData ordered by campanas_id. It re-emits on any tb_trampas change.
     */
    @Query("SELECT * FROM tb_trampas order by campanas_id")
    fun getOrderedElements(): LiveData<List<Trampa>>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tb_trampas WHERE id = :id")
    fun getElement(id: Long): Trampa?

    @Query("SELECT * FROM tb_trampas WHERE (clave LIKE :argumento OR latitud LIKE :argumento OR longitud LIKE :argumento ) AND eliminado = 0")
    fun getElementForSearch(argumento: String): List<Trampa>

    /**
     * REPLACE deletes and re-inserts a row with the same primary key, then returns the rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Trampa): Long

    /**
     * Removes all trampas. This is usually done before reloading them through insert.
     */
    @Query("DELETE FROM tb_trampas")
    fun truncateTable()


}
