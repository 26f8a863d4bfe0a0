/*
 * Holds a sampling record with its list of Detalle rows in mutable, mostly nullable fields, so it
 * can be filled one field at a time; unlike the other entities it declares no table name.
 */
package com.ixvilor.bienestar_frijol.DB.Entities

class ActividadCompleta{
    var resumen_muestreo_id: Long = 0
    var fecha: String? = null
    var campo_id: Long = 0
    var latitud: Double?  = null
    var longitud: Double?  = null
    var user_id: Long = 0
    var total_individuos: Int?  = null
    var duracion: Float?  = null
    var plaga_id: Long = 0
    var accuracy: Double?  = null
    var tot_puntos: Int?  = null
    var tot_positivas: Int?  = null
    var tot_infestacion: Float?  = null
    var tot_dispersion: Float?  = null
    var tot_severidad: Float?  = null
    var status: Int?  = null
    var created: String? = null
    var modified: String? = null
    /**
     * Starts null, so readers must handle a missing list as well as an empty one.
     */
    var detalles: List<Detalle>? = null
    var fenologia_id: Long? = null
    var id: Long = 0
    var created_sat: String? = null
    var distancia_qr: Float? = null
}
