/*
 * Runs each muestreo DAO call on a new single-thread executor created for that call. Reads and
 * most updates wait on Future.get(), so the caller gets the result synchronously, and any DAO
 * exception comes back wrapped in ExecutionException. truncate and borrarMuestreo only submit
 * their task and return at once. Because every call has its own executor, a submit-only task has
 * no ordering with later calls.
 */
package com.ixvilor.bienestar_frijol.DB.Repositories

import android.app.Application
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Daos.MuestreoD
import com.ixvilor.bienestar_frijol.DB.Entities.ActividadCompleta
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future

class MuestreoR(application: Application) {

    /**
     * Should it be null, every method does nothing and returns 0, an empty list or null.
     */
    private val dao: MuestreoD? = AppDataBase.getInstance(application).muestreoD()

    /**
     * Waits for the insert and returns the DAO's Long, or 0 without a DAO; the Callable is typed
     * Long, so the nullable return is never null here.
     */
    fun insertar(muestreo: Muestreo): Long? {
        val callable = Callable<Long> { dao?.insert(muestreo) ?: 0 }
        val future: Future<Long> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Returns before the table is emptied, so a read or insert made right after may run before or
     * after it, and an error inside stays in the dropped Future.
     */
    fun truncate(){
        val callable = Callable<Unit?> { dao?.truncateTable() }
        Executors.newSingleThreadExecutor().submit(callable)
    }

    /**
     * Same submit-only pattern as truncate: the caller cannot tell when or whether the row was
     * removed.
     */
    fun borrarMuestreo(id: Long){
        val callable = Callable<Unit?> { dao?.borrarMuestreo(id) }
        Executors.newSingleThreadExecutor().submit(callable)
    }

    fun getAllElements(): List<Muestreo> {
        val callable = Callable<List<Muestreo>> { dao?.getAllElements() ?: emptyList() }
        val future: Future<List<Muestreo>> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    fun getElementos(id: Long): List<Muestreo> {
        val callable = Callable<List<Muestreo>> { dao?.getElements(id) ?: emptyList() }
        val future: Future<List<Muestreo>> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    /**
     * Passes through the DAO's nullable result for this resumen and plaga pair.
     */
    fun verMuestreoPlaga(resumen_id: Long, plaga_id: Long): Muestreo? {
        val callable = Callable<Muestreo?> { dao?.verMuestreoPlaga(resumen_id,plaga_id) }
        val future: Future<Muestreo?> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }

    fun updateCompletar(
        id: Long, distancia_qr: Float, fenologia_id: Long,
        lat: Double, lon: Double, presicion: Double
    ) {
        // Waits on the Future, so the row is updated before the method returns; arguments go to
        // completar in the order received.
        val callable = Callable<Unit> {
            dao?.completar(id,
                distancia_qr,
                fenologia_id,
                lat,
                lon,
                presicion)
        }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateStatusEnviada(id: Long) {
        val callable = Callable<Unit> { dao?.updateStatusEnviada(id) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    /**
     * Blocks like updateStatusEnviada but hands the DAO a resumen_id instead of a muestreo id.
     */
    fun updateStatusEnviadaAllMuestResumen(resumen_id: Long) {
        val callable = Callable<Unit> { dao?.updateStatusEnviadaAllMuestResumen(resumen_id) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateNumPlantas(id: Long, n_plantas: Int) {
        val callable = Callable<Unit> { dao?.updateNumOlantas(id, n_plantas) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    /**
     * The seven totals reach the DAO exactly as given, with no computation or checks here, so
     * callers must derive them first.
     */
    fun updateResumenes(
        id: Long,
        tot_puntos: Int,
        tot_positivas: Int,
        tot_infestacion: Float,
        tot_dispersion: Float,
        tot_severidad: Float,
        total_individuos: Int
    ) {
        val callable = Callable<Unit> {
            dao?.updateResumenes(id,
                tot_puntos,
                tot_positivas,
                tot_infestacion,
                tot_dispersion,
                tot_severidad,
                total_individuos) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun updateDuracion(id: Long, duracion: Float) {
        val callable = Callable<Unit> { dao?.updateDuracion(id, duracion) }
        val future: Future<Unit> = Executors.newSingleThreadExecutor().submit(callable)
        future.get()
    }

    fun getActividadCompleta(id: Long): ActividadCompleta? {
        val callable = Callable<ActividadCompleta?> { dao?.obtenerAcitivadCompleta(id) }
        val future: Future<ActividadCompleta?> = Executors.newSingleThreadExecutor().submit(callable)
        return future.get()
    }
}
