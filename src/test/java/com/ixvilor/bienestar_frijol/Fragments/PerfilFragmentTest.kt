/*
 * Logs in through LogActivity against the stub server, then exercises the Perfil tab of the
 * MainActivity that the login starts. It covers the shown user data, the settings dialog, the info
 * dialog and logging out. perfil() carries an activity from the login to the open tab, and
 * clickMenu() and confirmLogout() drive the toolbar menu and its confirmation. started() drains
 * the activities the main screen launched. Settings are read back from preferences, and pending
 * rows are seeded directly through the repositories.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvilor.bienestar_frijol.Activities.LogActivity
import com.ixvilor.bienestar_frijol.Activities.MainActivity
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.Repositories.CampoR
import com.ixvilor.bienestar_frijol.DB.Repositories.CapturaR
import com.ixvilor.bienestar_frijol.DB.Repositories.ResumenR
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import kotlinx.android.synthetic.main.activity_log.*
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 9: the Perfil tab after a login through the stub server, its settings, info and log out. */
@RunWith(RobolectricTestRunner::class)
class PerfilFragmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val pests = listOf(1, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13)
    /**
     * Each lambda reads, at call time, the preference of the pest at the same index in pests, so
     * the two lists must stay aligned; 13, the last, is the pest the dialog locks.
     */
    private val prefPest = listOf({ preferences.plaga1 }, { preferences.plaga2 }, { preferences.plaga3 }, { preferences.plaga4 },
        { preferences.plaga7 }, { preferences.plaga8 }, { preferences.plaga9 }, { preferences.plaga10 }, { preferences.plaga11 },
        { preferences.plaga12 }, { preferences.plaga13 })

    /** Opens this test's database first: the view models may be built with an earlier test's application. */
    @Before fun freshDb() { closeDataBase(); AppDataBase.getInstance(app) }
    @After fun closeDb() = closeDataBase()

    /**
     * generateSequence keeps taking started intents until none is left, so this drains the queue,
     * and a later call sees only activities started since.
     */
    private fun started(main: MainActivity) = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()

    /** Logs in as tecnico through LogActivity and opens the Perfil tab of the MainActivity it starts. */
    private fun perfil(): MainActivity {
        val log = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        // The stub server checks these credentials, and its answer supplies the profile values
        // asserted below.
        log.log_et_username.editText!!.setText("tecnico")
        log.log_et_contrasena.editText!!.setText("frijol2024")
        log.log_btn_ingresar.performClick()
        // The login answer arrives later, so this waits until an activity start is queued.
        eventually { assertNotNull(shadowOf(log).peekNextStartedActivity()) }
        // MainActivity is built from the very intent LogActivity started, so it receives the same
        // extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(log).nextStartedActivity).setup().get()
        openPerfil(main)
        return main
    }

    private fun openPerfil(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_perfil
        // Idling runs the tab transaction before views are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickMenu(main: MainActivity, id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is idled before and after the click so the menu is in place and whatever the
        // item posts has run; performIdentifierAction returns true only when the item handled it.
        assertTrue(main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(main: MainActivity, id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test fun profile_showsTheLoggedInUser() {
        val main = perfil()
        // Every value here comes from the login answer, including user id 7 and personal id 41.
        assertEquals("Laura Ramírez", text(main, R.id.tvNombre))
        assertEquals("Junta Local Hermosillo", text(main, R.id.tvJunta))
        assertEquals("7", text(main, R.id.tvUserID))
        assertEquals("41", text(main, R.id.tvPersonalID))
        assertEquals("tecnico@example.com", text(main, R.id.tvEmail))
    }

    @Test fun settings_activityAndPestsSavedAtOnceLastPestLocked() {
        val main = perfil()
        clickMenu(main, R.id.menu_config)
        var dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val spinner = dialog.findViewById<Spinner>(R.id.config_sp_actividad)
        assertEquals(0, spinner.selectedItemPosition)
        spinner.setSelection(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing position 1 stores activity id 3 at once, without a save step.
        assertEquals(3, preferences.actividad_id)

        // Every pest but the last is switched off; each choice is stored at once.
        for (i in 0 until pests.size - 1) {
            // Switch ids are looked up by name from config_sw_plaga plus the pest id, so a pest
            // without such an id in the layout makes this lookup fail.
            dialog.findViewById<Switch>(app.resources.getIdentifier("config_sw_plaga${pests[i]}", "id", app.packageName)).performClick()
            assertFalse(prefPest[i]())
        }
        val last = dialog.findViewById<Switch>(R.id.config_sw_plaga13)
        // With the ten others off, pest 13 is still on and its switch cannot be toggled.
        assertTrue(last.isChecked && preferences.plaga13)
        assertFalse(last.isEnabled)
        dialog.findViewById<ImageView>(R.id.ivCloseDialogConfig).performClick()
        assertFalse(dialog.isShowing)

        // Opened again on a new Perfil tab, the dialog restores the choices and still locks the last pest.
        openPerfil(main)
        clickMenu(main, R.id.menu_config)
        dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(1, dialog.findViewById<Spinner>(R.id.config_sp_actividad).selectedItemPosition)
        assertFalse(dialog.findViewById<Switch>(R.id.config_sw_plaga1).isChecked)
        assertFalse(dialog.findViewById<Switch>(R.id.config_sw_plaga13).isEnabled)
        dialog.findViewById<ImageView>(R.id.ivCloseDialogConfig).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test fun info_showsTheVersion() {
        val main = perfil()
        clickMenu(main, R.id.menu_info)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // The label shows the app version.
        assertEquals("Versión 1.0.8", dialog.findViewById<TextView>(R.id.info_lbl_version).text.toString())
        dialog.findViewById<ImageView>(R.id.ivCloseDialogInfo).performClick()
        assertFalse(dialog.isShowing)
    }

    private fun confirmLogout(main: MainActivity) {
        clickMenu(main, R.id.menu_logout)
        // Logout asks for confirmation in an androidx AlertDialog, unlike the platform dialogs of
        // settings and info.
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun logout_refusedWhileASamplingOrACaptureIsPending() {
        val main = perfil()
        val resumenes = ResumenR(app); val capturas = CapturaR(app)
        // Status 2 makes both the resumen and the capture pending.
        val resumen = resumenes.insertar(Resumen("2026-12-17", 101, 7, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0,
            2, "2026-12-17 09:00:00", "2026-12-17 09:00:00", "2026-12-17 09:00:00"))!!
        val captura = capturas.insertar(Captura("2026-12-17", 29.07, -110.95, 5.0, 3f, 7, 201, 4, 1, 2, 2,
            "2026-12-17 10:00:00", "2026-12-17 10:00:00", "2026-12-17 10:00:00"))
        // In the first pass both are pending and logout is refused, then the resumen is marked
        // sent. In the second pass the capture alone still refuses it, so either kind by itself
        // blocks logout.
        for (pending in listOf({ resumenes.updateStatusEnviada(resumen) }, { capturas.updateElementToEnviado(captura) })) {
            confirmLogout(main)
            assertEquals(app.getString(R.string.com_msj_reg_faltantes), ShadowToast.getTextOfLatestToast())
            // A refusal starts no login screen and keeps user 7.
            assertFalse(LogActivity::class.java.name in started(main))
            assertEquals(7L, preferences.user_id)
            pending()
        }
    }

    @Test fun logout_emptiesTablesResetsUserAndOpensLogin() {
        val main = perfil()
        clickMenu(main, R.id.menu_config)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<Switch>(R.id.config_sw_plaga1).performClick()
        assertFalse(preferences.plaga1)
        CampoR(app).insertar(Campo(101, "El Mezquite", 29.07, -110.95, 12.5f))
        // Status 1 is sent, so this row does not block logout but must be deleted by it.
        ResumenR(app).insertar(Resumen("2026-12-17", 101, 7, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0, 1, 1, 0,
            1, "2026-12-17 09:00:00", "2026-12-17 09:00:00", "2026-12-17 09:00:00"))

        confirmLogout(main)
        assertTrue(LogActivity::class.java.name in started(main))
        // Logout resets the user id to 0, clears the name and email, and restores pest 1.
        assertEquals(0L, preferences.user_id)
        assertEquals("", preferences.nombre)
        assertEquals("", preferences.email)
        assertTrue(preferences.plaga1)
        // The tables are checked through eventually since they may empty after the login screen
        // starts.
        eventually {
            assertTrue(CampoR(app).getAllElementos().isEmpty())
            assertTrue(ResumenR(app).getElementosForDate("2026-12-17").isEmpty())
        }
    }
}
