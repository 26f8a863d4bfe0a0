/*
 * Row type for the cattrampas table that keeps campo_nombre and problema_nombre next to their ids.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Trampa(
    val id: Long,
    val nombre: String,
    val campo_id: Long,
    val campo_nombre: String,
    val latitud: Double,
    val longitud: Double,
    val problema_id: Long,
    val problema_nombre: String
) {
    companion object {
        const val TABLE_NAME = "cattrampas"
    }

    /**
     * Starts at 0 and can change, unlike the constructor values.
     */
    var catalogo_id: Long = 0
}
