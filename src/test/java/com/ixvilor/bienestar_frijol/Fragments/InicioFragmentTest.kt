/*
 * Runs MainActivity with its home fragment under Robolectric and checks what the home tab shows
 * and where it navigates. Helpers seed fields 101 and 102, traps 201 and 202, and summaries and
 * captures dated relative to today. fix pushes GPS fixes that refresh the position text and the
 * nearby lists. rows renders each adapter item and reads chosen TextViews, click performs an item
 * click, and confirm presses the positive button of the latest dialog and returns its message.
 * Started activities and their extras come from the shadow of MainActivity, and toasts come from
 * ShadowToast.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.ixvilor.bienestar_frijol.Activities.MainActivity
import com.ixvilor.bienestar_frijol.Activities.MuestreoActivity
import com.ixvilor.bienestar_frijol.Activities.TrampeoActivity
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.Entities.*
import com.ixvilor.bienestar_frijol.DB.Repositories.*
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.nombreDiaActual
import com.ixvilor.bienestar_frijol.Util.sumarRestarDiasFecha
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import com.ixvilor.bienestar_frijol.grantLocationPermission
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
import java.util.Locale

/** Home tab (issue 5): seed fields 101/102 and traps 201/202, GPS fixes from the host's location service. */
@RunWith(RobolectricTestRunner::class)
class InicioFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * With actividad_id 2 the field list is the one shown first, as
     * switchLists_firstFollowsActividad checks.
     */
    @Before fun setUp() { grantLocationPermission(); preferences.user_id = 7; preferences.actividad_id = 2 }
    @After fun closeDb() = closeDataBase()

    /**
     * Gives the date n days from today; a negative n goes back.
     */
    private fun dia(n: Int) = sumarRestarDiasFecha(Calendar.getInstance(), n)
    private fun seedCatalogo() {
        CampoR(app).insertar(Campo(101, "El Mezquite", 29.07, -110.95, 12.5f)); CampoR(app).insertar(Campo(102, "La Noria", 29.09, -110.95, 8f))
        TrampaR(app).insertar(Trampa(201, "T-01 El Mezquite", 101, "El Mezquite", 29.0705, -110.9495, 1, "Mosquita blanca"))
        TrampaR(app).insertar(Trampa(202, "T-02 La Noria", 102, "La Noria", 29.0895, -110.9505, 2, "Conchuela"))
    }
    /**
     * Only the date, field and status vary between calls.
     */
    private fun resumen(fecha: String, campo: Long, status: Int) = ResumenR(app).insertar(Resumen(fecha, campo, 7, 1, 1, 0, 1, 1, 0,
        1, 1, 0, 1, 1, 0, 1, 1, 0, status, "$fecha 09:00:00", "$fecha 09:00:00", "$fecha 09:00:00"))!!
    /**
     * Captures are inserted with status 1, and only the date and trap vary.
     */
    private fun captura(fecha: String, trampa: Long) = CapturaR(app).insertar(Captura(fecha, 29.07, -110.95, 5.0, 3f, 7, trampa, 4, 1, 2, 1,
        "$fecha 10:00:00", "$fecha 10:00:00", "$fecha 10:00:00"))

    private fun startMain(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { eventually { } }
    private fun fix(lat: Double, lon: Double, acc: Float = 6f) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = acc; time = System.currentTimeMillis() })
        eventually { }
    }
    /** The rows a list shows, each as its visible texts joined by " / ". */
    private fun rows(main: MainActivity, id: Int, vararg texts: Int): List<String> {
        val lv = main.findViewById<ListView>(id)
        // getView with a null convertView builds a fresh row for each position, so the text
        // reflects the adapter's data rather than views already laid out.
        return (0 until lv.adapter.count).map { i -> val v = lv.adapter.getView(i, null, lv)
            texts.joinToString(" / ") { v.findViewById<TextView>(it).text.toString() } }
    }
    private fun click(main: MainActivity, id: Int, position: Int) {
        val lv = main.findViewById<ListView>(id)
        // The adapter's own item id is passed so the list's click listener receives what a real
        // tap would give it.
        lv.performItemClick(lv.adapter.getView(position, null, lv), position, lv.adapter.getItemId(position))
    }
    private fun confirm() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).let {
        // The message is read before the press and then returned. If no dialog was shown, the cast
        // fails and so does the test.
        val message = shadowOf(it).message.toString(); it.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); eventually { }; message }

    @Test fun dashboard_dayCountsAndLiveFix() {
        resumen(dia(0), 101, 3); resumen(dia(0), 102, 2); resumen(dia(-1), 101, 1)
        captura(dia(0), 201); captura(dia(-1), 201)
        val main = startMain()
        val text = { id: Int -> main.findViewById<TextView>(id).text.toString() }
        assertEquals(nombreDiaActual(Calendar.getInstance()), text(R.id.tvNameDay))
        assertEquals(fechaCompleta(Calendar.getInstance()), text(R.id.tvCompleteDay))
        // Today has two summaries (fields 101 and 102) and one capture; yesterday's rows are not
        // counted.
        assertEquals("2" to "1", text(R.id.tvTotRegMuest) to text(R.id.tvTotRegTramp))
        fix(29.0712345, -110.9512345, 7.5f)
        // Latitude and longitude are rounded to six decimals and accuracy to two: 29.0712345 gives
        // 29.071235, and 7.5 gives 7.50.
        assertEquals(listOf("29.071235", "-110.951235", "7.50"), listOf(text(R.id.tvPosLat), text(R.id.tvPosLon), text(R.id.tvPosPre)))
    }

    @Test fun nearby_withinDistanceNearestFirst() {
        seedCatalogo()
        val main = startMain()
        val campos = { rows(main, R.id.lvUbicacionesCercanas, R.id.list_ubi_cer_name, R.id.list_ubi_cer_ubicacion) }
        val trampas = { rows(main, R.id.lvUbicacionesCercanasT, R.id.list_ubi_cer_t_name, R.id.list_ubi_cer_t_dir) }
        fix(29.083, -110.95)   // La Noria 0.78 km, El Mezquite 1.44 km: both inside, nearest first
        // Distance text is in kilometres with three decimals, followed by the compass direction
        // from the fix.
        assertEquals(listOf("La Noria / 0.776 Km. | Dir: N", "El Mezquite / 1.441 Km. | Dir: S"), campos())
        assertEquals(listOf("T-02 La Noria", "T-01 El Mezquite"), trampas().map { it.substringBefore(" / ") })
        fix(29.07, -110.95)    // El Mezquite 0 m and T-01 74 m inside; La Noria and T-02 2.2 km outside
        // At zero distance the direction still reads N.
        assertEquals(listOf("El Mezquite / 0.0 Km. | Dir: N"), campos())
        assertEquals(listOf("T-01 El Mezquite / 0.074 Km. | Dir: NE"), trampas())
    }

    @Test fun nearby_listedUnderACommaDecimalLocale() {
        // The default locale is process-wide, so the finally block restores it for later tests.
        val before = Locale.getDefault()
        try {
            Locale.setDefault(Locale.GERMANY)
            seedCatalogo()
            val main = startMain()
            fix(29.083, -110.95)
            // Only names are compared, so the order and the distance cut-off are checked here, but
            // the distance text under this locale is not.
            assertEquals(listOf("La Noria", "El Mezquite"), rows(main, R.id.lvUbicacionesCercanas, R.id.list_ubi_cer_name))
            assertEquals(listOf("T-02 La Noria", "T-01 El Mezquite"), rows(main, R.id.lvUbicacionesCercanasT, R.id.list_ubi_cer_t_name))
        } finally { Locale.setDefault(before) }
    }

    @Test fun leavingHome_stopsItsGpsUpdatesAndComingBackStartsThem() {
        val main = startMain()
        val listeners = { shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).locationUpdateListeners }
        val inicio = main.supportFragmentManager.findFragmentById(R.id.contenedor) as InicioFragment
        // The fragment itself is the location listener while home is shown.
        assertTrue(inicio in listeners())
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_view)
        nav.selectedItemId = R.id.nav_perfil; eventually { }
        assertFalse(inicio in listeners())
        nav.selectedItemId = R.id.nav_inicio; eventually { }
        // Coming back leaves exactly one listener, and it is the fragment now in the container, so
        // no earlier listener remains.
        assertEquals(listOf(main.supportFragmentManager.findFragmentById(R.id.contenedor)), listeners())
    }

    @Test fun switchLists_firstFollowsActividad() {
        preferences.actividad_id = 3
        val main = startMain()
        val shown = { listOf(R.id.lvUbicacionesCercanas, R.id.lvUbicacionesCercanasT).map { main.findViewById<View>(it).visibility } }
        val enabled = { listOf(R.id.btnChangeCampos, R.id.btnChangeTrampas).map { main.findViewById<Button>(it).isEnabled } }
        // With actividad_id 3 the trap list comes first, and the button for the list already shown
        // is disabled.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), shown()); assertEquals(listOf(true, false), enabled())
        main.findViewById<Button>(R.id.btnChangeCampos).performClick()
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), shown()); assertEquals(listOf(false, true), enabled())
        main.findViewById<Button>(R.id.btnChangeTrampas).performClick()
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), shown())
        preferences.actividad_id = 2
        // A new MainActivity reads actividad_id again, so with 2 the field list comes first.
        val other = startMain()
        assertEquals(View.VISIBLE to View.INVISIBLE, other.findViewById<View>(R.id.lvUbicacionesCercanas).visibility to
            other.findViewById<View>(R.id.lvUbicacionesCercanasT).visibility)
    }

    @Test fun openFieldSampling_resumesUnfinishedAndAsksWhenDoneToday() {
        seedCatalogo()
        val sinTerminar = resumen(dia(-1), 101, 3)
        resumen(dia(0), 102, 2)
        val main = startMain()
        fix(29.083, -110.95)   // rows: La Noria, El Mezquite
        // El Mezquite has an unfinished summary from yesterday, so it opens MuestreoActivity at
        // once with that summary's id.
        click(main, R.id.lvUbicacionesCercanas, 1)
        var started = shadowOf(main).nextStartedActivity
        assertEquals(MuestreoActivity::class.java.name, started.component!!.className)
        assertEquals(101L to sinTerminar, started.getLongExtra("campo_id", -1) to started.getLongExtra("resumen_id", -1))

        // La Noria already has a summary today, so nothing starts until the dialog is confirmed,
        // and then resumen_id is 0.
        click(main, R.id.lvUbicacionesCercanas, 0)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("Ya existe un registro capturado el día de hoy, ¿Desea continuar ?", confirm())
        started = shadowOf(main).nextStartedActivity
        assertEquals(102L to 0L, started.getLongExtra("campo_id", -1) to started.getLongExtra("resumen_id", -1))
    }

    @Test fun openTrapCapture_asksWhenCapturedInLastSevenDays() {
        seedCatalogo()
        captura(dia(-6), 201); captura(dia(-7), 202)
        val main = startMain()
        fix(29.083, -110.95)   // rows: T-02, T-01
        click(main, R.id.lvUbicacionesCercanasT, 0)   // T-02's capture is 7 days old: opens at once
        var started = shadowOf(main).nextStartedActivity
        assertEquals(TrampeoActivity::class.java.name to 202L, started.component!!.className to started.getLongExtra("trampa_id", -1))

        // T-01's capture is six days old, which is inside the window, so a confirmation comes
        // first.
        click(main, R.id.lvUbicacionesCercanasT, 1)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("Existe un registro capturado en los últimos 7 días, ¿Desea continuar ?", confirm())
        started = shadowOf(main).nextStartedActivity
        assertEquals(TrampeoActivity::class.java.name to 201L, started.component!!.className to started.getLongExtra("trampa_id", -1))
    }

    @Test fun mainExtras_statusOneShowsTitulo() {
        startMain(Intent(app, MainActivity::class.java).putExtra("extra1", 1).putExtra("extra2", "Insertado local.")
            .putExtra("extra3", "Actividad registrada correctamente"))
        // With extra1 set to 1 the extra2 text is shown as a toast; with 0 no toast appears.
        assertEquals("Insertado local.", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        startMain(Intent(app, MainActivity::class.java).putExtra("extra1", 0).putExtra("extra2", "Insertado local."))
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
