/*
 * Row type for the muestreo_detalle table and the element type of ActividadCompleta.detalles;
 * constructor values are read-only.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Detalle(
    val muestreo_id: Long,
    val secuencial_detalle: Long,
    val latitud: Double,
    val longitud: Double,
    val accuracy: Double,
    val positivo: Int,
    val infestacion: Float,
    val det_plantas: String,
    val status: Int,
    val created: String,
    val created_sat: String,
    val modified: String
) {
    companion object {
        const val TABLE_NAME = "muestreo_detalle"
    }

    /**
     * Starts at 0 until assigned after construction.
     */
    var id: Long = 0
}
