/*
 * Row type for the muestreo table with the same columns as ActividadCompleta, except that here
 * they are non-null and read-only and there is no Detalle list.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Muestreo(
    val resumen_muestreo_id: Long,
    val fecha: String,
    val campo_id: Long,
    val latitud: Double,
    val longitud: Double,
    val accuracy: Double,
    val distancia_qr: Float,
    val plaga_id: Long,
    val user_id: Long,
    val fenologia_id: Long,
    val tot_puntos: Int,
    val tot_positivas: Int,
    val tot_infestacion: Float,
    val tot_dispersion: Float,
    val tot_severidad: Float,
    val total_individuos: Int,
    val duracion: Float,
    val status: Int,
    val created: String,
    val created_sat: String,
    val modified: String
) {
    companion object {
        const val TABLE_NAME = "muestreo"
    }

    /**
     * Starts at 0 because it is not a constructor parameter.
     */
    var id: Long = 0
}
