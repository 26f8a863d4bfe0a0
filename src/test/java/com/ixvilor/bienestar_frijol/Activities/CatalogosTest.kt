/*
 * Robolectric tests of the catalogue flow: the first-run download, the catalogues tab with its
 * counts, the field and trap lists with search and refresh, and refreshes that fail or run
 * offline. Every test starts from a fresh database with user 7. Each one seeds rows through the
 * repositories, drives the activities and reads the stored rows back through the campos and
 * trampas getters. The expected names and counts are the ones the stub server returns, and
 * asynchronous results are awaited with eventually.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvilor.bienestar_frijol.Adapters.CampoAdapter
import com.ixvilor.bienestar_frijol.Adapters.TrampaAdapter
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.DB.Repositories.CampoR
import com.ixvilor.bienestar_frijol.DB.Repositories.FenologiaR
import com.ixvilor.bienestar_frijol.DB.Repositories.TrampaR
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import com.ixvilor.bienestar_frijol.grantLocationPermission
import com.ixvilor.bienestar_frijol.stub
import kotlinx.android.synthetic.main.activity_campos.*
import kotlinx.android.synthetic.main.activity_trampas.*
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

/** Issue 4: catalogues downloaded on first run, shown, searched and refreshed against the stub server. */
@RunWith(RobolectricTestRunner::class)
class CatalogosTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * These are getters, so each read queries the database again; sorting makes the comparisons
     * independent of row order.
     */
    private val campos get() = CampoR(app).getAllElementos().map { it.name }.sorted()
    private val trampas get() = TrampaR(app).getAllElementos().map { it.nombre }.sorted()

    /** Opens this test's database first: the view models may be built with an earlier test's application. */
    @Before fun freshDbAndUser() { closeDataBase(); AppDataBase.getInstance(app); preferences.user_id = 7 }
    @After fun closeDb() = closeDataBase()

    private fun clickMenu(activity: android.app.Activity, id: Int) {
        // Idling the main looper first lets the activity inflate its options menu. The assertion
        // fails if the id is not in the menu or its action is not handled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0))
    }

    @Test fun firstRun_downloadsAllCatalogues() {
        grantLocationPermission()
        // Setup alone, with no menu click, is expected to fill all three tables.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        eventually {
            assertEquals(listOf("El Mezquite", "La Noria"), campos)
            assertEquals(listOf("T-01 El Mezquite", "T-02 La Noria"), trampas)
            assertEquals(3, FenologiaR(app).allElementos.size)
        }
    }

    @Test fun catalogosTab_countsUpdateAndOpensLists() {
        // One stale field gives counts 1, 0, 0 for fields, traps and phenologies. After the update
        // the counts are 2, 2, 3 and Viejo is gone, so the update replaces the stored rows rather
        // than adding to them.
        CampoR(app).insertar(Campo(999, "Viejo", 29.0, -110.0, 1f))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_catalogos
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val grid = main.findViewById<GridView>(R.id.cat_gv_list)
        // Positions 0, 1 and 2 are read through fresh adapter views, so the counts reflect the
        // adapter's current data.
        fun totals() = (0..2).map { grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.ce_lbl_total).text.toString() }
        eventually { assertEquals(listOf("1", "0", "0"), totals()) }

        clickMenu(main, R.id.acti_catalogos_update)
        eventually { assertEquals(listOf("2", "2", "3"), totals()) }
        eventually { assertEquals(listOf("El Mezquite", "La Noria"), campos); assertEquals(2, trampas.size) }

        for ((pos, screen) in listOf(0 to CamposActivity::class.java, 1 to TrampasActivity::class.java)) {
            // nextStartedActivity removes each intent as it reads it, so the second pass checks
            // only the trap screen.
            grid.performItemClick(grid.adapter.getView(pos, null, grid), pos, pos.toLong())
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
    }

    @Test fun campos_listSearchAndRefresh() {
        CampoR(app).insertar(Campo(101, "El Mezquite", 29.07, -110.95, 12.5f))
        CampoR(app).insertar(Campo(999, "Viejo", 29.0, -110.0, 1f))
        val activity = Robolectric.buildActivity(CamposActivity::class.java).setup().get()
        fun shown() = (activity.cat_gv_list_Campos.adapter as CampoAdapter).datos.map { it.name }
        assertEquals("2", activity.tvNumCamposAsig.text.toString())
        // Typing filters the shown list at once, with no refresh, and clearing the text brings
        // every stored field back.
        activity.findViewById<android.widget.EditText>(R.id.etSitiosBuscar).setText("Mez")
        assertEquals(listOf("El Mezquite"), shown())
        activity.findViewById<android.widget.EditText>(R.id.etSitiosBuscar).setText("")
        assertEquals(listOf("El Mezquite", "Viejo"), shown())

        // The refresh replaces the stale Viejo with the server's two fields, so the assigned count
        // stays 2 while the names change.
        clickMenu(activity, R.id.menu_trampas_refresh)
        eventually { assertEquals(listOf("El Mezquite", "La Noria"), shown()) }
        assertEquals("2", activity.tvNumCamposAsig.text.toString())
        eventually { assertEquals(listOf("El Mezquite", "La Noria"), campos) }
    }

    @Test fun trampas_listSearchAndRefreshForTheAskingUser() {
        // User 8 has no stored traps, so the count starts at 0, and the refresh is expected to
        // bring exactly one trap for this user.
        preferences.user_id = 8
        val activity = Robolectric.buildActivity(TrampasActivity::class.java).setup().get()
        fun shown() = (activity.cat_gv_list.adapter as TrampaAdapter).datos.map { it.nombre }
        assertEquals("0", activity.tvNumTrampasAsig.text.toString())

        clickMenu(activity, R.id.menu_trampas_refresh)
        eventually { assertEquals(listOf("T-03 Los Álamos"), shown()) }
        assertEquals("1", activity.tvNumTrampasAsig.text.toString())
        eventually { assertEquals(listOf("T-03 Los Álamos"), trampas) }

        // Searches by trap, field and pest name; clearing restores the list.
        for (text in listOf("T-03", "lamos", "Mosquita")) {
            activity.findViewById<android.widget.EditText>(R.id.etSitiosBuscar).setText(text)
            assertEquals(listOf("T-03 Los Álamos"), shown())
        }
        // Text that matches no trap, field or pest empties the list.
        activity.findViewById<android.widget.EditText>(R.id.etSitiosBuscar).setText("Conchuela")
        assertEquals(emptyList<String>(), shown())
        activity.findViewById<android.widget.EditText>(R.id.etSitiosBuscar).setText("")
        assertEquals(listOf("T-03 Los Álamos"), shown())
    }

    @Test fun failedRefresh_keepsTheStoredCatalogues() {
        // Each table gets one stale row. Each of the three refreshes is preceded by a stub call
        // with code=500, and afterwards every table must still hold only its stale row.
        CampoR(app).insertar(Campo(999, "Viejo", 29.0, -110.0, 1f))
        TrampaR(app).insertar(Trampa(998, "T-99 Vieja", 999, "Viejo", 29.0, -110.0, 1, "Mosquita blanca"))
        FenologiaR(app).insertar(Fenologia(9, "Vieja"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_catalogos
        for ((activity, menu) in listOf(Robolectric.buildActivity(CamposActivity::class.java).setup().get() to R.id.menu_trampas_refresh,
                Robolectric.buildActivity(TrampasActivity::class.java).setup().get() to R.id.menu_trampas_refresh, main to R.id.acti_catalogos_update)) {
            stub("/__next?code=500", "POST")
            clickMenu(activity, menu)
            // The latest dialog must end up closed even though the refresh failed.
            eventually { assertFalse(ShadowDialog.getLatestDialog().isShowing) }
        }
        assertEquals(listOf("Viejo"), campos)
        assertEquals(listOf("T-99 Vieja"), trampas)
        assertEquals(1, FenologiaR(app).allElementos.size)
    }

    @Test fun offline_refreshAlertsAndKeepsTheRows() {
        CampoR(app).insertar(Campo(999, "Viejo", 29.0, -110.0, 1f))
        // A null active network puts the device offline, and the refresh must answer with the
        // no-connection alert.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(CamposActivity::class.java).setup().get()
        clickMenu(activity, R.id.menu_trampas_refresh)
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(app.getString(R.string.com_msj_NoConInt), shadowOf(alert).message.toString())
        // The pause and the idle give any late background work a chance to run before the test
        // checks that the stored field and its count are untouched.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Viejo"), campos)
        assertEquals("1", activity.tvNumCamposAsig.text.toString())
    }
}
