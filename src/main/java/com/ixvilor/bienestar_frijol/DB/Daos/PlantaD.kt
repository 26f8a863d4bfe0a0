/*
 * Room DAO for tb_plantas, whose rows belong to a detalle through detalles_id and are ordered by
 * orden. Rows are read per detalle or by (orden, detalle), counts are updated either by _id or by
 * that pair, and rows can be deleted or renumbered. All methods except getOrderedElements are
 * synchronous.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Planta

@Dao
interface PlantaD {

    /**
     * Returns the plants of one detalle in ascending orden.
     */
    @Query("SELECT * FROM tb_plantas WHERE detalles_id = :detalle_id order by orden asc")
    fun getAllElementsForMuestreo(detalle_id: Long):List<Planta>

    /**
     * LIMIT 1 leaves at most the plant with the lowest orden.
     */
    @Query("SELECT * FROM tb_plantas WHERE detalles_id = :detalle_id ORDER BY orden ASC LIMIT 1")
    fun getAllElementsForMuestreoASC(detalle_id: Long):List<Planta>

    /**
     * LiveData ordered by id. It re-emits on any tb_plantas change.
     */
    @Query("SELECT * FROM tb_plantas order by id")
    fun getOrderedElements(): LiveData<List<Planta>>

    /**
     * Looks up by _id. Returns null when there is no match.
     */
    @Query("SELECT * FROM tb_plantas WHERE _id = :id")
    fun getElement(id: Long): Planta?

    @Query("SELECT * FROM tb_plantas WHERE orden = :secuencial AND detalles_id = :detalle_id")
    fun getElementoForSecDet(secuencial: Long,detalle_id:Long): Planta?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Planta): Long

    /**
     * Updates one plant by _id. The next method updates through the (orden, detalle) pair and
     * changes every row that matches it.
     */
    @Query("UPDATE tb_plantas SET positivas = :positivos, infestacion = :infestacion, modified = :modified WHERE _id = :id")
    fun updateElementDetalle(id: Long, positivos: Int, infestacion: Float, modified: String)
    @Query("UPDATE tb_plantas SET positivas = :positivos, infestacion = :infestacion, modified = :modified WHERE orden = :secuencial AND detalles_id = :detalle_id")
    fun updateElementDetalleIDSec(secuencial: Long, detalle_id:Long,positivos:Int, infestacion:Float, modified:String)

    /**
     * Deletes every plant of the detalle, including the first one.
     */
    @Query("DELETE FROM tb_plantas WHERE detalles_id = :detalle_id")
    fun deleteDetallesMuestreo(detalle_id: Long)

    @Query("DELETE FROM tb_plantas WHERE _id = :id")
    fun deleteElementOne(id: Long)

    @Query("DELETE FROM tb_plantas")
    fun truncateTable()

    /**
     * Renumbers one plant. orden must stay unique per detalle for getElementoForSecDet to return a
     * single row.
     */
    @Query("UPDATE tb_plantas SET orden = :secuencial WHERE _id = :id")
    fun updateSecuencial(id: Long, secuencial: Int)

}
