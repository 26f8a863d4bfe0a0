/*
 * Location record with an id that defaults to 0 and name, coordinates, superficie, distancia and
 * cardinal fields that all default to null.
 */
package com.ixvilor.bienestar_frijol.Models

class UbicacionCercana(var id: Long = 0,var nombre:String? = null,var latitud:Double? = null,var longitud:Double? = null,var superficie:Float? = null,var distancia:Double? = null,var cardinal:String? = null) {
}
