/*
 * Like a single notification, but msj may be null and id_db_cel is a required list of ids.
 */
package com.ixvilor.bienestar_frijol.Models

class NotificacionFaltantes constructor(var status:Boolean, var msj:String? = null, var id_db_cel:List<Long>) {
}
