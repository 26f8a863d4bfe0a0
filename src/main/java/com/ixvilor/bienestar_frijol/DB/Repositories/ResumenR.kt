/*
 * Wraps a DAO taken from the app's database singleton and runs each call on a fresh single-thread
 * executor, so callers get plain synchronous methods. Reads, inserts and status or progress
 * updates submit a Callable and then block on future.get(). Any exception from the DAO call
 * therefore comes back wrapped in an ExecutionException. The three delete methods submit without
 * waiting and return before the rows are gone, and getElementos alone skips the executor.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.ResumenD
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class ResumenR(application: Application) {
    /**
     * Assigned once in init and never reassigned, so every method uses the same DAO instance.
     */
    private val dao: ResumenD?
    init{
        val DB = AppDataBase.getInstance(application)
        // Should dao be null, every method returns null, 0 or an empty LiveData, or does
        // nothing.
        dao = DB.resumenD()
    }
    /**
     * Returns what dao.insert yields for the new row, or 0L when dao is null; the calling thread
     * waits until the insert has finished.
     */
    fun insertar (resumen: Resumen): Long? {
        var response:Long?
        val callable = Callable<Long> {
            dao?.insert(resumen) ?: 0L
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        response = future.get()
        return response
    }
    /**
     * Not awaited: this returns at once, so a read issued right after may still see the old rows.
     */
    fun truncate(){
        val callable = Callable<Unit> {
            dao?.truncateTable()
        }
        Executors.newSingleThreadExecutor().submit(callable)


    }
    /**
     * The seven day strings go to the DAO unchanged; like truncate, the delete runs in the
     * background and is not awaited.
     */
    fun truncateTable7dias(dia1:String,dia2:String,dia3:String,dia4:String,dia5:String,dia6:String,dia7:String){
        val callable = Callable<Unit> {
            dao?.truncateTable7dias(dia1,dia2,dia3,dia4,dia5,dia6,dia7)
        }
        Executors.newSingleThreadExecutor().submit(callable)

    }


    /**
     * Blocks until the DAO returns the rows for the seven given day strings.
     */
    fun select7diasAntes(dia1:String,dia2:String,dia3:String,dia4:String,dia5:String,dia6:String,dia7:String): List<Resumen>? {
        val callable=Callable<List<Resumen>>{
            dao?.select7diasAntes(dia1,dia2,dia3,dia4,dia5,dia6,dia7)
        }
        val future=Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Fire-and-forget delete by id; nothing tells the caller when it has run.
     */
    fun borrarElementoEspecifico(id:Long){
        val callable = Callable<Unit> {
            dao?.borrarElementoEspecifico(id)
        }
        Executors.newSingleThreadExecutor().submit(callable)
    }
    /**
     * The DAO's LiveData is returned as is; with no dao, the caller gets a MutableLiveData that
     * never receives a value, so observers are never called.
     */
    fun getElementos(): LiveData<List<Resumen>> {
        return dao?.getOrderedElements() ?: MutableLiveData()
    }
    fun getElementosForDate(fecha: String): List<Resumen> {
        val callable = Callable<List<Resumen>> {
            dao?.getElementDate(
                fecha
            )
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }
    fun getElemento(id:Long): Resumen? {
        val callable = Callable<Resumen> {
            dao?.getElement(id)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * campo_id, fini and ffin go unchanged to obtenerElementoSinTerminar, and the call waits for
     * the row it yields.
     */
    fun getElementoSinTerminar(
        campo_id: Long,
        fini:String,
        ffin:String
    ):Resumen?{
         val callable = Callable<Resumen> {
            dao?.obtenerElementoSinTerminar(campo_id,fini,ffin)

        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Unlike the deletes, status updates wait on future.get(), so a read made after this call sees
     * the change.
     */
    fun updateStatusTerminada(id: Long) {
        val callable = Callable<Unit> {
            dao?.updateStatusTerminada(id)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateStatusEnviada(id: Long) {
        val callable = Callable<Unit> {
            dao?.updateStatusEnviada(id)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun obtenerFaltantes(): List<Resumen>?{
        val callable = Callable<List<Resumen>> {
            dao?.obtenerFaltantes()
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    fun obtenerElementoPorFecha(fecha:String): List<Resumen>? {

        val callable = Callable<List<Resumen>> {
            dao?.obtenerElementoPorFecha(fecha)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * R1 to R5 share this shape and differ only in which DAO update they call; each blocks until
     * its update has run.
     */
    fun updateActualizaAvanceR1(id: Long,n_planta:Int,n_punto:Int,plantas:Int)
    {
        val callable = Callable<Unit> {
            dao?.updateActualizaAvanceR1(id, n_planta, n_punto, plantas)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateActualizaAvanceR2(id: Long,n_planta:Int,n_punto:Int,plantas:Int)
    {
        val callable = Callable<Unit> {
            dao?.updateActualizaAvanceR2(id,n_planta,n_punto,plantas)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateActualizaAvanceR3(id: Long,n_planta:Int,n_punto:Int,plantas:Int)
    {
        val callable = Callable<Unit> {
            dao?.updateActualizaAvanceR3(id,n_planta,n_punto,plantas)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateActualizaAvanceR4(id: Long,n_planta:Int,n_punto:Int,plantas:Int)
    {
        val callable = Callable<Unit> {
            dao?.updateActualizaAvanceR4(id,n_planta,n_punto,plantas)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateActualizaAvanceR5(id: Long,n_planta:Int,n_punto:Int,plantas:Int)
    {
        val callable = Callable<Unit> {
            dao?.updateActualizaAvanceR5(id,n_planta,n_punto,plantas)
        }
        val future = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }


}
