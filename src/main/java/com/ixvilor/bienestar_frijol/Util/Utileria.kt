package com.ixvilor.bienestar_frijol.Util

import android.app.Application
import android.content.Context
import android.util.Log
import android.widget.Toast

import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_frijol.Models.Notificacion

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class Utileria {

    /**
     * Compass point of a bearing in degrees (-180..180 as given by Location.bearingTo). Each point
     * covers 45 degrees centred on it, so 22.5 is already NE.
     */
    fun getOrien(bearing: Float): String {
        val puntos = arrayOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")
        val grados = ((bearing % 360f) + 360f) % 360f
        return puntos[((grados + 22.5f) / 45f).toInt() % 8]
    }

    /**
     * Sends one stored capture, as TrampeoFragment.sendOne does. It holds only the application, so
     * the reply is handled even after the calling activity has finished.
     */
    fun enviarActividad(application: Application, context: Context, capturaId: Long) {
        val appContext = context.applicationContext
        val capturaVM = CapturaVM(application)
        val captura = capturaVM.ver(capturaId) ?: return
        val call: Call<Notificacion> = services.store(captura)
        call.enqueue(object : Callback<Notificacion> {
            override fun onResponse(call: Call<Notificacion>, response: Response<Notificacion>) {
                if (response.isSuccessful && response.code() == 200) {
                    val myResult: Notificacion? = response.body()
                    if (myResult != null) {
                        // The row marked as sent is the id_db_cel returned by the server.
                        capturaVM.enviado(myResult.id_db_cel)
                        Log.w("Envio http", myResult.msj)
                        toast(appContext, "" + myResult.msj, Toast.LENGTH_LONG, true)
                    }
                }
            }

            override fun onFailure(call: Call<Notificacion>, t: Throwable) {
                Log.e("Http Error", t.toString())
            }
        })
    }
}
