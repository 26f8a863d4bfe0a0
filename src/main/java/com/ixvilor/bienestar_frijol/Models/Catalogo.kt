/*
 * Holds one catalog entry: nombre is required, while id and total default to 0.
 */
package com.ixvilor.bienestar_frijol.Models

class Catalogo constructor(var id: Long = 0,var nombre:String,var total:Int = 0){}
