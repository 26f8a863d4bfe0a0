/*
 * Row type for the catCampos table with read-only constructor values.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Campo(
    val id: Long,
    val name: String, val latitud: Double, val longitud: Double, val has: Float
) {
    companion object {
        const val TABLE_NAME = "catCampos"
    }

    /**
     * Starts at 0 until set after construction.
     */
    var catalogo_id: Long = 0
}
