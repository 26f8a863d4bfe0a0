/*
 * Routes Muestreo work from screens to one MuestreoR made from the application and adds no logic.
 * Allmuestreos is read once when the ViewModel is built, while muestreos(resumen_id) fetches again
 * on each call. The update methods write single values or groups of totals for one id. enviado and
 * enviadoAllResumen each take an id but reach different repository updates.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixvilor.bienestar_frijol.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo
import com.ixvilor.bienestar_frijol.DB.Repositories.MuestreoR

import java.util.concurrent.ExecutionException

class MuestreoVM @Throws(InterruptedException::class, ExecutionException::class) constructor(application: Application): AndroidViewModel(application) {
    private val r: MuestreoR=MuestreoR(application)
    val Allmuestreos: List<Muestreo> =r.getAllElements()
    @Throws(InterruptedException::class, ExecutionException::class)
    fun muestreos(resumen_id: Long):List<Muestreo>{
        return r.getElementos(resumen_id)
    }
    fun borrarMuestreo(id:Long){
        r.borrarMuestreo(id)
    }
    fun borrar(){
        r.truncate()
    }
    fun guardaMuestreo(muestreo: Muestreo):Long?{
        return r.insertar(muestreo)
    }
    fun verMuestreoPlaga(resumen_id: Long,plaga_id:Long): Muestreo? {
        return r.verMuestreoPlaga(resumen_id,plaga_id)
    }
    /**
     * Sends all six values in one call, so the repository receives distancia_qr, fenologia_id and
     * the position with its presicion together.
     */
    fun completar(id:Long, distancia_qr:Float, fenologia_id:Long,lat:Double,lon:Double,presicion:Double){
        r.updateCompletar(id,distancia_qr,fenologia_id,lat,lon,presicion)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun enviado(id:Long){
        r.updateStatusEnviada(id)
    }
    fun enviadoAllResumen(id:Long){
        r.updateStatusEnviadaAllMuestResumen(id)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun updateNoPlantas(id:Long,n_plantas:Int){
        r.updateNumPlantas(id,n_plantas)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun updateResumenes(id:Long, tot_puntos:Int, tot_positivas:Int, tot_infestacion:Float,tot_dispersion:Float, tot_severidad: Float, total_individuos:Int){
        r.updateResumenes(id,tot_puntos,tot_positivas,tot_infestacion,tot_dispersion,tot_severidad,total_individuos)
    }
    @Throws(InterruptedException::class, ExecutionException::class)
    fun updateDuracion(id:Long, duracion:Float){
        r.updateDuracion(id,duracion)
    }
    fun verMuestreoConActividad(id:Long): ActividadCompleta? {
        return r.getActividadCompleta(id)
    }
}
