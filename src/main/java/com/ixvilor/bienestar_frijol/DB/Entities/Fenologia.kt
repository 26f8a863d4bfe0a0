/*
 * Row type for the fenologias table; only catalogo_id can change.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class Fenologia(
    val id: Long,
    val name: String
) {
    companion object {
        const val TABLE_NAME = "fenologias"
    }

    var catalogo_id: Long = 0
}
