/*
 * Room DAO for tb_capturas, whose rows are keyed by servidor_id for lookup, deletion and marking
 * as sent. estado 0 marks a row not yet sent, and updateElementToEnviado sets it to 1. The
 * seven-pattern queries match fecha against one LIKE pattern per day, either across all trampas or
 * for a single one.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Captura

@Dao
interface CapturaD {

    /**
     * Matches servidor_id, not the local primary key. If several rows share it, Room returns the
     * first row SQLite yields.
     */
    @Query("SELECT * FROM tb_capturas WHERE servidor_id = :id")
    fun getElement(id: Long): Captura?


    @Query("UPDATE tb_capturas SET estado = 1 WHERE servidor_id = :id")
    fun updateElementToEnviado(id: Long)

    @Query("DELETE FROM tb_capturas WHERE servidor_id = :id")
    fun borrarElementoEspecifico(id: Long)

    /**
     * REPLACE overwrites any row with the same primary key. The return value is the rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Captura): Long

    @Query("DELETE FROM tb_capturas")
    fun truncateTable()

    /**
     * Each dia argument is a LIKE pattern. A value without % or _ matches only an identical fecha,
     * and a trailing % matches any time part after it.
     */
    @Query(
        "SELECT * FROM tb_capturas WHERE (fecha LIKE :dia1 OR fecha LIKE :dia2" +
                " OR fecha LIKE :dia3  OR fecha LIKE :dia4 OR fecha LIKE :dia5 OR fecha LIKE :dia6 " +
                " OR fecha LIKE :dia7)"
    )
    fun select7diasAntes(
        dia1: String,
        dia2: String,
        dia3: String,
        dia4: String,
        dia5: String,
        dia6: String,
        dia7: String
    ): List<Captura>


    /**
     * LIMIT 1 makes the list hold at most one row: the pending capture (estado = 0) with the
     * smallest fecha. An empty list means nothing is pending.
     */
    @Query(
        "SELECT * FROM tb_capturas WHERE estado = 0 ORDER BY fecha LIMIT 1"
    )
    fun obtenerFaltantes(): List<Captura>

    @Query("SELECT * FROM tb_capturas WHERE fecha LIKE :fecha")
    fun getElementosporfecha(fecha: String):List<Captura>

    @Query(
        "SELECT * FROM tb_capturas WHERE (fecha LIKE :dia1 OR fecha LIKE :dia2" +
                " OR fecha LIKE :dia3  OR fecha LIKE :dia4 OR fecha LIKE :dia5 OR fecha LIKE :dia6 " +
                " OR fecha LIKE :dia7 ) AND trampa_id = :trampa_id "
    )
    /**
     * The parentheses group the seven OR tests, so trampa_id filters every day. Without them, AND
     * would bind only to the last pattern.
     */
    fun select7dias(
        trampa_id: Long,
        dia1: String,
        dia2: String,
        dia3: String,
        dia4: String,
        dia5: String,
        dia6: String,
        dia7: String
    ): List<Captura>
}
