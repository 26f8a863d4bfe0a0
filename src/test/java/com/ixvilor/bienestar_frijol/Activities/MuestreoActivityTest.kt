/*
 * Robolectric tests of the sampling form: opening and resuming a sampling, the pest configuration
 * dialog, capturing and editing points and plants on the five routes, saving, leaving, GPS
 * handling and refused input. setUp seeds field 101 and two phenologies and turns GPS on. The
 * helpers work together: pests picks the active pests, fix delivers a GPS reading, and entry and
 * edit drive a route's dialogs. Results are checked in the views and through the repositories,
 * where totales compares six totals of one pest's muestreo row. A fix with accuracy 5 is accepted,
 * while accuracy 30 keeps the form waiting.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.*
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Repositories.*
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.closeDataBase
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MuestreoActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before fun setUp() {
        // Spinners hand their selected row to the listener, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        grantLocationPermission()
        // User 7 is logged in for every test. The field sits at 29.07, -110.95, and the
        // phenologies get ids 1 and 2.
        preferences.user_id = 7
        CampoR(app).insertar(Campo(101, "El Mezquite", 29.07, -110.95, 12.5f))
        FenologiaR(app).insertar(Fenologia(1, "Emergencia")); FenologiaR(app).insertar(Fenologia(2, "Floración"))
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }
    /**
     * Clearing the property keeps the real spinner selection from leaking into other test classes.
     */
    @After fun tearDown() { closeDataBase(); System.clearProperty("robolectric.useRealSpinnerSelection") }

    /** Sets the pest preferences: only the given pests are on. */
    private fun pests(vararg on: Int) = preferences.run {
        plaga1 = 1 in on; plaga2 = 2 in on; plaga3 = 3 in on; plaga4 = 4 in on; plaga7 = 7 in on; plaga8 = 8 in on
        plaga9 = 9 in on; plaga10 = 10 in on; plaga11 = 11 in on; plaga12 = 12 in on; plaga13 = 13 in on
    }

    /**
     * A resumen of 0 opens a new sampling; the id of an earlier sampling reopens it, as the resume
     * test does.
     */
    private fun open(resumen: Long = 0): MuestreoActivity = Robolectric.buildActivity(MuestreoActivity::class.java,
        Intent(app, MuestreoActivity::class.java).putExtra("campo_id", 101L).putExtra("resumen_id", resumen)).setup().get()

    /** A GPS fix from the host's location service, about 97 m west of the field. */
    private fun fix(accuracy: Float) {
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // At latitude 29.07, 0.001 degrees of longitude is about 97.4 m, so the fix lies due
            // west of the field and the bearing to the field points east.
            latitude = 29.07; longitude = -110.951; this.accuracy = accuracy; time = System.currentTimeMillis()
        })
        // Idling delivers the reading to the form's location listener before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun latest() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    /** Opens a route's add dialog, fills it and presses its add button. */
    private fun entry(a: MuestreoActivity, route: Int, vararg fields: Pair<Int, String>, switches: List<Int> = emptyList()) {
        // Routes are numbered 1 to 5, so route - 1 picks the matching button from each list.
        a.findViewById<View>(listOf(R.id.btnView, R.id.btnViewR2, R.id.btnViewR3, R.id.btnViewR4, R.id.btnViewR5)[route - 1]).performClick()
        val d = latest()
        fields.forEach { (id, v) -> d.findViewById<EditText>(id).setText(v) }
        switches.forEach { d.findViewById<Switch>(it).isChecked = true }
        d.findViewById<View>(listOf(R.id.dg_btn_addR1, R.id.dg_btn_addR2, R.id.dg_btn_addR3, R.id.dg_btn_addR4, R.id.dg_btn_addR5)[route - 1]).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a row of a route's list, picks plant [plant] when the flow asks for one, then fills and saves the edit dialog. */
    private fun edit(a: MuestreoActivity, list: Int, editBtn: Int, plant: Int?, vararg fields: Pair<Int, String>, switches: List<Int> = emptyList()) {
        val lv = a.findViewById<ListView>(list)
        lv.performItemClick(lv.adapter.getView(0, null, lv), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        if (plant != null) {
            val sel = latest()
            // Plants are numbered from 1 while spinner positions start at 0. The short idle lets
            // the selection listener run before the select button is pressed.
            sel.findViewById<Spinner>(R.id.dlg_sp_num_plantas).setSelection(plant - 1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            sel.findViewById<View>(R.id.dlg_btn_selec).performClick()
        }
        val d = latest()
        fields.forEach { (id, v) -> d.findViewById<EditText>(id).setText(v) }
        // Unlike entry, this toggles the switch, so a pest that is on gets turned off.
        switches.forEach { d.findViewById<Switch>(it).toggle() }
        d.findViewById<View>(editBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * !! makes the test fail when the sampling has no muestreo row for that pest id.
     */
    private fun muestreo(a: MuestreoActivity, sys: Long) = MuestreoR(app).verMuestreoPlaga(a.resumen_id, sys)!!
    private fun detalles(a: MuestreoActivity, sys: Long) = DetalleR(app).getAllElementsForMuestreoASC(muestreo(a, sys).id)
    private fun plantas(detalle: Long) = PlantaR(app).getAllElementsForMuestreoASC(detalle)!!
    /** Checks tot_puntos, tot_positivas, tot_infestacion, tot_dispersion, tot_severidad and total_individuos of a pest's muestreo. */
    private fun totales(a: MuestreoActivity, sys: Long, vararg expected: Float) = assertArrayEquals(expected, muestreo(a, sys).run {
        floatArrayOf(tot_puntos.toFloat(), tot_positivas.toFloat(), tot_infestacion, tot_dispersion, tot_severidad, total_individuos.toFloat()) }, 0.001f)
    /**
     * Gives the minutes between two stored timestamps as milliseconds divided by 60000; for
     * example, timestamps 90000 ms apart give 1.5.
     */
    private fun minutos(desde: String, hasta: String) = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").run { (parse(hasta).time - parse(desde).time) / 60000f }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun text(a: MuestreoActivity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private val rutas = listOf(R.id.btnChangeRuta1, R.id.btnChangeRuta2, R.id.btnChangeRuta3, R.id.btnChangeRuta4, R.id.btnChangeRuta5)

    @Test fun open_showsFieldPhenologiesActiveRoutesAndFix() {
        // Three active pests give three problems and show routes 1, 2 and 5, while routes 3 and 4
        // stay hidden.
        pests(8, 3, 1)
        val a = open()
        assertEquals(listOf("El Mezquite", "29.07000 , -110.95000"), listOf(R.id.tvCampo, R.id.tvGeopos).map { text(a, it) })
        assertEquals(2, a.findViewById<Spinner>(R.id.spFormFenologia).adapter.count)
        // With no choice made, the first phenology, id 1, is selected.
        assertEquals(1L, a.fenologia_id)
        assertEquals("3 PROBLEMA(S)", text(a, R.id.etFormProblemas))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), rutas.map { a.findViewById<View>(it).visibility })

        // Accuracy 30 keeps the form waiting. Accuracy 5 makes it ready and shows the distance and
        // direction to the field.
        fix(30f)
        assertEquals(app.getString(R.string.form_lbl_info_espera), a.supportActionBar!!.subtitle)
        fix(5f)
        assertEquals(app.getString(R.string.form_lbl_info_listo), a.supportActionBar!!.subtitle)
        assertEquals("97.4 m. | Dir: E", text(a, R.id.tvDistancia))

        assertTrue(shadowOf(a).clickMenuItem(R.id.menu_trampas_refresh))
        assertTrue(latest().findViewById<TextView>(R.id.tv_lbl_plaga8).text.startsWith("MINA HOJA | "))
    }

    @Test fun resume_restoresFlagsPointsPlantsAndTotalsAndLocksConfig() {
        pests(10, 1)
        val first = open(); fix(5f)
        // The first visit leaves one route-2 point with pest 10 on, and route-5 plants counting 1,
        // 0 and 2, all in point 1.
        entry(first, 2, switches = listOf(R.id.sw_plaga10))
        listOf("1", "0", "2").forEach { entry(first, 5, R.id.capturas_plaga1 to it) }

        // The active pests change before resuming, yet the form restores the stored pests 10 and
        // 1: two problems, routes 2 and 5, and the configuration locked.
        pests(8)
        val a = open(first.resumen_id)
        assertEquals("2 PROBLEMA(S)", text(a, R.id.etFormProblemas))
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), rutas.map { a.findViewById<View>(it).visibility })
        assertFalse(a.findViewById<View>(R.id.btnConfigProblemas).isEnabled)
        // The counters show next route-2 point 2, route-5 point 1 and next plant 4. Pest 10 is
        // positive once, and pest 1 is positive on 2 of its 3 plants.
        assertEquals(listOf("2", "1", "4", "1", "2"), listOf(R.id.tvPuntoNumR2, R.id.tvPuntoNumR5, R.id.tvPlantaNumR5, R.id.lbl_res_plaga10, R.id.lbl_res_plaga1).map { text(a, it) })
        assertEquals(1, a.findViewById<ListView>(R.id.form_list_puntosR2).adapter.count)

        fix(5f); entry(a, 5, R.id.capturas_plaga1 to "4"); entry(a, 2)
        val punto1 = detalles(a, 5).single()
        assertEquals(listOf(1L, 2L, 3L, 4L), plantas(punto1.id).map { it.secuencial })
        // A fourth plant counting 4 gives point 1 a total of 1 + 0 + 2 + 4 = 7 individuals on 3
        // positive plants.
        assertEquals(7 to 3f, punto1.positivo to punto1.infestacion)
        assertEquals(listOf(1L, 2L), detalles(a, 11).map { it.secuencial_detalle })
        // One positive among the route's 5 points gives 1 / 5 * 100 = 20 for infestation.
        totales(a, 11, 5f, 1f, 20f, 20f, 0f, 1f)
    }

    @Test fun config_switchesPestsOnAndOffKeepsTheLastAndLocksOnceCaptureBegins() {
        pests(8, 10)
        val a = open()
        a.findViewById<View>(R.id.btnConfigProblemas).performClick()
        val d = latest()
        val sw = { n: Int -> d.findViewById<Switch>(listOf(R.id.config_sw_plaga1, R.id.config_sw_plaga8, R.id.config_sw_plaga10)[listOf(1, 8, 10).indexOf(n)]) }
        assertTrue(sw(8).isChecked && sw(10).isChecked && !sw(1).isChecked)
        assertEquals("SI", d.findViewById<TextView>(R.id.config_lbl_plaga8).text.toString())

        // Turning pest 1 on adds route 5, and turning pest 8 off leaves only routes 2 and 5.
        sw(1).performClick()
        assertEquals("3 PROBLEMA(S)", text(a, R.id.etFormProblemas))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.btnChangeRuta5).visibility)
        sw(8).performClick()
        assertEquals("NO", d.findViewById<TextView>(R.id.config_lbl_plaga8).text.toString())
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), rutas.map { a.findViewById<View>(it).visibility })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.DivRuta2).visibility)
        // With pest 10 off only pest 1 remains, and its switch is disabled, so the last pest
        // cannot be turned off.
        sw(10).performClick()
        assertEquals("1 PROBLEMA(S)", text(a, R.id.etFormProblemas))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.DivRuta5).visibility)
        assertFalse(sw(1).isEnabled)
        d.findViewById<View>(R.id.ivCloseDialogConfig).performClick()
        assertFalse(d.isShowing)

        // The first capture locks the configuration, and only one muestreo row, for the single
        // active pest, exists.
        fix(5f); entry(a, 5, R.id.capturas_plaga1 to "2")
        assertFalse(a.findViewById<View>(R.id.btnConfigProblemas).isEnabled)
        assertEquals(listOf(5L), MuestreoR(app).getElementos(a.resumen_id).map { it.plaga_id })
    }

    @Test fun capture_route5PlantsBuildDetailsAndTotals_route4CountsPest13() {
        pests(1, 13)
        val a = open(); fix(5f)
        // The first capture creates the sampling with status 3. It also creates a muestreo row for
        // each active pest, not only for the one captured.
        entry(a, 4, R.id.capturas_plaga13 to "4")
        assertEquals(3, ResumenR(app).getElemento(a.resumen_id)!!.status)
        assertEquals(listOf(5L, 14L), MuestreoR(app).getElementos(a.resumen_id).map { it.plaga_id }.sorted())
        // One positive out of 160 points gives 1 / 160 * 100 = 0.625.
        totales(a, 14, 160f, 1f, 0.625f, 20f, 0f, 4f)

        (1..26).forEach { entry(a, 5, R.id.capturas_plaga1 to (if (it == 26) 7 else if (it % 5 == 0) it / 5 else 0).toString()) }
        val (p1, p2) = detalles(a, 5)
        // Point 1 holds 1 + 2 + 3 + 4 + 5 = 15 individuals on 5 positive plants, at the fix's
        // coordinates.
        assertEquals(listOf(1L, 15, 5f, 29.07, -110.951), listOf(p1.secuencial_detalle, p1.positivo, p1.infestacion, p1.latitud, p1.longitud))
        assertEquals(listOf(2L, 7, 1f, 1.0), listOf(p2.secuencial_detalle, p2.positivo, p2.infestacion, p2.latitud))
        assertEquals((1L..25L).toList(), plantas(p1.id).map { it.secuencial })
        assertEquals(listOf(0, 0, 0, 0, 1), plantas(p1.id).take(5).map { it.positivo })
        // The same 25 plants are also serialized as a JSON list in the point's det_plantas.
        assertEquals(25, com.google.gson.Gson().fromJson(DetalleR(app).getElemento(p1.id)!!.det_plantas, List::class.java).size)
        // Six positive plants out of 50 give 12, and the individuals add up to 15 + 7 = 22.
        totales(a, 5, 50f, 6f, 12f, 0f, 0f, 22f)
        // Duration is the number of minutes from the first point's creation to the last point's
        // creation.
        assertEquals(minutos(p1.created, p2.created), muestreo(a, 5).duracion, 0.001f)
        ResumenR(app).getElemento(a.resumen_id)!!.run { assertEquals(listOf(1, 2, 26), listOf(n_planta_r5, n_punto_r5, plantas_r5)) }
        assertEquals(listOf("2", "2", "6"), listOf(R.id.tvPuntoNumR5, R.id.tvPlantaNumR5, R.id.lbl_res_plaga1).map { text(a, it) })
        assertEquals(2, a.findViewById<ListView>(R.id.form_list_puntosR5).adapter.count)
        assertTrue(a.findViewById<View>(R.id.btnViewR5).isEnabled)
    }

    @Test fun capture_route2PointsBuildDetailsAndTotalsAndFinishTheRoute() {
        pests(3, 4, 10)
        val a = open(); fix(5f)
        // Five route-2 points, each with adult and nymph counts and its own switches. A point
        // counts as positive for a pest when that pest's count is above 0 or its switch is on.
        val adultos = listOf(2, 0, 0, 1, 0); val ninfas = listOf(0, 5, 0, 1, 0)
        val sw = listOf(listOf(R.id.sw_plaga6, R.id.sw_plaga10), listOf(R.id.sw_plaga4), listOf(), listOf(R.id.sw_plaga6), listOf(R.id.sw_plaga10))
        (0..4).forEach { entry(a, 2, R.id.capturas_plaga3 to "${adultos[it]}", R.id.capturas_plaga5 to "${ninfas[it]}", switches = sw[it]) }

        // Adults 2, 0, 0, 1, 0 give 2 positive points, so 2 / 5 * 100 = 40, with 3 individuals.
        // Nymphs 0, 5, 0, 1, 0 likewise give 2 points, with 6 individuals.
        totales(a, 3, 5f, 2f, 40f, 40f, 0f, 3f)
        totales(a, 23, 5f, 2f, 40f, 40f, 0f, 6f)
        totales(a, 24, 5f, 2f, 40f, 40f, 0f, 2f)
        totales(a, 4, 5f, 1f, 20f, 20f, 0f, 1f)
        totales(a, 11, 5f, 2f, 40f, 40f, 0f, 2f)
        val d3 = detalles(a, 3)
        assertEquals(listOf(1L, 2, 3, 4, 5), d3.map { it.secuencial_detalle })
        assertEquals(adultos to listOf(1f, 0f, 0f, 1f, 0f), d3.map { it.positivo } to d3.map { it.infestacion })
        assertEquals(listOf(29.07, -110.951, 5.0), d3[0].run { listOf(latitud, longitud, accuracy) })
        assertEquals(listOf(0, 1, 0, 0, 0), detalles(a, 4).map { it.positivo })
        assertEquals(minutos(d3[0].created, d3[4].created), muestreo(a, 3).duracion, 0.001f)
        ResumenR(app).getElemento(a.resumen_id)!!.run { assertEquals(listOf(5, 5), listOf(n_punto_r2, plantas_r2)) }
        assertEquals(listOf("2", "2", "2", "1", "2"), listOf(R.id.lbl_res_plaga3, R.id.lbl_res_plaga5, R.id.lbl_res_plaga6, R.id.lbl_res_plaga4, R.id.lbl_res_plaga10).map { text(a, it) })
        // After the fifth point the route-2 add button is disabled and an alert reports the route
        // complete.
        assertFalse(a.findViewById<View>(R.id.btnViewR2).isEnabled)
        assertEquals(app.getString(R.string.com_msj_complete_r2), shadowOf(latest()).message.toString())
    }

    @Test fun edit_rowsOfEachRouteUpdatePlantsPointsAndTotals() {
        pests(8, 10, 7, 2, 1)
        val a = open(); fix(5f)
        entry(a, 1, R.id.capturas_plaga8 to "2"); entry(a, 2); entry(a, 3, R.id.capturas_plaga7 to "1")
        entry(a, 4, R.id.capturas_plaga2 to "3"); entry(a, 5, R.id.capturas_plaga1 to "0"); entry(a, 5, R.id.capturas_plaga1 to "5")

        // Editing plant 1 of each route's only point rewrites that plant and recomputes the point.
        // Route 2 has no plant to pick.
        edit(a, R.id.form_list_puntos, R.id.dg_btn_editR1, 1, R.id.capturas_plaga8 to "6")
        assertEquals("Planta actualizada", toast())
        // The route-2 edit toggles pest 10 on for a point that was entered without it.
        edit(a, R.id.form_list_puntosR2, R.id.dg_btn_editR2, null, switches = listOf(R.id.sw_plaga10))
        edit(a, R.id.form_list_puntosR3, R.id.dg_btn_editR3, 1, R.id.capturas_plaga7 to "4")
        edit(a, R.id.form_list_puntosR4, R.id.dg_btn_editR4, 1, R.id.capturas_plaga2 to "0")
        edit(a, R.id.form_list_puntosR5, R.id.dg_btn_editR5, 1, R.id.capturas_plaga1 to "9")

        mapOf(25L to 6, 7L to 4, 6L to 0).forEach { (sys, n) ->
            val d = detalles(a, sys).single()
            assertEquals(n, plantas(d.id).single().positivo)
            // Each edited point ends with its plant's count as positivo, and with infestacion 1
            // only when that count is above 0.
            assertEquals(n to (if (n > 0) 1f else 0f), d.positivo to d.infestacion)
        }
        totales(a, 25, 100f, 1f, 1f, 20f, 0f, 6f)
        totales(a, 6, 160f, 0f, 0f, 0f, 0f, 0f)
        assertEquals(1, detalles(a, 11).single().positivo)
        totales(a, 11, 5f, 1f, 20f, 20f, 0f, 1f)
        val r5 = detalles(a, 5).single()
        // Plant 1 goes from 0 to 9, so the point has 9 + 5 = 14 individuals on 2 positive plants,
        // and 2 / 50 * 100 = 4.
        assertEquals(listOf(9, 5), plantas(r5.id).map { it.positivo })
        assertEquals(14 to 2f, r5.positivo to r5.infestacion)
        totales(a, 5, 50f, 2f, 4f, 0f, 0f, 14f)
    }

    @Test fun save_completesTheSamplingAndMainShowsInsertadoLocal() {
        pests(10)
        val a = open(); fix(5f)
        // Position 1 is the second phenology, stored as fenologia_id 2, and the idle lets the
        // selection listener run.
        a.findViewById<Spinner>(R.id.spFormFenologia).setSelection(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Five route-2 points, with pest 10 on for the first, third and fifth, complete the route
        // so that saving is allowed.
        repeat(5) { entry(a, 2, switches = if (it % 2 == 0) listOf(R.id.sw_plaga10) else emptyList()) }
        a.findViewById<View>(R.id.btnGuardar).performClick()
        val confirm = latest()
        assertEquals("¿Desea guardar la actividad?.", shadowOf(confirm).message.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Saving moves the sampling from status 3 to 2. It stamps the muestreo with the phenology,
        // the fix's coordinates and accuracy, and a distance of about 97.4 m to the field.
        assertEquals(2, ResumenR(app).getElemento(a.resumen_id)!!.status)
        muestreo(a, 11).run {
            assertEquals(listOf(2L, 2L, 29.07, -110.951, 5.0), listOf(status.toLong(), fenologia_id, latitud, longitud, accuracy))
            assertEquals(97.4f, distancia_qr, 0.05f)
        }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("Insertado local."))
    }

    @Test fun leave_warnsOnlyOnceASamplingHasBegun() {
        pests(10)
        val untouched = open()
        // Pressing back on a form with no capture finishes it at once.
        untouched.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(untouched.isFinishing)

        val a = open(); fix(5f); entry(a, 2)
        // After one capture, back only shows a warning that names the field, and accepting the
        // warning finishes the form.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(a.isFinishing)
        val warning = latest()
        assertTrue(shadowOf(warning).message.toString().contains("El Mezquite"))
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
    }

    @Test fun leavingTheForm_stopsItsGpsUpdates() {
        // The form is opened without a resumen_id. It must be registered for location updates once
        // setup returns and unregistered once destroy runs.
        val form = Robolectric.buildActivity(MuestreoActivity::class.java, Intent(app, MuestreoActivity::class.java).putExtra("campo_id", 101L)).setup()
        assertTrue(form.get() in shadowOf(lm).locationUpdateListeners)
        form.pause().stop().destroy()
        assertFalse(form.get() in shadowOf(lm).locationUpdateListeners)
    }

    @Test fun refusals_outOfRangeEntryGpsOffPoorAccuracyIncompleteRouteAndNoPhenology() {
        pests(3, 7, 9)
        val a = open(); fix(5f)
        // Four entries are refused: adults below 0, a count above 999, an infestation above 100,
        // and pest 9 switched on with infestation 0. None of them creates the sampling, so
        // resumen_id stays 0.
        entry(a, 2, R.id.capturas_plaga3 to "-1", R.id.capturas_plaga5 to "0")
        assertEquals("El número de adultos de chapulín debe ser mayor o igual a 0", toast())
        entry(a, 3, R.id.capturas_plaga7 to "1001", R.id.capturas_plaga12 to "0")
        assertTrue(toast().endsWith("debe ser menor o igual a 999"))
        entry(a, 3, R.id.capturas_plaga7 to "0", R.id.infestacion_plaga9 to "101", switches = listOf(R.id.sw_plaga9))
        assertTrue(toast().endsWith("no debe ser mayor a 100"))
        entry(a, 3, R.id.capturas_plaga7 to "0", R.id.infestacion_plaga9 to "0", switches = listOf(R.id.sw_plaga9))
        assertTrue(toast().endsWith("(Planta positiva)"))
        assertEquals(0L, a.resumen_id)

        // With location off the capture is refused. After it is turned back on, four valid route-3
        // plants are stored.
        shadowOf(lm).setLocationEnabled(false)
        entry(a, 3, R.id.capturas_plaga7 to "0")
        assertEquals("GPS inactivo", toast())
        shadowOf(lm).setLocationEnabled(true)
        repeat(4) { entry(a, 3, R.id.capturas_plaga7 to "0") }
        // A fix with accuracy 30 refuses the fifth plant, so plantas_r3 stays at 4.
        fix(30f)
        entry(a, 3, R.id.capturas_plaga7 to "0")
        assertEquals("Esperando precisión", toast())
        assertEquals(4, ResumenR(app).getElemento(a.resumen_id)!!.plantas_r3)

        // Saving while route 3 is incomplete is refused, and the sampling keeps status 3.
        a.findViewById<View>(R.id.btnGuardar).performClick()
        assertEquals("Debe capturar 5 puntos (0/5)", toast())
        assertEquals(3, ResumenR(app).getElemento(a.resumen_id)!!.status)

        // With the phenology table emptied, a new form has nothing to select, and saving asks for
        // a phenology. eventually waits for the truncate to finish.
        FenologiaR(app).truncate()
        com.ixvilor.bienestar_frijol.eventually { assertTrue(FenologiaR(app).allElementos.isEmpty()) }
        open().findViewById<View>(R.id.btnGuardar).performClick()
        assertEquals("Debe seleccionar una fenología", toast())
    }
}
