/*
 * Room DAO for tb_resumenes, whose rows record a sampling run per campo, tracked by status and
 * fecha_fin. The methods find the open run (status 1), the rows within a date window or matching
 * day patterns, and rows by day. They record progress (status 6), completion (status 2) and
 * sending, and they delete rows by id, by day patterns or all at once.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Resumen

@Dao
interface ResumenD {

    /**
     * Returns null when no row has this _id.
     */
    @Query("SELECT * FROM tb_resumenes WHERE _id = :id")
    fun getElement(id: Long): Resumen?

    @Query("SELECT * FROM tb_resumenes WHERE fecha_ini LIKE :fecha")
    fun getElementDate(fecha: String): List<Resumen>

    /**
     * BETWEEN compares fecha_fin as text. fini and ffin must use the same sortable format as the
     * stored values, or rows fall outside the range.
     */
    @Query("SELECT * FROM tb_resumenes WHERE status = 1 and campo_id = :campo_id and fecha_fin BETWEEN :fini AND :ffin LIMIT 1")
    fun obtenerElementoSinTerminar(campo_id: Long, fini: String, ffin: String):Resumen?

    @Query("SELECT * FROM tb_resumenes WHERE (fecha_fin LIKE :dia1 OR fecha_fin LIKE :dia2" +
            " OR fecha_fin LIKE :dia3  OR fecha_fin LIKE :dia4 OR fecha_fin LIKE :dia5 OR fecha_fin LIKE :dia6 " +
            " OR fecha_fin LIKE :dia7)")
    /**
     * Each dia is a LIKE pattern tested against fecha_fin. A row matches if any one of them
     * matches.
     */
    fun select7diasAntes(
        dia1: String,
        dia2: String,
        dia3: String,
        dia4: String,
        dia5: String,
        dia6: String,
        dia7: String
    ): List<Resumen>

    /**
     * Deletes with the same seven-pattern filter as select7diasAntes, so the rows that select
     * returns are the rows removed.
     */
    @Query(
        "DELETE FROM tb_resumenes WHERE (fecha_fin LIKE :dia1 OR fecha_fin LIKE :dia2" +
                " OR fecha_fin LIKE :dia3  OR fecha_fin LIKE :dia4 OR fecha_fin LIKE :dia5 OR fecha_fin LIKE :dia6 " +
                " OR fecha_fin LIKE :dia7 ) "
    )
    fun truncateTable7dias(
        dia1: String,
        dia2: String,
        dia3: String,
        dia4: String,
        dia5: String,
        dia6: String,
        dia7: String
    )

    /**
     * Returns at most one row with status 1. An empty list means there is no open resumen.
     */
    @Query("SELECT * FROM tb_resumenes WHERE status = 1 LIMIT 1")
    fun obtenerFaltantes(): List<Resumen>

    /**
     * LiveData ordered by fecha_ini. It re-emits on any tb_resumenes change.
     */
    @Query("SELECT * FROM tb_resumenes order by fecha_ini")
    fun getOrderedElements(): LiveData<List<Resumen>>

    /**
     * REPLACE overwrites any row with the same primary key and returns the rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(resumen: Resumen): Long

    /**
     * Sets status to 6 and writes the plantas argument into duracion, alongside avances_r1 and
     * avances_r2.
     */
    @Query("UPDATE tb_resumenes set avances_r1 = :n_planta, avances_r2 = :n_punto, status = 6, duracion = :plantas WHERE _id = :id")
    fun updateActualizaAvanceR1(id: Long, n_planta: Int, n_punto: Int, plantas: Int)

    /**
     * Writes the same avances_r3 and avances_r4 columns as R3, but stores plantas in distancias_qr
     * instead of duracion.
     */
    @Query("UPDATE tb_resumenes set avances_r3 = :n_planta, avances_r4 = :n_punto, status = 6, distancias_qr = :plantas WHERE _id = :id")
    fun updateActualizaAvanceR2(id: Long, n_planta: Int, n_punto: Int, plantas: Int)

    @Query("UPDATE tb_resumenes set avances_r3 = :n_planta, avances_r4 = :n_punto, status = 6, duracion = :plantas WHERE _id = :id")
    fun updateActualizaAvanceR3(id: Long, n_planta: Int, n_punto: Int, plantas: Int)

    /**
     * R4 and R5 run identical SQL, so calling either one sets avances_r5, avances_r6, status 6 and
     * duracion.
     */
    @Query("UPDATE tb_resumenes set avances_r5 = :n_planta, avances_r6 = :n_punto, status = 6, duracion = :plantas WHERE _id = :id")
    fun updateActualizaAvanceR4(id: Long, n_planta: Int, n_punto: Int, plantas: Int)

    @Query("UPDATE tb_resumenes set avances_r5 = :n_planta, avances_r6 = :n_punto, status = 6, duracion = :plantas WHERE _id = :id")
    fun updateActualizaAvanceR5(id: Long, n_planta: Int, n_punto: Int, plantas: Int)

    /**
     * Only sets enviada. status keeps whatever value it already had.
     */
    @Query("UPDATE tb_resumenes set enviada = 1 WHERE _id = :id")
    fun updateStatusEnviada (id: Long)

    @Query("DELETE FROM tb_resumenes WHERE _id = :id")
    fun borrarElementoEspecifico(id: Long)

    @Query("DELETE FROM tb_resumenes")
    fun truncateTable()

    /**
     * Matches fecha_fin, unlike getElementDate, which matches fecha_ini.
     */
    @Query("SELECT * FROM tb_resumenes WHERE fecha_fin LIKE :fecha")
    fun obtenerElementoPorFecha(fecha: String):List<Resumen>

    /**
     * status 2 takes the row out of obtenerFaltantes, which only returns rows with status 1.
     */
    @Query("UPDATE tb_resumenes SET status = 2 WHERE _id = :id")
    fun updateStatusTerminada (id: Long)


}
