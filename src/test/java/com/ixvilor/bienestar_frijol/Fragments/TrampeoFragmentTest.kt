/*
 * Drives the Trampeos tab of MainActivity against the stub server. It covers the capture history
 * by date, the detail dialog with send and resend, sending all pending captures, answers with code
 * 201, and clearing history. setUp seeds traps 201 and 202 with their fields and pests plus
 * phenology 2, sets user 7, and resets the server. captura() inserts captures dated relative to
 * today and returns their ids. Tests open the tab, act through rows(), openRow() or menu items,
 * then check stored status, the pending counter, and what received() shows the server got.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvilor.bienestar_frijol.Activities.MainActivity
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.Entities.*
import com.ixvilor.bienestar_frijol.DB.Repositories.*
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.sumarRestarDiasFecha
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import com.ixvilor.bienestar_frijol.grantLocationPermission
import com.ixvilor.bienestar_frijol.stub
import com.squareup.picasso.PicassoProvider
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Trampeos tab (issue 6, jobs 2-6) against the stub server. */
@RunWith(RobolectricTestRunner::class)
class TrampeoFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val capturas = CapturaR(app)
    /**
     * Set by openTab, so each test must call it before any view helper.
     */
    private lateinit var main: MainActivity

    @Before fun setUp() {
        // The manifest registers Picasso's provider; Robolectric 4.18 installs no manifest providers by itself.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        grantLocationPermission(); preferences.user_id = 7; stub("/__reset", "POST")
        TrampaR(app).insertar(Trampa(201, "T-01 El Mezquite", 101, "El Mezquite", 29.0705, -110.9495, 1, "Mosquita blanca"))
        TrampaR(app).insertar(Trampa(202, "T-02 La Noria", 102, "La Noria", 29.0895, -110.9505, 2, "Conchuela"))
        FenologiaR(app).insertar(Fenologia(2, "Floración"))
    }
    @After fun closeDb() = closeDataBase()

    /**
     * Gives the date n days from today, negative for the past, as the text stored in the capture
     * and prefixed to its three timestamps.
     */
    private fun dia(n: Int) = sumarRestarDiasFecha(Calendar.getInstance(), n)
    /**
     * Captures default to 10:00, the hour shown in rows that pass no hora.
     */
    private fun captura(n: Int, trampa: Long, status: Int, hora: String = "10:00") = capturas.insertar(Captura(dia(n), 29.07, -110.95,
        5.0, 3f, 7, trampa, 4, 1, 2, status, "${dia(n)} $hora:00", "${dia(n)} $hora:00", "${dia(n)} $hora:00"))
    private fun openTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_trampeos
        // The empty eventually block lets the tab switch and list load settle before views are
        // read.
        eventually { }
    }
    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    private fun rows(): List<String> {
        val lv = main.findViewById<ListView>(R.id.lvRegistrosTrampeo)
        // Each row is rendered by asking the adapter for its view, so no layout pass is needed,
        // and it becomes field / trap / pest / hour / status.
        return (0 until lv.adapter.count).map { i -> val v = lv.adapter.getView(i, null, lv)
            listOf(R.id.tv_list_captura_campo_name, R.id.tv_list_captura_name, R.id.tv_list_captura_plaga_name, R.id.tv_list_captura_hora,
                R.id.tv_list_captura_status).joinToString(" / ") { v.findViewById<TextView>(it).text.toString() } }
    }
    private fun openRow(position: Int): AlertDialog {
        val lv = main.findViewById<ListView>(R.id.lvRegistrosTrampeo)
        // The clicked view comes straight from the adapter, and the detail opens as a platform
        // AlertDialog.
        lv.performItemClick(lv.adapter.getView(position, null, lv), position, 0)
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }
    private fun received(kind: String) = JSONObject(stub("/__received")).getJSONArray(kind)
    private fun status(id: Long) = capturas.getElemento(id)!!.status
    /**
     * Clear-history prompts are androidx dialogs, read separately from the platform detail dialog.
     */
    private fun androidxDialog() = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog

    @Test fun history_pendingCountAndCapturesOfChosenDate() {
        // Today holds trap 201 pending at 09:15 and 202 sent at 11:40, yesterday 202 pending, and
        // three days back 201 sent. The counter counts the two pending ones across dates, while
        // the list shows only today's two, the later hour first.
        captura(0, 201, 2, "09:15"); captura(0, 202, 1, "11:40"); captura(-1, 202, 2); captura(-3, 201, 1)
        openTab()
        assertEquals("2", text(R.id.tvNumTrampeo))
        assertEquals("Hay un total de 2 registros capturados.", text(R.id.LabelInfoTotalRefTrampeo))
        assertEquals(listOf("La Noria / T-02 La Noria / Conchuela / 11:40 / Enviado",
            "El Mezquite / T-01 El Mezquite / Mosquita blanca / 09:15 / Sin enviar"), rows())

        main.findViewById<View>(R.id.getf_iniTrampeo).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months start at 0 like the picker's, so no adjustment is needed.
        val ayer = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        picker.updateDate(ayer.get(Calendar.YEAR), ayer.get(Calendar.MONTH), ayer.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); eventually { }
        assertEquals(fechaCompleta(ayer), text(R.id.f_iniTrampeo))
        // Yesterday's capture used the default hour, so it is listed at 10:00.
        assertEquals(listOf("La Noria / T-02 La Noria / Conchuela / 10:00 / Sin enviar"), rows())
    }

    @Test fun detail_sendOneThenResend() {
        val id = captura(0, 201, 2)
        openTab()
        var dialog = openRow(0)
        val shown = { v: Int -> dialog.findViewById<TextView>(v).text.toString() }
        assertEquals(listOf("El Mezquite", "T-01 El Mezquite", "Mosquita blanca", "Sin enviar", "4", "Si", "Floración"),
            listOf(R.id.dg_tv_campo, R.id.dg_tv_trampa, R.id.dg_tv_plaga, R.id.dg_tv_status, R.id.tvAdultos, R.id.tvTrampaInst,
                R.id.tvFenologia).map(shown))
        // Resend stays hidden until the capture has been sent.
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.dg_btn_reenviar).visibility)
        dialog.findViewById<Button>(R.id.dg_btn_enviar).performClick()
        eventually { assertEquals(1, status(id)) }
        eventually { assertEquals("0", text(R.id.tvNumTrampeo)) }
        // A single send posts to store, carrying the capture's id.
        assertEquals(id, received("store").getJSONObject(0).getLong("id"))
        assertTrue(rows()[0].endsWith("Enviado"))

        dialog = openRow(0)
        assertEquals("Enviado", shown(R.id.dg_tv_status))
        assertEquals(View.GONE, dialog.findViewById<Button>(R.id.dg_btn_enviar).visibility)
        dialog.findViewById<Button>(R.id.dg_btn_reenviar).performClick()
        // Resending posts the same capture again, so store now holds two bodies.
        eventually { assertEquals(2, received("store").length()) }
    }

    @Test fun sendAllPending_marksTheIdsTheServerAnswers() {
        // b is two days back, so send all covers pending captures of any date, and the already
        // sent third capture is left out.
        val a = captura(0, 201, 2); val b = captura(-2, 202, 2); captura(0, 202, 1)
        openTab()
        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        eventually { assertEquals("0", text(R.id.tvNumTrampeo)) }
        val masivo = received("masivo")
        // The ids are compared as a set, so the batch order is not fixed.
        assertEquals(setOf(a, b), (0 until masivo.length()).map { masivo.getJSONObject(it).getLong("id") }.toSet())
        assertEquals(1 to 1, status(a) to status(b))

        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        assertEquals(app.getString(R.string.com_msj_no_reg_faltantes), ShadowToast.getTextOfLatestToast())
        // With nothing pending, the second click only shows a toast, so masivo still holds two
        // bodies.
        assertEquals(2, received("masivo").length())
    }

    @Test fun sendsAnswered201_markSentAndCloseTheProgress() {
        val uno = captura(0, 201, 2); val otro = captura(-1, 202, 2)
        openTab()
        val progress = (main.f as TrampeoFragment).progress
        // The next POST is answered with code 201, which still counts as success. It is queued
        // again before the batch send.
        stub("/__next?code=201", "POST")
        openRow(0).findViewById<Button>(R.id.dg_btn_enviar).performClick()
        eventually { assertEquals(1, status(uno)); assertFalse(progress.isShowing) }
        stub("/__next?code=201", "POST")
        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        eventually { assertEquals(1, status(otro)); assertFalse(progress.isShowing) }
    }

    @Test fun clearHistory_refusedWhilePendingElseDeletesOutsideLastSevenDays() {
        // Today's capture is pending, and the others were sent 6, 7 and 30 days back to mark the
        // window edge: day 6 is kept, days 7 and 30 are deleted.
        val pendiente = captura(0, 201, 2); val hace6 = captura(-6, 202, 1); val hace7 = captura(-7, 202, 1); val vieja = captura(-30, 201, 1)
        openTab()
        shadowOf(main).clickMenuItem(R.id.frag_reg_reiniciar)
        assertEquals("Cuenta con registros pendientes por enviar.", androidxDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        androidxDialog().dismiss()
        // While the refusal stands, nothing is deleted, not even the 30-day capture.
        assertNotNull(capturas.getElemento(vieja))

        // Sending today's capture, row 0, clears the pending count, so the next clear is allowed.
        openRow(0).findViewById<Button>(R.id.dg_btn_enviar).performClick()
        eventually { assertEquals("0", text(R.id.tvNumTrampeo)) }
        shadowOf(main).clickMenuItem(R.id.frag_reg_reiniciar)
        androidxDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        eventually { assertNull(capturas.getElemento(hace7)); assertNull(capturas.getElemento(vieja)) }
        // The formerly pending capture is from today and stays, as does the 6-day one.
        assertNotNull(capturas.getElemento(pendiente)); assertNotNull(capturas.getElemento(hace6))
    }
}
