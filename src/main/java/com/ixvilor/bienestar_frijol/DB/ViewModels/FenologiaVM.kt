/*
 * Hands Fenologia queries and writes from screens to one FenologiaR made from the application. all
 * and elementoforID are LiveData taken from the repository once. allelementos is a plain list read
 * during construction and is not reloaded after guarda or borrar.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Repositories.FenologiaR

import java.util.concurrent.ExecutionException

class FenologiaVM @Throws(InterruptedException::class, ExecutionException::class) constructor(application: Application): AndroidViewModel(application) {
    /**
     * Declared first because the three properties below read it, and Kotlin runs property
     * initializers from top to bottom.
     */
    private val r: FenologiaR=FenologiaR(application)
    val all: LiveData<List<Fenologia>> = r.elementos
    val elementoforID: LiveData<List<Fenologia>> = r.elementosforID
    val allelementos: List<Fenologia> = r.allElementos

    @Throws(InterruptedException::class, ExecutionException::class)
    fun buscar(argumento: String): List<Fenologia> {
        return r.getElementosBuscar(argumento)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun ver(id:Long): Fenologia? {
        return r.getElemento(id)
    }
    fun borrar(){
        r.truncate()
    }
    fun guarda(fenologia: Fenologia):Long?{
        return r.insertar(fenologia)
    }
}
