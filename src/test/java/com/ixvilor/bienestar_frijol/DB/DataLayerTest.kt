/*
 * Exercises the repositories with no UI against the database they open: the catalogue tables for
 * fields, traps and phenology, trap captures, sampling summaries, and the linked sampling, detail
 * and plant rows. The captura and resumen helpers build rows over a fixed list of seven
 * consecutive days, with days[0] the newest, so each seven-day query gets a known window. Each
 * test inserts rows, reads them back by id or search, updates them and then deletes or truncates,
 * and closeDb closes the database after every test.
 */
package com.ixvilor.bienestar_frijol.DB

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.ixvilor.bienestar_frijol.DB.Entities.*
import com.ixvilor.bienestar_frijol.DB.Repositories.*
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Data layer through the repositories, which open AppDataBase.getInstance as the app does. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * These are seven consecutive days, newest first, and the seven-day queries receive them in
     * this order.
     */
    private val days = listOf("2026-12-17", "2026-12-16", "2026-12-15", "2026-12-14", "2026-12-13", "2026-12-12", "2026-12-11")

    @After fun closeDb() = closeDataBase()

    /**
     * Only the date, trap and status vary; the 4 after the trap is the capturas value read back in
     * the capture test.
     */
    private fun captura(fecha: String, trampa: Long, status: Int) = Captura(fecha, 29.07, -110.95, 5.0, 3f, 7, trampa, 4, 1, 2, status,
        "$fecha 10:00:00", "$fecha 10:00:00", "$fecha 10:00:00")
    private fun resumen(fecha: String, campo: Long, status: Int) = Resumen(fecha, campo, 7, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0,
        status, "$fecha 09:00:00", "$fecha 09:00:00", "$fecha 09:00:00")

    @Test fun catalogues_insertReadSearchAndTruncate() {
        val campos = CampoR(app); val trampas = TrampaR(app); val fenologias = FenologiaR(app)
        campos.insertar(Campo(101, "El Mezquite", 29.07, -110.95, 12.5f)); campos.insertar(Campo(102, "La Noria", 29.09, -110.95, 8f))
        trampas.insertar(Trampa(201, "T-01", 101, "El Mezquite", 29.07, -110.95, 1, "Mosquita blanca"))
        trampas.insertar(Trampa(202, "T-02", 102, "La Noria", 29.09, -110.95, 2, "Chapulín"))
        fenologias.insertar(Fenologia(1, "Emergencia")); fenologias.insertar(Fenologia(2, "Floración"))

        val campo = campos.getElemento(102)!!
        assertEquals("La Noria" to 8f, campo.name to campo.has)
        assertNull(campos.getElemento(999))
        assertEquals(listOf("El Mezquite", "La Noria"), campos.getElementos().map { it.name })
        // Search patterns are passed with their % wildcards already in place.
        assertEquals(listOf(101L), campos.getElementosBuscar("%Mez%").map { it.id })
        assertEquals("Mosquita blanca", trampas.getElemento(201)!!.problema_nombre)
        // Trap search matches the field name, the pest name and the trap's own name, and each is
        // checked with one pattern.
        assertEquals(listOf(202L), trampas.getElementosBuscar("%Noria%").map { it.id })
        assertEquals(listOf(202L), trampas.getElementosBuscar("%Chapul%").map { it.id })
        assertEquals(listOf(201L), trampas.getElementosBuscar("%T-01%").map { it.id })
        assertEquals("Floración", fenologias.getElemento(2)!!.name)
        assertNull(fenologias.getElemento(9))
        assertEquals(listOf("Emergencia"), fenologias.getElementosBuscar("%Emer%").map { it.name })
        assertEquals(2, fenologias.allElementos.size)

        // insertar returns the row key. Inserting again with catalogo_id set to that key replaces
        // the row, so only the new name is left for id 103.
        val key = campos.insertar(Campo(103, "Vieja", 29.0, -110.0, 1f))
        campos.insertar(Campo(103, "Renombrada", 29.0, -110.0, 1f).apply { catalogo_id = key })
        assertEquals(listOf("Renombrada"), campos.getAllElementos().filter { it.id == 103L }.map { it.name })

        campos.truncate(); trampas.truncate(); fenologias.truncate()
        eventually { assertTrue(campos.getAllElementos().isEmpty() && trampas.getAllElementos().isEmpty() && fenologias.allElementos.isEmpty()) }
    }

    @Test fun capturas_faltantesSentAndSevenDays() {
        val r = CapturaR(app)
        val hoy = r.insertar(captura(days[0], 201, 2))
        val hace6 = r.insertar(captura(days[6], 201, 1))
        val otraTrampa = r.insertar(captura(days[1], 202, 2))
        val vieja = r.insertar(captura("2026-12-01", 201, 1))

        assertEquals(4, r.getElemento(hoy)!!.capturas)
        // Only status-2 captures are pending, so hace6 and vieja, which have status 1, never
        // appear; updateElementToEnviado then takes hoy out of the list.
        assertEquals(listOf(hoy, otraTrampa), r.obtenerFaltantes()!!.map { it.id })
        r.updateElementToEnviado(hoy)
        assertEquals(listOf(otraTrampa), r.obtenerFaltantes()!!.map { it.id })
        assertEquals(listOf(hoy), r.getElementosporfecha("%-12-17%")!!.map { it.id })
        // Trap 201 inside the window gives hoy and hace6. otraTrampa belongs to another trap and
        // vieja falls outside the seven days.
        assertEquals(listOf(hoy, hace6), r.select7dias(201, days[0], days[1], days[2], days[3], days[4], days[5], days[6])!!.map { it.id })
        // This returns the rows whose date is none of the seven days, here only vieja.
        assertEquals(listOf(vieja), r.select7diasAntes(days[0], days[1], days[2], days[3], days[4], days[5], days[6])!!.map { it.id })
        r.borrarElementoEspecifico(vieja)
        // Like the other deletes and truncates in this file, the check runs inside eventually.
        eventually { assertNull(r.getElemento(vieja)) }
        r.truncate()
        eventually { assertNull(r.getElemento(hoy)) }
    }

    @Test fun resumenes_statusFaltantesUnfinishedAndSevenDays() {
        val r = ResumenR(app)
        val hoy = r.insertar(resumen(days[0], 101, 3))!!
        val ayer = r.insertar(resumen(days[1], 101, 2))!!
        val vieja = r.insertar(resumen("2026-11-30", 102, 2))!!

        // For field 101 on those two days the expected row is ayer, not today's status-3 row;
        // field 102 has no row on either day.
        assertEquals(ayer, r.getElementoSinTerminar(101, days[0], days[1])!!.id)
        assertNull(r.getElementoSinTerminar(102, days[0], days[1]))
        // Pending summaries are the status-2 ones. After updateStatusTerminada, hoy joins the
        // list, and updateStatusEnviada takes ayer out of it.
        assertEquals(listOf(ayer, vieja), r.obtenerFaltantes()!!.map { it.id })
        r.updateStatusTerminada(hoy)
        r.updateStatusEnviada(ayer)
        assertEquals(listOf(hoy, vieja), r.obtenerFaltantes()!!.map { it.id })
        assertEquals(listOf(hoy), r.getElementosForDate(days[0]).map { it.id })
        r.updateActualizaAvanceR3(hoy, 7, 2, 31)
        r.getElemento(hoy)!!.let { assertEquals(listOf(7, 2, 31), listOf(it.n_planta_r3, it.n_punto_r3, it.plantas_r3)) }

        assertEquals(listOf(vieja), r.select7diasAntes(days[0], days[1], days[2], days[3], days[4], days[5], days[6])!!.map { it.id })
        // This deletes only the rows outside the seven days, so vieja goes and ayer stays.
        r.truncateTable7dias(days[0], days[1], days[2], days[3], days[4], days[5], days[6])
        eventually { assertNull(r.getElemento(vieja)); assertNotNull(r.getElemento(ayer)) }
        r.truncate()
        eventually { assertNull(r.getElemento(hoy)) }
    }

    @Test fun muestreoDetallesPlantas_linkedRowsUpdatesAndDeletes() {
        val muestreos = MuestreoR(app); val detalles = DetalleR(app); val plantas = PlantaR(app)
        val resumenId = ResumenR(app).insertar(resumen(days[0], 101, 3))!!
        // The 5 is the value verMuestreoPlaga matches on; looking for 6 finds nothing.
        val m = muestreos.insertar(Muestreo(resumenId, days[0], 101, 29.07, -110.95, 4.0, 0f, 5, 7, 0, 0, 0, 0f, 0f, 0f, 0, 0f, 3,
            "x", "x", "x"))!!
        assertEquals(m, muestreos.verMuestreoPlaga(resumenId, 5)!!.id)
        assertNull(muestreos.verMuestreoPlaga(resumenId, 6))

        val d1 = detalles.insertar(Detalle(m, 1, 29.07, -110.95, 4.0, 0, 0f, "", 2, "a", "a", "a"))
        val d2 = detalles.insertar(Detalle(m, 2, 29.07, -110.95, 4.0, 0, 0f, "", 2, "b", "b", "b"))
        assertEquals(d2, detalles.getElementForSecID(2, m)!!.id)
        assertEquals(d1, detalles.getElementoForSecMues(1, m)!!.id)
        assertNull(detalles.getElementForSecID(3, m))
        // This updates the detail's positivo, infestacion and det_plantas, which are read back
        // below; the "c" argument isn't checked.
        detalles.updateElementDetalle(d1, 2, 40f, "c", "[1,0]")
        detalles.getElemento(d1)!!.let { assertEquals(Triple(2, 40f, "[1,0]"), Triple(it.positivo, it.infestacion, it.det_plantas)) }

        val p = plantas.insertar(Planta(d1, 1, 1, 50f, "a", "a", "a"))!!
        plantas.insertar(Planta(d1, 2, 0, 0f, "a", "a", "a"))
        // Plant sec 2 of detail d1 becomes positivo 1 with infestacion 25, so both plants now read
        // positivo 1, listed in sec order.
        plantas.updateElementDetalleIDSec(2, d1, 1, 25f, "b")
        assertEquals(listOf(1 to 50f, 1 to 25f), plantas.getAllElementsForMuestreoASC(d1)!!.map { it.positivo to it.infestacion })
        assertEquals(p, plantas.getElementoForSecDet(1, d1)!!.id)

        assertEquals(m, muestreos.getActividadCompleta(m)!!.id)
        // Plants are removed by detail id and details by sampling id, and both lists must end up
        // empty.
        plantas.deleteDetallesMuestreo(d1)
        detalles.deleteDetallesMuestreo(m)
        eventually { assertTrue(plantas.getAllElementosForMuestreo(d1)!!.isEmpty() && detalles.getAllElementosForMuestreo(m).isEmpty()) }
    }
}
