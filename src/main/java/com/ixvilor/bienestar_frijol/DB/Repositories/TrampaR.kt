/*
 * Gives Trampa rows the same blocking pattern: each method wraps one DAO call in a Callable on a
 * new single-thread executor and waits on future.get(), truncate included. When dao is null, the
 * list queries fall back to an empty list and insertar falls back to 0L.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.TrampaD
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class TrampaR(application: Application) {
    private val dao: TrampaD?
    init{
        val DB = AppDataBase.getInstance(application)
        dao = DB.trampaD()
    }
    fun insertar (item: Trampa): Long? {
        var response:Long?
        var callable = Callable<Long> {
            dao?.insert(item) ?: 0L
        }
        var future = Executors.newSingleThreadExecutor().submit(callable)
        response = future.get()
        return response
    }

    fun truncate(){
        val callable = Callable<Unit> {
            dao?.truncateTable()
        }
        // Awaited, so rows inserted afterwards are not wiped by a late DELETE.
        Executors.newSingleThreadExecutor().submit(callable).get()


    }

    /**
     * The declared throws are for Java callers: a failing DAO call arrives as ExecutionException,
     * and an interrupted wait arrives as InterruptedException.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun getAllElementos(): List<Trampa> {
        val callable=Callable<List<Trampa>>{
            dao?.getAllElements() ?: listOfNotNull<Trampa>()
        }
        val future=Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    fun getElemento(id:Long): Trampa? {
        val callable = Callable<Trampa> {
            dao?.getElement(id)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * argumento goes to the DAO search unchanged; an empty list comes back when dao is null.
     */
    fun getElementosBuscar(argumento:String):List<Trampa>{
        val callable=Callable<List<Trampa>>{
            dao?.getElementForSearch(argumento) ?: listOfNotNull<Trampa>()
        }
        val future=Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }
}
