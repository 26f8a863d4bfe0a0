/*
 * Connects screens to Detalle rows through one DetalleR made from the application. detalles is
 * LiveData taken from the repository once, so observers keep the same stream for the ViewModel's
 * life. Every other member calls the repository on each use and returns its answer unchanged. Rows
 * can be found by id or by the pair of secuencial and muestreo_id. They can be deleted one at a
 * time, by muestreo, or through truncation.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import com.ixvilor.bienestar_frijol.DB.Repositories.DetalleR

import java.util.concurrent.ExecutionException

class DetalleVM (application: Application): AndroidViewModel(application) {
    private val r: DetalleR = DetalleR(application)
    val detalles: LiveData<List<Detalle>> = r.elementos
    @Throws(InterruptedException::class, ExecutionException::class)
    fun detallesForMuestreo(muestreo_id: Long): List<Detalle>? {
        return r.getAllElementosForMuestreo(muestreo_id)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun detallesForMuestreoASC(muestreo_id: Long): List<Detalle>? {
        return r.getAllElementsForMuestreoASC(muestreo_id)
    }
    fun verDetalle(id:Long): Detalle? {
        return r.getElemento(id)
    }
    /**
     * Finds the row by the pair secuencial and muestreo_id rather than by its own id. The result
     * is null when no row matches.
     */
    fun getElementForSecID(secuencial: Long, muestreo_id: Long): Detalle? {
        return r.getElementForSecID(secuencial,muestreo_id)
    }
    /**
     * Takes the same pair as getElementForSecID but reaches a separate repository method, so a
     * change to one lookup does not carry over to the other.
     */
    fun verDetalleForSecMues(secuencial:Long, muestreo_id: Long): Detalle? {
        return r.getElementoForSecMues(secuencial,muestreo_id)
    }
    fun borrarDetalles(){
        r.truncate()
    }
    fun delete(rl_id:Long,rh_id:Long){
        r.deleteElement(rl_id,rh_id)
    }
    fun deleteOne(id:Long){
        r.deleteElementOne(id)
    }
    fun deleteDetallesMuestreo(muestreo_id:Long){
        r.deleteDetallesMuestreo(muestreo_id)
    }
    /**
     * Returns a non-null Long, unlike the guarda methods of the other ViewModels.
     */
    fun guardaDetalle(detalle: Detalle):Long{
        return r.insertar(detalle)
    }
    fun updateDetalle(id:Long,positivos:Int,infestacion:Float,modified:String,det_plantas:String): Unit? {
        return r.updateElementDetalle(id,positivos,infestacion,modified,det_plantas)
    }
    fun updateSecuencial(id:Long,secuencial:Int){
        r.updateSecuencial(id,secuencial)
    }
    fun updateCoordenadas(id:Long,latitud:Double,longitud:Double){
        r.updateCoordenadas(id,latitud,longitud)
    }
}
