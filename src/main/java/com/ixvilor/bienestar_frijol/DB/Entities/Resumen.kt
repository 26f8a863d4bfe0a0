/*
 * Row type for the resumen_muestreo table; it stores five groups of n_punto, n_planta and plantas,
 * with the suffixes r1 to r5, as separate fixed columns rather than a list.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Resumen(
    val fecha: String,
    val campo_id: Long,
    val user_id: Long,
    val n_punto_r1: Int,
    val n_planta_r1: Int,
    val plantas_r1: Int,
    val n_punto_r2: Int,
    val n_planta_r2: Int,
    val plantas_r2: Int,
    val n_punto_r3: Int,
    val n_planta_r3: Int,
    val plantas_r3: Int,
    val n_punto_r4: Int,
    val n_planta_r4: Int,
    val plantas_r4: Int,
    val n_punto_r5: Int,
    val n_planta_r5: Int,
    val plantas_r5: Int,
    val status: Int,
    val created: String,
    val created_sat: String,
    val modified: String
) {
    companion object {
        const val TABLE_NAME = "resumen_muestreo"
    }

    /**
     * Starts at 0 until assigned.
     */
    var id: Long = 0
}
