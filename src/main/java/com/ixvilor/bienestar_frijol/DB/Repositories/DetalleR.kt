/*
 * Wraps the Detalle DAO from the app database so that queries and writes run off the calling
 * thread. Each method builds a Callable and hands it to a new single-thread executor. Reads,
 * inserts and updateElementDetalle then block on future.get(). Deletes, truncate and the
 * secuencial and coordinate updates return at once. The only shared state is the DAO fetched once
 * in init; the elementos property skips the executors because the DAO returns LiveData directly.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.DetalleD
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class DetalleR(application: Application) {
    private val mDao: DetalleD?

    init {
        val db = AppDataBase.getInstance(application)
        // Should mDao be null, every method falls back: insert gives 0, lists come back empty,
        // single lookups give null, and writes do nothing.
        mDao = db.detalleD()
    }

    /**
     * Blocks the caller until the row is written and returns the id the DAO reports; if the DAO
     * throws, future.get() passes the error on wrapped in ExecutionException.
     */
    fun insertar(detalle: Detalle): Long {
        val callable = Callable { mDao?.insert(detalle) ?: 0L }
        // A new executor is made on every call, so separate calls never share a queue and the
        // order they run in is not fixed by the order they were made.
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    // Submitted without waiting for the result
    fun truncate() {
        val callable = Callable<Any?> { mDao?.truncateTable() }
        Executors.newSingleThreadExecutor().submit(
            callable
        )
    }

    /**
     * Not awaited, so the caller gets no signal when the rows are gone and a read issued right
     * after may still find them.
     */
    fun deleteElement(rl_id: Long, rh_id: Long) {
        val callable = Callable<Any?> { mDao?.deleteElement(rl_id,rh_id) }
        Executors.newSingleThreadExecutor().submit(
            callable
        )
    }

    fun deleteElementOne(id: Long) {
        val callable = Callable<Any?> { mDao?.deleteElementOne(id) }
        Executors.newSingleThreadExecutor().submit(
            callable
        )
    }

    fun deleteDetallesMuestreo(muestreo_id: Long) {
        val callable = Callable<Any?> { mDao?.deleteDetallesMuestreo(muestreo_id) }
        Executors.newSingleThreadExecutor().submit(
            callable
        )
    }

    /**
     * Read straight from the DAO without an executor; with no DAO this is an empty
     * MutableLiveData, which never emits to observers.
     */
    val elementos: LiveData<List<Detalle>>
        get() = mDao?.getOrderedElements() ?: MutableLiveData()

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllElementosForMuestreo(muestreo_id: Long): List<Detalle> {
        // The elvis only covers a missing DAO; whatever list the DAO returns is passed on
        // unchanged.
        val callable = Callable { mDao?.getAllElementsForMuestreo(muestreo_id) ?: emptyList() }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllElementsForMuestreoASC(muestreo_id: Long): List<Detalle> {
        val callable = Callable { mDao?.getAllElementsForMuestreoASC(muestreo_id) ?: emptyList() }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    /**
     * Null means either no DAO or no row with that id, and the caller cannot tell which.
     */
    fun getElemento(id: Long): Detalle? {
        val callable = Callable {
            mDao?.getElement(
                id
            )
        }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    fun getElementForSecID(secuencial: Long, muestreo_id: Long): Detalle? {
        val callable = Callable {
            mDao?.getElementForSecID(
                secuencial, muestreo_id
            )
        }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    fun getElementoForSecMues(secuencial: Long, muestreo_id: Long): Detalle? {
        val callable = Callable {
            mDao?.getElementoForSecMues(
                secuencial, muestreo_id
            )
        }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    /**
     * Unlike the other updates this one waits on future.get(), so once it returns the new values
     * are stored; the Unit? result carries no data.
     */
    fun updateElementDetalle(
        id: Long,
        positivos: Int,
        infestacion: Float,
        modified: String,
        det_plantas: String
    ): Unit? {
        val callable = Callable<Unit> {
            mDao?.updateElementDetalle(
                id,
                positivos,
                infestacion,
                modified,
                det_plantas
            )
        }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    /**
     * Not awaited, so a read right after may still return the old secuencial.
     */
    fun updateSecuencial(id: Long, secuencial: Int) {
        val callable = Callable<Unit> { mDao?.updateSecuencial(id, secuencial) }
        Executors.newSingleThreadExecutor().submit(
            callable
        )
    }

    fun updateCoordenadas(id: Long, latitud: Double, longitud: Double) {
        val callable = Callable<Unit> { mDao?.updateCoordenadas(id, latitud, longitud) }
        Executors.newSingleThreadExecutor().submit(
            callable
        )
    }
}
