/*
 * Wraps the planta DAO the same way: each call gets its own single-thread executor. Lookups and
 * detalle updates block on Future.get() and return the DAO result. truncate, both deletes and
 * updateSecuencial only submit their work. getElementos instead returns the DAO's LiveData
 * directly, with no executor.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.PlantaD
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PlantaR(application: Application) {

    private val dao: PlantaD? = AppDataBase.getInstance(application).plantaD()

    fun insertar(planta: Planta): Long? {
        val callable = Callable<Long> { dao?.insert(planta) ?: 0 }
        val future: Future<Long> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Returns before the table is emptied, and nothing orders this against later inserts or reads.
     */
    fun truncate(){
        val callable = Callable<Unit?> { dao?.truncateTable() }
        Executors.newSingleThreadExecutor().submit(callable)
    }

    // otros con id
    fun deleteElementOne(id: Long) {
        val callable = Callable<Unit?> { dao?.deleteElementOne(id) }
        Executors.newSingleThreadExecutor().submit(callable)
    }

    fun deleteDetallesMuestreo(detalle_id: Long) {
        val callable = Callable<Unit?> { dao?.deleteDetallesMuestreo(detalle_id) }
        Executors.newSingleThreadExecutor().submit(callable)
    }

    /**
     * Without a DAO this returns a MutableLiveData with no value set, so observers receive
     * nothing.
     */
    fun getElementos(): LiveData<List<Planta>> {
        return dao?.getOrderedElements() ?: MutableLiveData()
    }

    /**
     * Declared nullable, but the Callable always yields a list, which is empty when there is no
     * DAO.
     */
    fun getAllElementosForMuestreo(detalle_id: Long): List<Planta>? {
        val callable = Callable<List<Planta>> { dao?.getAllElementsForMuestreo(detalle_id) ?: emptyList() }
        val future: Future<List<Planta>> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Same as getAllElementosForMuestreo but calls the DAO's ASC query.
     */
    fun getAllElementsForMuestreoASC(detalle_id: Long): List<Planta>? {
        val callable = Callable<List<Planta>> { dao?.getAllElementsForMuestreoASC(detalle_id) ?: emptyList() }
        val future: Future<List<Planta>> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    fun getElemento(id: Long): Planta? {
        val callable = Callable<Planta?> { dao?.getElement(id) }
        val future: Future<Planta?> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Looks up by the secuencial and detalle_id pair rather than by primary id.
     */
    fun getElementoForSecDet(secuencial: Long, detalle_id: Long): Planta? {
        val callable = Callable<Planta?> { dao?.getElementoForSecDet(secuencial, detalle_id) }
        val future: Future<Planta?> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Blocking; the returned Unit only signals that the update task finished.
     */
    fun updateElementDetalle(id: Long, positivos: Int, infestacion: Float, modified: String): Unit? {
        val callable = Callable<Unit> { dao?.updateElementDetalle(id, positivos, infestacion, modified) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    fun updateElementDetalleIDSec(secuencial: Long, detalle_id: Long, positivos: Int, infestacion: Float, modified: String): Unit? {
        val callable = Callable<Unit> { dao?.updateElementDetalleIDSec(secuencial, detalle_id, positivos, infestacion, modified) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Unlike the other updates it does not wait, so a read made right after may still see the old
     * secuencial.
     */
    fun updateSecuencial(id: Long, secuencial: Int) {
        val callable = Callable<Unit> { dao?.updateSecuencial(id, secuencial) }
        Executors.newSingleThreadExecutor().submit(callable)
    }

}
