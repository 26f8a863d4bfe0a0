/*
 * Wraps the Campo DAO from the shared AppDataBase instance so callers get results synchronously.
 * Each method submits one DAO call to a new single-thread executor, then blocks on get() until
 * that call returns. While the DAO is null, calls fall back to 0L, an empty list or null.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application

import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.CampoD
import com.ixvilor.bienestar_frijol.DB.Entities.Campo

import java.util.concurrent.Callable
import java.util.concurrent.Executors

class CampoR(application: Application) {
    /**
     * Nullable so each call can fall back to a default when no DAO was assigned.
     */
    private var dao: CampoD? = null

    init {
        val db = AppDataBase.getInstance(application)
        dao = db.campoD()
    }

    fun insertar(campo: Campo): Long {
        // get() blocks the calling thread until the insert finishes, and it rethrows any DAO
        // failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.insert(campo) ?: 0L
        }).get()
    }

    fun truncate() {
        Executors.newSingleThreadExecutor().submit(Callable {
            dao?.truncateTable()
        }).get()
    }


    fun getElementos(): List<Campo> {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.getOrderedElements() ?: emptyList()
        }).get()
    }

    fun getAllElementos(): List<Campo> {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.getAllElements() ?: emptyList()
        }).get()
    }


    fun getElementosBuscar(argumento: String): List<Campo> {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.getElementForSearch(argumento) ?: emptyList()
        }).get()
    }


    fun getElemento(id: Long): Campo? {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.getElement(id)
        }).get()
    }
}
