/*
 * Gives synchronous access to Captura records through the DAO taken from the shared AppDataBase,
 * running each DAO call on a new single-thread executor. Most methods block on get() and pass the
 * result back. truncate and borrarElementoEspecifico only submit the work and return at once, so a
 * read made right after them may run before the delete completes. With no DAO, insertar returns 0L
 * and the query methods return null.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application

import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.CapturaD
import com.ixvilor.bienestar_frijol.DB.Entities.Captura

import java.util.concurrent.Callable
import java.util.concurrent.Executors

class CapturaR(application: Application) {
    private var dao: CapturaD? = null

    init {
        val db = AppDataBase.getInstance(application)
        dao = db.capturaD()
    }

    fun insertar(item: Captura): Long {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.insert(item) ?: 0L
        }).get()
    }

    fun truncate() {
        Executors.newSingleThreadExecutor().submit(Callable {
            dao?.truncateTable()
        })
    }



    fun getElemento(id: Long): Captura? {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.getElement(id)
        }).get()
    }

    /**
     * Returns null rather than an empty list when no DAO is set, so callers must handle both
     * cases.
     */
    fun obtenerFaltantes(): List<Captura>? {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.obtenerFaltantes()
        }).get()
    }

    fun getElementosporfecha(fecha: String): List<Captura>? {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.getElementosporfecha(fecha)
        }).get()
    }


    fun updateElementToEnviado(id: Long) {
        Executors.newSingleThreadExecutor().submit(Callable {
            dao?.updateElementToEnviado(id)
        }).get()
    }

    /**
     * Forwards trampa_id and the seven day strings to the DAO query in the same order.
     */
    fun select7dias(trampa_id: Long, dia1: String, dia2: String, dia3: String, dia4: String, dia5: String, dia6: String, dia7: String): List<Captura>? {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.select7dias(trampa_id, dia1, dia2, dia3, dia4, dia5, dia6, dia7)
        }).get()
    }


    fun select7diasAntes(dia1: String, dia2: String, dia3: String, dia4: String, dia5: String, dia6: String, dia7: String): List<Captura>? {
        return Executors.newSingleThreadExecutor().submit(Callable {
            dao?.select7diasAntes(dia1, dia2, dia3, dia4, dia5, dia6, dia7)
        }).get()
    }

    fun borrarElementoEspecifico(id: Long) {
        Executors.newSingleThreadExecutor().submit(Callable {
            dao?.borrarElementoEspecifico(id)
        })
    }
}
