/*
 * Hands Trampa searches, lookups, inserts and truncation to one TrampaR made from the application.
 * allElementos is read once while the ViewModel is built, so it keeps its contents after guarda or
 * borrar.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.DB.Repositories.TrampaR

import java.util.concurrent.ExecutionException

class TrampaVM @Throws(InterruptedException::class, ExecutionException::class) constructor(application: Application): AndroidViewModel(application) {

    private val r: TrampaR =TrampaR(application)
    val allElementos: List<Trampa> = r.getAllElementos()

    fun buscar(argumento: String): List<Trampa> {
        return r.getElementosBuscar(argumento)
    }
    fun ver(id:Long): Trampa? {
        return r.getElemento(id)
    }
    fun borrar(){
        r.truncate()
    }
    fun guarda(item: Trampa):Long?{
        return r.insertar(item)
    }
}
