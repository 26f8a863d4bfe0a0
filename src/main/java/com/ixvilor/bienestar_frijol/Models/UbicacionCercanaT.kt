/*
 * Matches the shape of UbicacionCercana, except that a nullable plaga_name takes the place of
 * superficie; every field except id defaults to null.
 */
package com.ixvilor.bienestar_frijol.Models

class UbicacionCercanaT(var id: Long = 0,var nombre:String? = null,var latitud:Double? = null,var longitud:Double? = null,var distancia:Double? = null,var plaga_name:String? = null,var cardinal:String? = null) {
}
