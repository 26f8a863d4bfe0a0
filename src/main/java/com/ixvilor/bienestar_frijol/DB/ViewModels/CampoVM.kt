/*
 * Gives screens Campo rows by handing each call to one CampoR built from the application. Both
 * list properties are read once at construction, so later guarda or borrar calls do not change
 * them.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Repositories.CampoR

import java.util.concurrent.ExecutionException

class CampoVM @Throws(InterruptedException::class, ExecutionException::class) constructor(application: Application): AndroidViewModel(application) {
    private val r: CampoR= CampoR(application)
    val all: List<Campo> = r.getElementos()
    val allElementos: List<Campo> = r.getAllElementos()

    fun buscar(argumento: String): List<Campo> {
        return r.getElementosBuscar(argumento)
    }
    fun ver(id:Long): Campo? {
        return r.getElemento(id)
    }
    fun borrar(){
        r.truncate()
    }
    fun guarda(campo: Campo): Long?{
        return r.insertar(campo)
    }
}
