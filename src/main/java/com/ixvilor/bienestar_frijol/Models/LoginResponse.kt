/*
 * Read-only result holding a success flag, a msj text and a required User.
 */
package com.ixvilor.bienestar_frijol.Models

class LoginResponse(val success:Boolean,val msj:String,val data:User){
}
