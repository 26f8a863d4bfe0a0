/*
 * Room DAO for tb_campo: full and ordered reads, lookup by id, a LIKE search over clave and nombre
 * limited to rows not marked eliminado, replace-on-conflict insert and a full clear. None of these
 * calls is observable, so each one runs synchronously on the caller's thread.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Campo

@Dao
interface CampoD {

    @Query("SELECT * FROM tb_campo")
    fun getAllElements(): List<Campo>

    @Query("SELECT * FROM tb_campo order by campanas_id")
    fun getOrderedElements(): List<Campo>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM tb_campo WHERE id = :id")
    fun getElement(id: Long): Campo?

    @Query("SELECT * FROM tb_campo WHERE (clave LIKE :argumento OR nombre LIKE :argumento ) AND eliminado = 0")
    fun getElementForSearch(argumento: String): List<Campo>

    /**
     * With REPLACE, a row with the same primary key is deleted and then re-inserted. The returned
     * value is the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(campo: Campo): Long

    /**
     * Removes every row and leaves the table in place. This is usually done before a full reload
     * through insert.
     */
    @Query("DELETE FROM tb_campo")
    fun truncateTable()
}
