/*
 * Lets screens read and change Resumen rows through one ResumenR made from the application.
 * resumenes is LiveData taken from the repository once, and every other member calls the
 * repository on each use. Besides lookups by id, date and campo, it can truncate the table or call
 * truncateTable7dias with seven day strings. It changes status through terminar and enviado. It
 * records progress through five updateActualizaAvance methods that take the same four values and
 * differ only in the repository method each one reaches.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.Repositories.ResumenR

    class ResumenVM (application: Application): AndroidViewModel(application) {
        private val r: ResumenR= ResumenR(application)
        val resumenes:LiveData<List<Resumen>> = r.getElementos()

        fun verResumenFecha(fecha:String): List<Resumen> {
            return r.getElementosForDate(fecha)
        }
        fun verResumen(id:Long): Resumen? {
            return r.getElemento(id)
        }
        /**
         * Looks up by campo_id with fini and ffin. Both bounds are passed on as given, with no
         * formatting or wildcards.
         */
        fun verResumenSinTerminar(campo_id:Long,fini:String,ffin:String): Resumen? {
            return r.getElementoSinTerminar(campo_id,fini,ffin)
        }
        fun borrarResumen() {
            r.truncate()
        }
        /**
         * The seven day strings go to the repository in the same order; nothing here checks or
         * formats them.
         */
        fun borrarResumen7dias(dia1: String, dia2: String, dia3: String,
                               dia4: String, dia5: String, dia6: String, dia7: String) {
            r.truncateTable7dias(dia1,dia2,dia3,dia4,dia5,dia6,dia7)
        }
        fun select7diasAntes(dia1: String, dia2: String, dia3: String,
                               dia4: String, dia5: String, dia6: String, dia7: String):List<Resumen> {
            // A null list from the repository becomes a NullPointerException here rather than an
            // empty result.
            return r.select7diasAntes(dia1,dia2,dia3,dia4,dia5,dia6,dia7)!!
        }
        fun borrarElementoEspecifico(id: Long) {
            r.borrarElementoEspecifico(id)
        }
        fun guardaResumen(resumen:Resumen):Long?{
            return r.insertar(resumen)
        }
        fun terminar(id:Long){
            r.updateStatusTerminada(id)
        }
        fun enviado(id:Long){
            r.updateStatusEnviada(id)
        }
        fun faltantes():List<Resumen> {
            return r.obtenerFaltantes()!!
        }
        /**
         * fecha goes through as given, unlike CapturaVM.getElementosporfecha, which adds % on both
         * sides.
         */
        fun getResumenporfecha(fecha:String):List<Resumen> {
            return r.obtenerElementoPorFecha(fecha)!!
        }
        /**
         * R1 to R5 share their arguments, so calling the wrong number writes through a different
         * repository update with no error raised.
         */
        fun updateActualizaAvanceR1(id:Long,n_planta:Int,n_punto:Int,plantas:Int){
            r.updateActualizaAvanceR1(id,n_planta,n_punto,plantas)
        }
        fun updateActualizaAvanceR2(id:Long,n_planta:Int,n_punto:Int,plantas:Int){
            r.updateActualizaAvanceR2(id,n_planta,n_punto,plantas)
        }
        fun updateActualizaAvanceR3(id:Long,n_planta:Int,n_punto:Int,plantas:Int){
            r.updateActualizaAvanceR3(id,n_planta,n_punto,plantas)
        }
        fun updateActualizaAvanceR4(id:Long,n_planta:Int,n_punto:Int,plantas:Int){
            r.updateActualizaAvanceR4(id,n_planta,n_punto,plantas)
        }
        fun updateActualizaAvanceR5(id:Long,n_planta:Int,n_punto:Int,plantas:Int){
            r.updateActualizaAvanceR5(id,n_planta,n_punto,plantas)
        }
    }
