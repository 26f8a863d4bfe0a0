/*
 * Row type for the capturas table: every constructor value is non-null and read-only, and only id
 * can change.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Captura(
    val fecha: String,
    val latitud: Double,
    val longitud: Double,
    val accuracy: Double,
    val distancia_qr: Float,
    val user_id: Long,
    val trampa_id: Long,
    val capturas: Int,
    val instalada: Int,
    val fenologia_id: Long,
    val status: Int,
    val created: String,
    val created_sat: String,
    val modified: String
) {
    companion object {
        const val TABLE_NAME = "capturas"
    }

    /**
     * Starts at 0 because it is not a constructor parameter.
     */
    var id: Long = 0
}
