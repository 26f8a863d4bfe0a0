/*
 * Room DAO for tb_detalle, whose rows hang off a muestreo through muestreos_id and are ordered
 * within it by secuencial. The methods read details per muestreo or by (secuencial, muestreo),
 * update counts, coordinates and sequence numbers, and delete details singly, in bulk or all at
 * once. Every method here except getOrderedElements is synchronous.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.ixvilor.bienestar_frijol.DB.Entities.Detalle

@Dao
interface DetalleD {

    @Query("SELECT * FROM tb_detalle WHERE muestreos_id = :muestreo_id")
    fun getAllElementsForMuestreo(muestreo_id: Long):List<Detalle>

    /**
     * Despite the name, this orders by _id DESC. The list holds at most the single most recently
     * inserted detail of the muestreo.
     */
    @Query("SELECT * FROM tb_detalle WHERE muestreos_id = :muestreo_id ORDER BY _id DESC LIMIT 1")
    fun getAllElementsForMuestreoASC(muestreo_id: Long):List<Detalle>

    /**
     * LiveData: Room runs the query on its own executor and re-emits whenever tb_detalle changes.
     */
    @Query("SELECT * FROM tb_detalle order by id")
    fun getOrderedElements(): LiveData<List<Detalle>>

    /**
     * Looks up by the _id column. Returns null when there is no match.
     */
    @Query("SELECT * FROM tb_detalle WHERE _id = :id")
    fun getElement(id: Long): Detalle?

    @Query("SELECT * FROM tb_detalle WHERE secuencial = :secuencial AND muestreos_id = :muestreo_id")
    fun getElementoForSecMues(secuencial: Long,muestreo_id: Long): Detalle?

    @Query("SELECT * FROM tb_detalle WHERE secuencial = :secuencial AND muestreos_id = :muestreo_id")
    fun getElementForSecID( secuencial: Long, muestreo_id: Long): Detalle?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(detalle: Detalle): Long

    /**
     * det_plantas is appended with ||, not replaced. For example, stored "a" plus argument "b"
     * gives "ab". If the stored value is NULL, SQLite's || yields NULL.
     */
    @Query("UPDATE tb_detalle SET plantas = :positivos, infestacion = :infestacion, modified = :modified, det_plantas = det_plantas || :det_plantas WHERE _id = :id ")
    fun updateElementDetalle(id: Long, positivos: Int, infestacion: Float, modified: String, det_plantas: String)

    /**
     * Deletes every detail of the muestreo except the one whose secuencial equals 1.
     */
    @Query("DELETE FROM tb_detalle WHERE muestreos_id = :muestreo_id AND secuencial <> '1' ")
    fun deleteDetallesMuestreo(muestreo_id: Long)

    @Query("DELETE FROM tb_detalle WHERE _id = :id")
    fun deleteElementOne(id: Long)

    /**
     * Keeps only rh_id within muestreo rl_id. NOT LIKE compares as text, and an integer id
     * contains no wildcards, so it excludes only that exact id.
     */
    @Query("DELETE FROM tb_detalle WHERE muestreos_id = :rl_id AND _id NOT like :rh_id")
    fun deleteElement(rl_id : Long, rh_id : Long)

    @Query("DELETE FROM tb_detalle")
    fun truncateTable()

    /**
     * Renumbers one row. The caller must keep secuencial unique per muestreo, because the
     * (secuencial, muestreo) lookups return a single row.
     */
    @Query("UPDATE tb_detalle set secuencial = :secuencial WHERE _id = :id")
    fun updateSecuencial(id: Long, secuencial:Int)

    /**
     * Overwrites both coordinates together. There is no partial update.
     */
    @Query("UPDATE tb_detalle set latitud = :latitud, longitud = :longitud WHERE _id = :id")
    fun updateCoordenadas(id: Long, latitud:Double, longitud:Double)

}
