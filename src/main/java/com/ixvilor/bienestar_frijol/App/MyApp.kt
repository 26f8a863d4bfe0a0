/*
 * Application subclass that, at process start, builds the shared preferences wrapper and the
 * Retrofit service and stores them in companion fields that are read elsewhere.
 */
package com.ixvilor.bienestar_frijol.App

import android.app.Application

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MyApp  : Application() {

    override fun onCreate() {
        super.onCreate()
        //get instance of shared preferences
        prefs = MySharedPreferences(applicationContext)
        getHttpIntance()
    }

    /**
     * Builds the Retrofit instance only on the first call and reuses the top-level retrofit
     * afterwards; the service itself is recreated on every call.
     */
    fun getHttpIntance(){
        if(retrofit == null){
            val logging = HttpLoggingInterceptor()
            // request bodies carry the login password, so only request lines are logged
            logging.level = HttpLoggingInterceptor.Level.BASIC
            val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("bienestar.base_url", BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        service = retrofit!!.create(AppServices::class.java)
    }

    companion object{
        var prefs : MySharedPreferences? = null
        var service : AppServices? = null
    }
}
