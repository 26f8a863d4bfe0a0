/*
 * Holds top-level settings and lazy accessors; services and preferences throw if read before
 * MyApp.onCreate fills the companion fields, and afterwards keep their first value.
 */
@file:JvmName("MyAppKt")

package com.ixvilor.bienestar_frijol.App

import retrofit2.Retrofit

internal const val BASE_URL = "https://app.example/subdomains/aplicaciones/public/api/"
var distancia_permitida: Double = 1500.0
    private set
var presicion_permitida = 20.0f
    private set
val accuracy_permitida = 15
var cultivo_id = 2
var f_name = ""

internal var retrofit: Retrofit? = null
val services : AppServices by lazy {
    MyApp.service!!
}

val preferences: MySharedPreferences by lazy {
    MyApp.prefs!!
}
