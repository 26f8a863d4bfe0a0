/*
 * Passes Captura reads and writes from screens to one CapturaR created with the application. It
 * adds only two steps of its own: list results are forced non-null with !!, and the date search
 * wraps its text in percent signs. Nothing is cached, so every call reaches the repository.
 */
package com.ixvilor.bienestar_frijol.DB.ViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.Repositories.CapturaR

    class CapturaVM (application: Application): AndroidViewModel(application) {
        private val r: CapturaR = CapturaR(application)
        fun ver(id:Long): Captura? {
            return r.getElemento(id)
        }
        fun borrar(){
            r.truncate()
        }
        fun guarda(item: Captura):Long?{
            return r.insertar(item)
        }
        fun enviado(id:Long) {
            r.updateElementToEnviado(id)
        }
        fun faltantes(): List<Captura> {
            // If the repository returns null, !! throws NullPointerException here; the caller
            // never gets an empty list in its place.
            return r.obtenerFaltantes()!!
        }
        fun getElementosporfecha(fecha:String): List<Captura> {
            // For example, fecha "abc" becomes "%abc%". ResumenVM.getResumenporfecha passes its
            // fecha unwrapped.
            return r.getElementosporfecha("%"+fecha+"%")!!
        }
        fun select7dias(
            trampa_id: Long, dia1: String, dia2: String, dia3: String,
            dia4: String, dia5: String, dia6: String, dia7: String):List<Captura> {
            return r.select7dias(trampa_id,dia1,dia2,dia3,dia4,dia5,dia6,dia7)!!
        }
        fun select7diasAntes(
            dia1: String, dia2: String, dia3: String,
            dia4: String, dia5: String, dia6: String, dia7: String):List<Captura> {
            return r.select7diasAntes(dia1,dia2,dia3,dia4,dia5,dia6,dia7)!!
        }
        fun borrarElementoEspecifico(id: Long) {
            r.borrarElementoEspecifico(id)
        }
    }
