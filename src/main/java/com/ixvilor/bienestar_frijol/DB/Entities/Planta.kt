/*
 * Row type for the muestreo_detalle_planta table with read-only constructor values; only id can
 * change.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Planta(
    val detalle_id: Long,
    val secuencial: Long,
    val positivo: Int,
    val infestacion: Float,
    val created: String,
    val created_sat: String,
    val modified: String
) {
    companion object {
        const val TABLE_NAME = "muestreo_detalle_planta"
    }

    var id: Long = 0
}
