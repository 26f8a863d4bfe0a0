/*
 * Carries a status flag and a msj text, with id_db_cel defaulting to 0 when omitted.
 */
package com.ixvilor.bienestar_frijol.Models

class Notificacion constructor(var status:Boolean,var msj:String,var id_db_cel: Long = 0){
}
