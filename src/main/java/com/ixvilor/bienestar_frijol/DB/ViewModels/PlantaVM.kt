/*
 * Relays Planta operations from screens to one PlantaR made from the application. all is LiveData
 * fetched once, and every other member calls the repository each time. A plant can be reached by
 * id or by secuencial with detalle_id, and the positivos and infestacion update exists in both
 * forms.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.Repositories.PlantaR

import java.util.concurrent.ExecutionException

class PlantaVM (application: Application): AndroidViewModel(application) {
    private val r: PlantaR=PlantaR(application)
    val all: LiveData<List<Planta>> =r.getElementos()
    fun ForDetalle(detalle_id:Long): List<Planta> {
        // The detalle_id goes into a repository method named for muestreo. !! throws
        // NullPointerException if that method returns null.
        return r.getAllElementosForMuestreo(detalle_id)!!
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun ForDetalleASC(detalle_id:Long): List<Planta> {
        return r.getAllElementsForMuestreoASC(detalle_id)!!
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun ver(id:Long): Planta? {
        return r.getElemento(id)
    }
    fun verForSecDet(secuencial:Long,detalle_id: Long):Planta?{
        return r.getElementoForSecDet(secuencial,detalle_id)
    }
    fun borrar(){
        r.truncate()
    }
    fun deleteOne(id: Long){
        r.deleteElementOne(id)
    }
    fun deletePlantasDetalles(detalle_id: Long){
        r.deleteDetallesMuestreo(detalle_id)
    }
    fun guarda(item: Planta):Long?{
        return r.insertar(item)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun update(id:Long,positivos:Int,infestacion:Float,modified:String): Unit? {
        return r.updateElementDetalle(id,positivos,infestacion,modified)
    }
    /**
     * Writes the same values as update, but picks the row by secuencial and detalle_id instead of
     * id, so it can be used without the row id.
     */
    fun updateIdSec(secuencial:Long, detalle_id:Long,positivos:Int,infestacion:Float,modified:String): Unit? {
        return r.updateElementDetalleIDSec(secuencial,detalle_id,positivos,infestacion,modified)
    }
    fun updateSecuencial(id:Long,secuencial:Int) {
        r.updateSecuencial(id,secuencial)
    }
}
