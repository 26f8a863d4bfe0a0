/*
 * Room DAO for tb_muestreos, whose rows belong to a resumen through resumen_id and to a plaga
 * through plaga_id. A muestreo is inserted first, then updated step by step: completar, durations,
 * plant count, the aggregated totals, and finally the sent flag. obtenerAcitivadCompleta reads a
 * muestreo together with its related data.
 */
package com.ixvilor.bienestar_frijol.DB.Daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.ixvilor.bienestar_frijol.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo

@Dao
interface MuestreoD {

    /**
     * Orders by fecha_ini, oldest first. getElements below uses the same column, newest first.
     */
    @Query("SELECT * FROM tb_muestreos ORDER BY fecha_ini")
    fun getAllElements(): List<Muestreo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(muestreo: Muestreo): Long

    @Query("SELECT * FROM tb_muestreos WHERE resumen_id = :id ORDER BY fecha_ini DESC")
    fun getElements(id: Long): List<Muestreo>

    /**
     * Expects at most one muestreo per (resumen, plaga) pair. If there are several, Room returns
     * the first row.
     */
    @Query("SELECT * FROM tb_muestreos WHERE resumen_id = :resumen_id AND plaga_id = :plaga_id")
    fun verMuestreoPlaga(resumen_id: Long, plaga_id: Long): Muestreo?

    @Query("UPDATE tb_muestreos set fenologia_id = :fenologia_id, distancia_qrs = :distancia_qr, presicion = :presicion, gps_ini = :lat, gps_fin = :lon WHERE _id = :id")
    fun completar(id: Long, distancia_qr: Float, fenologia_id: Long, lat: Double, lon: Double, presicion: Double)

    /**
     * Each single-column update is a no-op when the id does not exist, and no error is raised.
     */
    @Query("UPDATE tb_muestreos set duracion = :duracion WHERE _id = :id")
    fun updateDuracion(id: Long, duracion: Float)

    @Query("UPDATE tb_muestreos set n_olantas = :n_puntos WHERE _id = :id")
    fun updateNumOlantas(id: Long, n_puntos: Int)

    /**
     * Marks one row sent. The next method marks every muestreo of a resumen at once.
     */
    @Query("UPDATE tb_muestreos set enviada = 1 WHERE _id = :id")
    fun updateStatusEnviada(id: Long)

    @Query("UPDATE tb_muestreos set enviada = 1 WHERE resumen_id = :resumen_id ")
    fun updateStatusEnviadaAllMuestResumen(resumen_id: Long)

    /**
     * Removes only the muestreo row. Rows in other tables that reference it are not touched by
     * this statement.
     */
    @Query("DELETE FROM tb_muestreos WHERE _id = :id")
    fun borrarMuestreo(id: Long)

    @Query("DELETE FROM tb_muestreos")
    fun truncateTable()

    /**
     * Writes totals that the caller has already computed. Nothing here derives them from
     * tb_detalle, so they must be recomputed after any detail change.
     */
    @Query("UPDATE tb_muestreos set tot_puntos = :tot_puntos, tot_positivas = :tot_positivas, tot_infestacion = :tot_infestacion," +
            " tot_dispersion = :tot_dispersion, tot_severidad = :tot_severidad, total_individuos = :total_individuos" +
            " WHERE _id = :id")
    fun updateResumenes(id: Long, tot_puntos:Int, tot_positivas: Int, tot_infestacion: Float, tot_dispersion: Float, tot_severidad: Float,
                        total_individuos: Int)

    @Transaction
    @Query("SELECT * FROM tb_muestreos WHERE _id = :id")
    fun obtenerAcitivadCompleta(id: Long):ActividadCompleta?
}
