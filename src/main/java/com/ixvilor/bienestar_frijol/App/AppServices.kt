/*
 * Declares the HTTP endpoints as a Retrofit interface; MyApp turns it into a live client, with
 * Gson encoding @Body objects and decoding each reply. Every method only builds a Call, so nothing
 * is sent until the caller executes or enqueues it. Paths are relative to the configured base URL,
 * and {cultivo_id} segments are filled from the Int argument.
 */
package com.ixvilor.bienestar_frijol.App

import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.Models.Catalogos
import com.ixvilor.bienestar_frijol.Models.LoginResponse
import com.ixvilor.bienestar_frijol.Models.MuestreoCompleto
import com.ixvilor.bienestar_frijol.Models.Notificacion
import com.ixvilor.bienestar_frijol.Models.NotificacionFaltantes

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AppServices {
    /**
     * Sends username and password as form fields in the request body, not in the URL.
     */
    @POST("login")
    @FormUrlEncoded
    fun iniciarsession(@Field("username") username: String,
                       @Field("password") password: String
    ) : Call<LoginResponse>

    @POST("bienestar/allcatalogos/{cultivo_id}")
    @FormUrlEncoded
    fun actualizaCatalogos( @Path(value="cultivo_id") cultivo_id:Int,
                            @Field("user_id") user_id: Long
    ) : Call<Catalogos>

    @POST("bienestar/getCampos/{cultivo_id}")
    @FormUrlEncoded
    fun actualizaCampos( @Path(value="cultivo_id") cultivo_id:Int,
                            @Field("user_id") user_id: Long
    ) : Call<List<Campo>>

    /**
     * A GET with only the path parameter, so it carries no user_id and no body.
     */
    @GET("bienestar/getFenologias/{cultivo_id}")
    fun actualizaFenologias(@Path(value = "cultivo_id") cultivo_id: Int,
    ) : Call<List<Fenologia>>

    @POST("bienestar/getTrampas/{cultivo_id}")
    @FormUrlEncoded
    fun actualizaTrampas( @Path(value="cultivo_id") cultivo_id:Int,
                         @Field("user_id") user_id: Long
    ) : Call<List<Trampa>>

    /**
     * Posts the whole list as one JSON array in a single request.
     */
    @POST("bienestar/masivo")
    fun masivo(
        @Body data: List<Captura>
    ) :  Call<NotificacionFaltantes>

    @POST("bienestar/store")
    fun store(
        @Body data: Captura
    ) :  Call<Notificacion>

    /**
     * Batch upload like masivo, but with cultivo_id in the path and MuestreoCompleto items.
     */
    @POST("bienestar/masivom/{cultivo_id}")
    fun sendFaltantes(
        @Path(value="cultivo_id") cultivo_id:Int,
        @Body data: List<MuestreoCompleto>
    ) :  Call<NotificacionFaltantes>

    @POST("bienestar/storem/{cultivo_id}")
    fun sendMuestreo(
        @Path(value="cultivo_id") cultivo_id:Int,
        @Body data: MuestreoCompleto
    ) :  Call<Notificacion>
}
