/*
 * Declares the Room database over eight entity tables and hands out one shared instance through
 * getInstance. Callers get a DAO from one of the abstract accessors, and Room supplies their
 * implementations. The builder does not allow main-thread queries, so the non-LiveData DAO calls
 * must run off the main thread or Room throws IllegalStateException.
 */
package com.ixvilor.bienestar_frijol.DB

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.ixvilor.bienestar_frijol.DB.Daos.CampoD
import com.ixvilor.bienestar_frijol.DB.Daos.CapturaD
import com.ixvilor.bienestar_frijol.DB.Daos.DetalleD
import com.ixvilor.bienestar_frijol.DB.Daos.FenologiaD
import com.ixvilor.bienestar_frijol.DB.Daos.MuestreoD
import com.ixvilor.bienestar_frijol.DB.Daos.PlantaD
import com.ixvilor.bienestar_frijol.DB.Daos.ResumenD
import com.ixvilor.bienestar_frijol.DB.Daos.TrampaD
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa

/**
 * No migration is added in getInstance. Raising version therefore makes Room fail when it opens an
 * existing older database. exportSchema = false means no schema file is written at build time.
 */
@Database(
    entities = [
        Campo::class,
        Captura::class,
        Muestreo::class,
        Planta::class,
        Resumen::class,
        Detalle::class,
        Fenologia::class,
        Trampa::class
       ],
    version = 2, exportSchema = false
)
abstract class AppDataBase : RoomDatabase() {

    /**
     * Room generates each accessor. The DAOs run against the same underlying connection pool as
     * this database instance.
     */
    abstract fun campoD(): CampoD
    abstract fun capturaD(): CapturaD
    abstract fun muestreoD(): MuestreoD
    abstract fun plantaD(): PlantaD
    abstract fun resumenD(): ResumenD
    abstract fun detalleD(): DetalleD
    abstract fun fenologiaD(): FenologiaD
    abstract fun trampaD(): TrampaD

    companion object{
        @Volatile private var INSTANCE: AppDataBase? = null
        private const val DATABASE_NAME = "ixvilor_bienestar_frijol"
        /**
         * Builds from applicationContext, so the singleton never keeps an Activity alive. Every
         * later call returns the same instance, whatever Context is passed.
         */
        fun getInstance(context: Context): AppDataBase {
            // Fast path: once the database exists, no lock is taken.
            if (INSTANCE == null) {
                synchronized(this) {
                    // Checked again inside the lock, so two first callers build one database.
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(
                        context.applicationContext,
                        AppDataBase::class.java,
                        DATABASE_NAME
                    ).build()
                }
            }
            // Cannot be null here, because the block above assigns it before any caller gets past
            // it.
            return INSTANCE!!
        }
    }
}
