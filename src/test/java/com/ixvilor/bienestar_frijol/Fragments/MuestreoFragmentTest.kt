/*
 * Drives the Muestreos tab of MainActivity under Robolectric against a local stub server. It
 * checks the history list, the summary dialog, sending one or all pending samplings, and clearing
 * old ones. Each test seeds the database through the repositories with sampling(), opens the tab
 * with openHistory() and acts on views or menu items. It then checks the toast, the bodies the
 * stub server recorded through received(), and the stored status codes. Status 3 is shown as Sin
 * terminar, 2 as Sin enviar and 1 as Enviado, and the pending counter counts only status 2.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.ixvilor.bienestar_frijol.Activities.MainActivity
import com.ixvilor.bienestar_frijol.Activities.MuestreoActivity
import com.ixvilor.bienestar_frijol.DB.Entities.*
import com.ixvilor.bienestar_frijol.DB.Repositories.*
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import com.ixvilor.bienestar_frijol.grantLocationPermission
import com.ixvilor.bienestar_frijol.stub
import org.json.JSONArray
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
import java.time.LocalDate

/** Muestreos tab: history by date, summary, send one, send all pending and clear history. */
@RunWith(RobolectricTestRunner::class)
class MuestreoFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * LocalDate.toString gives the ISO yyyy-MM-dd text that sampling() stores as the date and
     * prefixes to its 09:30:00 timestamps.
     */
    private val hoy = LocalDate.now().toString()
    private val ayer = LocalDate.now().minusDays(1).toString()
    /**
     * Ten days back lies outside the kept window, so clear history deletes such a sampling, and in
     * the refusals test a pending one still blocks clearing.
     */
    private val vieja = LocalDate.now().minusDays(10).toString()

    @Before fun setUp() {
        // Resetting the stub server before seeding means received() in each test reflects only
        // that test's posts.
        grantLocationPermission(); stub("/__reset", "POST")
        // The host starts the manifest's providers with the app; Robolectric only on first use.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // Field 101 and phenology 2 are the rows sampling() points at; the list and the dialog
        // show their names.
        CampoR(app).insertar(Campo(101, "El Mezquite", 29.07, -110.95, 12.5f))
        FenologiaR(app).insertar(Fenologia(2, "Floración"))
    }
    @After fun closeDb() = closeDataBase()

    /** A sampling as the form leaves it: resumen, pest 5 (slot 1) with one point of one plant. */
    private fun sampling(fecha: String, status: Int): Long {
        val at = "$fecha 09:30:00"
        // The resumen goes in first because its id links the muestreo, whose id links the detalle,
        // whose id links the planta. The same status is given to the resumen, the muestreo and the
        // detalle.
        val rid = ResumenR(app).insertar(Resumen(fecha, 101, 7, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, status, at, at, at))!!
        val mid = MuestreoR(app).insertar(Muestreo(rid, fecha, 101, 29.07, -110.95, 5.0, 3f, 5, 7, 2, 1, 1, 100f, 20f, 0f, 4, 2f, status, at, at, at))!!
        // det_plantas is a JSON array held as a string with one positive point; the dialog reports
        // it as one positive point, and the send posts it back still as text.
        val did = DetalleR(app).insertar(Detalle(mid, 1, 29.07, -110.95, 5.0, 1, 100f, "[{\"secuencial\":1,\"positivo\":1}]", status, at, at, at))
        PlantaR(app).insertar(Planta(did, 1, 1, 100f, at, at, at))
        // The resumen id is what tests compare with the id the server received and use for later
        // lookups.
        return rid
    }

    private fun openHistory(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_muestreos
        // Idling the main looper lets the tab switch and its list load run before the caller reads
        // views.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return main
    }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * A ListView creates child views only when laid out, so it is measured with unspecified specs
     * and laid out at 1000 by 2000 before getChildAt is used.
     */
    private fun rows(main: MainActivity) = main.findViewById<ListView>(R.id.lvRegistros).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
    private fun tapRow(main: MainActivity, position: Int): AlertDialog {
        val lv = rows(main)
        // performItemClick runs the list's item listener as a tap would; the summary it opens is a
        // platform AlertDialog, unlike the androidx confirmation dialogs.
        lv.performItemClick(lv.getChildAt(position), position, position.toLong())
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }
    /**
     * The stub server groups the bodies it got by endpoint kind, such as storem for a single
     * sampling and masivom for the batch.
     */
    private fun received(kind: String) = JSONObject(stub("/__received")).getJSONArray(kind)

    @Test fun history_pendingCountAndTheSamplingsOfTheChosenDate() {
        // Today's statuses 3 and 2 plus yesterday's 1 and 2 give a counter of 2, the two status 2
        // samplings across both dates.
        sampling(hoy, 3); sampling(hoy, 2); sampling(ayer, 1); sampling(ayer, 2)
        val main = openHistory()
        assertEquals("2", text(main.window.decorView, R.id.tvNumUbicacion))
        val lv = rows(main)
        // Only today's two samplings are listed; the status 2 one, inserted second, is row 0.
        assertEquals(2, lv.childCount)
        val row = lv.getChildAt(0)
        // Row 0 shows the field name, the pest summary, the hour of the creation stamp and the
        // status text.
        assertEquals(listOf("El Mezquite", "Un problema fitosanitario", "09:30:00", "Sin enviar"),
            listOf(R.id.list_reg_name, R.id.list_reg_plaga, R.id.list_reg_creacion, R.id.list_reg_status).map { text(row, it) })
        assertEquals("Sin terminar", text(lv.getChildAt(1), R.id.list_reg_status))

        main.findViewById<View>(R.id.getf_ini).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val d = LocalDate.parse(ayer)
        // DatePickerDialog months start at 0, so LocalDate's monthValue is lowered by one.
        picker.updateDate(d.year, d.monthValue - 1, d.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Sin enviar", "Enviado"), (0..1).map { text(rows(main).getChildAt(it), R.id.list_reg_status) })
        // The total counts the rows of the chosen date, here yesterday's two.
        assertEquals("Hay un total de 2 registros capturados.", text(main.window.decorView, R.id.LabelInfoTotalRef))
    }

    @Test fun summary_sendsOneAndTerminarReopensTheForm() {
        val sinTerminar = sampling(hoy, 3); val pendiente = sampling(hoy, 2)
        val main = openHistory()

        // Row 1 is the status 3 sampling, the only kind whose dialog offers Terminar.
        var dialog = tapRow(main, 1)
        assertEquals("Sin terminar", text(dialog.window!!.decorView, R.id.dg_tv_status))
        dialog.findViewById<View>(R.id.btn_dr_terminar).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MuestreoActivity::class.java.name, started.component!!.className)
        // The form reopens on the existing resumen and its field, so both ids must travel as
        // extras.
        assertEquals(sinTerminar to 101L, started.getLongExtra("resumen_id", 0) to started.getLongExtra("campo_id", 0))
        dialog.findViewById<View>(R.id.ivCloseDialogResumen).performClick()
        assertFalse(dialog.isShowing)

        dialog = tapRow(main, 0)
        val v = dialog.window!!.decorView
        assertEquals(listOf("El Mezquite", "Un problema fitosanitario", "Floración", "Sin enviar", "Puntos positivos: 1"),
            listOf(R.id.dg_tv_campo, R.id.dg_tv_plaga, R.id.dg_tv_fenologia, R.id.dg_tv_status, R.id.LblPosPlaga1).map { text(v, it) })
        // sampling() fills only pest slot 1, so slot 2 stays hidden, and Terminar is hidden for a
        // status 2 sampling.
        assertEquals(View.GONE, v.findViewById<View>(R.id.DivResPlaga2).visibility)
        assertEquals(View.GONE, v.findViewById<View>(R.id.btn_dr_terminar).visibility)
        v.findViewById<View>(R.id.btn_dr_enviar).performClick()
        // The toast follows the server's answer, so the check is retried through eventually.
        eventually { assertEquals("Muestreo recibido", ShadowToast.getTextOfLatestToast()) }

        // The body nests the resumen and one muestreo_p entry per filled slot with its detalles,
        // so muestreo_p2 must be absent.
        val sent = received("storem").getJSONObject(0)
        assertEquals(pendiente, sent.getJSONObject("resumen").getLong("id"))
        val p1 = sent.getJSONObject("muestreo_p1")
        assertEquals(5, p1.getInt("plaga_id"))
        val detalle = p1.getJSONArray("detalles").getJSONObject(0)
        assertEquals(1, JSONArray(detalle.getString("det_plantas")).getJSONObject(0).getInt("positivo"))
        assertFalse(sent.has("muestreo_p2"))
        assertFalse(dialog.isShowing)
        // A success sets the resumen and its muestreos to 1, leaves the unfinished one at 3, and
        // refreshes the row without reopening the tab.
        assertEquals(1, ResumenR(app).getElemento(pendiente)!!.status)
        assertEquals(listOf(1), MuestreoR(app).getElementos(pendiente).map { it.status })
        assertEquals(3, ResumenR(app).getElemento(sinTerminar)!!.status)
        assertEquals("Enviado", text(rows(main).getChildAt(0), R.id.list_reg_status))
    }

    @Test fun sendAll_postsEveryPendingAndMarksTheAnsweredIds() {
        // enviado is already status 1, so only a and b must be posted, a first.
        val a = sampling(hoy, 2); val b = sampling(ayer, 2); val enviado = sampling(hoy, 1)
        val main = openHistory()
        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        eventually { assertEquals("2 muestreos recibidos", ShadowToast.getTextOfLatestToast()) }
        assertEquals(listOf(a, b), (0..1).map { received("masivom").getJSONObject(it).getJSONObject("resumen").getLong("id") })
        assertEquals(listOf(1, 1, 1), listOf(a, b, enviado).map { ResumenR(app).getElemento(it)!!.status })
        assertEquals(listOf(1), MuestreoR(app).getElementos(b).map { it.status })
        // Once both are marked, the pending counter drops to 0.
        assertEquals("0", text(main.window.decorView, R.id.tvNumUbicacion))
    }

    @Test fun sendsAnsweredStatusFalse_closeTheProgressShowTheMessageAndMarkNothing() {
        val pendiente = sampling(hoy, 2)
        val main = openHistory()
        // The progress dialog is taken before sending, so it can be checked as closed after the
        // answer.
        val progress = (main.f as MuestreoFragment).progress
        // The stub answers the next POST with status false and a message, and it is queued again
        // before the batch send below.
        stub("/__next?status=false&msj=%22Campo%20cerrado%22", "POST")
        tapRow(main, 0).findViewById<View>(R.id.btn_dr_enviar).performClick()
        eventually { assertEquals("Campo cerrado", ShadowToast.getTextOfLatestToast()); assertFalse(progress.isShowing) }
        ShadowToast.reset()
        stub("/__next?status=false&msj=%22Campo%20cerrado%22", "POST")
        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        eventually { assertEquals("Campo cerrado", ShadowToast.getTextOfLatestToast()); assertFalse(progress.isShowing) }
        // A refused answer leaves the sampling at 2 for both single and batch sends.
        assertEquals(2, ResumenR(app).getElemento(pendiente)!!.status)
    }

    @Test fun leavingBeforeTheAnswer_stillMarksTheSamplingSent() {
        val pendiente = sampling(hoy, 2)
        val main = openHistory()
        tapRow(main, 0).findViewById<View>(R.id.btn_dr_enviar).performClick()
        // Switching to Perfil and running the transaction detaches the Muestreos tab before the
        // answer arrives, yet the status must still become 1.
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_perfil
        main.supportFragmentManager.executePendingTransactions()
        eventually { assertEquals(1, ResumenR(app).getElemento(pendiente)!!.status) }
    }

    @Test fun clearHistory_deletesTheSamplingsOutsideTheLastSevenDays() {
        // Both samplings are sent, since a pending one would block clearing; six days back is kept
        // and ten days back deleted.
        val reciente = sampling(LocalDate.now().minusDays(6).toString(), 1); val antigua = sampling(vieja, 1)
        // The muestreo id is read before clearing so its detalles can still be checked once the
        // resumen is gone.
        val muestreo = MuestreoR(app).getElementos(antigua).single().id
        val main = openHistory()
        shadowOf(main).clickMenuItem(R.id.frag_reg_reiniciar)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // All three levels of the old sampling must be deleted.
        eventually {
            assertNull(ResumenR(app).getElemento(antigua))
            assertTrue(MuestreoR(app).getElementos(antigua).isEmpty())
            assertTrue(DetalleR(app).getAllElementosForMuestreo(muestreo).isEmpty())
        }
        assertNotNull(ResumenR(app).getElemento(reciente))
        assertEquals(1, MuestreoR(app).getElementos(reciente).size)
    }

    @Test fun refusals_nothingPendingOfflineAndClearWhilePending() {
        var main = openHistory()
        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        // With no samplings at all, send all refuses with a toast.
        assertEquals(app.getString(R.string.com_msj_no_reg_faltantes), ShadowToast.getTextOfLatestToast())

        // A pending sampling blocks clearing even when it is ten days old.
        val pendiente = sampling(vieja, 2)
        main = openHistory()
        shadowOf(main).clickMenuItem(R.id.frag_reg_reiniciar)
        val refused = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Cuenta con registros pendientes por enviar.", refused.findViewById<TextView>(android.R.id.message)!!.text.toString())
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // With no active network, send all shows an alert instead of posting.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        shadowOf(main).clickMenuItem(R.id.frag_reg_send_faltantes)
        assertEquals(app.getString(R.string.com_msj_NoConInt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Neither endpoint received anything, and the sampling stays at 2.
        assertEquals(0, received("masivom").length() + received("storem").length())
        assertEquals(2, ResumenR(app).getElemento(pendiente)!!.status)
    }
}
