/*
 * Wraps the Fenologia DAO in the same way: each synchronous call submits a Callable to a new
 * single-thread executor and blocks on future.get(), while the two LiveData properties come
 * straight from the DAO.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.FenologiaD
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class FenologiaR(application: Application) {
    private val mDao: FenologiaD?

    init {
        val db = AppDataBase.getInstance(application)
        mDao = db.fenologiaD()
    }

    /**
     * Declared Long? but the Callable always yields a Long, 0 when there is no DAO.
     */
    fun insertar(fenologia: Fenologia): Long? {
        val callable = Callable { mDao?.insert(fenologia) ?: 0L }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    // Waits for the DELETE, so rows inserted afterwards stay
    fun truncate() {
        val callable = Callable<Any?> { mDao?.truncateTable() }
        Executors.newSingleThreadExecutor().submit(
            callable
        ).get()
    }

    /**
     * With no DAO, both LiveData properties fall back to an empty MutableLiveData that never
     * emits.
     */
    val elementos: LiveData<List<Fenologia>>
        get() = mDao?.getOrderedElements() ?: MutableLiveData()

    val elementosforID: LiveData<List<Fenologia>>
        get() = mDao?.getOrderedIdElements() ?: MutableLiveData()

    val allElementos: List<Fenologia>
        @Throws(InterruptedException::class, ExecutionException::class)
        get() {
            // listOfNotNull() with no arguments is just an empty list, returned only when the DAO
            // is missing.
            val callable = Callable { mDao?.getAllElements() ?: listOfNotNull<Fenologia>() }
            val future = Executors.newSingleThreadExecutor().submit(
                callable
            )
            return future.get()
        }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getElementosBuscar(argumento: String): List<Fenologia> {
        // argumento is passed to the DAO unchanged; this method adds no wildcards or trimming.
        val callable =
            Callable { mDao?.getElementForSearch(argumento) ?: listOfNotNull<Fenologia>() }
        val future = Executors.newSingleThreadExecutor().submit(
            callable
        )
        return future.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    fun getElemento(id: Long): Fenologia? {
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
}
