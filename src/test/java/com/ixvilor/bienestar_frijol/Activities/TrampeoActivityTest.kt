/*
 * Drives the trap capture screen under Robolectric against a seeded database. setUp grants
 * location, sets user 7, calls stub on "/__reset" and inserts trap 201 and three phenology stages,
 * and each test opens the activity with the "trampa_id" extra. fix pushes GPS fixes through the
 * shadow LocationManager. Results are read from the "store" array that stub("/__received") returns
 * and from the pending rows of CapturaR.obtenerFaltantes. The tests cover the shown form, save and
 * send, the return to MainActivity, the refusals before saving, an offline save and the removal of
 * the location listener.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.DB.Repositories.CapturaR
import com.ixvilor.bienestar_frijol.DB.Repositories.FenologiaR
import com.ixvilor.bienestar_frijol.DB.Repositories.TrampaR
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import com.ixvilor.bienestar_frijol.grantLocationPermission
import com.ixvilor.bienestar_frijol.stub
import kotlinx.android.synthetic.main.activity_trampeo.*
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
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Trap capture form (issue 6, job 1), opened for trap 201 as the home list opens it. */
@RunWith(RobolectricTestRunner::class)
class TrampeoActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val lm get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before fun setUp() {
        grantLocationPermission(); preferences.user_id = 7; stub("/__reset", "POST")
        TrampaR(app).insertar(Trampa(201, "T-01 El Mezquite", 101, "El Mezquite", 29.0705, -110.9495, 1, "Mosquita blanca"))
        // Stage ids are the index plus one, so the three stages get ids 1, 2 and 3, and spinner
        // position 1 later maps to id 2.
        listOf("Emergencia", "Floración", "Llenado de vaina").forEachIndexed { i, n -> FenologiaR(app).insertar(Fenologia(i + 1L, n)) }
    }
    @After fun closeDb() = closeDataBase()

    private fun open() = Robolectric.buildActivity(TrampeoActivity::class.java,
        Intent(app, TrampeoActivity::class.java).putExtra("trampa_id", 201L)).setup().get()
    /**
     * Every fix has the same position and differs only in accuracy, which is the value the save
     * checks compare.
     */
    private fun fix(acc: Float) {
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 29.07; longitude = -110.95; accuracy = acc; time = System.currentTimeMillis() })
        eventually { }
    }
    private fun store() = JSONObject(stub("/__received")).getJSONArray("store")
    /**
     * These are the captures still waiting to be sent; !! fails the test at once if the repository
     * returns null.
     */
    private fun pendientes() = CapturaR(app).obtenerFaltantes()!!

    @Test fun captureForm_showsTrapAndFixThenSavesAndSends() {
        val form = open()
        assertEquals(listOf("El Mezquite", "T-01 El Mezquite", "Mosquita blanca", "29.07050 , -110.94950", fechaCompleta(Calendar.getInstance())),
            listOf(form.tvCampo, form.tvTrampa, form.tvPlaga, form.tvGeopos, form.tvFecha).map { it.text.toString() })
        assertEquals(3, form.spFormFenologia.adapter.count)
        assertEquals(false to "NO", form.sw_from_trampa_inst.isChecked to form.lbl_trampa_inst.text.toString())
        fix(8f)
        // The fix is 0.0005° south and west of the trap at 29.0705, -110.9495. That is about 55.6
        // m of latitude and 48.6 m of longitude at this latitude, which gives the 73.8 m and the
        // NE direction toward the trap.
        assertEquals(listOf("29.070000", "-110.950000", "8.00", "73.8 m. | Dir: NE"),
            listOf(form.tvPosLlat, form.tvPosLon, form.tvPosAcc, form.tvDistancia).map { it.text.toString() })

        // Position 1 is the second stage, the one with id 2.
        form.spFormFenologia.setSelection(1, false); eventually { }
        form.sw_from_trampa_inst.performClick()
        assertEquals("SI", form.lbl_trampa_inst.text.toString())
        form.etFormAdultos.setText("12")
        form.btnGuardar.performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("¿Desea guardar el registro?", shadowOf(confirm).message.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); eventually { }

        eventually { assertEquals(1, store().length()) }
        val sent = store().getJSONObject(0)
        // The expected fields are 12 adults, instalada 1 from the switch set to SI, fenologia_id 2
        // from spinner position 1, and user_id 7 from setUp.
        assertEquals(listOf(201, 12, 1, 2, 2, 7), listOf("trampa_id", "capturas", "instalada", "fenologia_id", "status", "user_id").map { sent.getInt(it) })
        eventually { assertTrue(pendientes().isEmpty()) }
        // Saving hands back to MainActivity. Starting it with that intent must show "Insertado
        // local.", as the home tests expect when extra1 is 1.
        val main = shadowOf(form).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup(); eventually { }
        assertTrue(ShadowToast.showedToast("Insertado local."))
    }

    @Test fun leavingTheForm_stopsItsGpsUpdates() {
        val form = Robolectric.buildActivity(TrampeoActivity::class.java, Intent(app, TrampeoActivity::class.java).putExtra("trampa_id", 201L)).setup()
        // Setup alone registers the activity itself as a location listener, and after pause, stop
        // and destroy it must be gone.
        assertTrue(form.get() in shadowOf(lm).locationUpdateListeners)
        form.pause().stop().destroy()
        assertFalse(form.get() in shadowOf(lm).locationUpdateListeners)
    }

    @Test fun captureForm_refusalsThenOfflineSaveStaysPending() {
        val form = open()
        fix(25f)
        form.etFormAdultos.setText("3")
        form.btnGuardar.performClick()
        // Accuracy 25 is refused here, while 8 was accepted in the first test, so the accuracy
        // limit lies between those two values.
        assertEquals("Esperando precisión", ShadowToast.getTextOfLatestToast())
        fix(5f)
        form.etFormAdultos.setText("")
        form.btnGuardar.performClick()
        assertEquals("Debe ingresar de adultos mayor o igual a 0.", ShadowToast.getTextOfLatestToast())
        shadowOf(lm).setLocationEnabled(false)
        form.etFormAdultos.setText("3")
        form.btnGuardar.performClick()
        assertEquals("GPS inactivo", ShadowToast.getTextOfLatestToast())
        // None of the three refusals opens the confirm dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        shadowOf(lm).setLocationEnabled(true)
        // With no active network the save still happens locally: the row stays in the pending list
        // and nothing reaches the store.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        form.btnGuardar.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); eventually { }
        assertEquals(listOf(3 to 201L), pendientes().map { it.capturas to it.trampa_id })
        assertEquals(0, store().length())
    }
}
