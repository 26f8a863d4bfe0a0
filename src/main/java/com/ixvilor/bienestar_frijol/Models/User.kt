/*
 * Describes one user: the four Long ids default to 0, while the name fields, junta_name and email
 * must be supplied.
 */
package com.ixvilor.bienestar_frijol.Models

class User(
        var user_id :Long = 0,
        var nombre:String,
        var apellido_paterno:String,
        var apellido_materno:String,
        var junta_id :Long = 0,
        var junta_name:String,
        var personal_id :Long = 0,
        var junta_sicafi_id : Long = 0,
        var email: String
){

}
