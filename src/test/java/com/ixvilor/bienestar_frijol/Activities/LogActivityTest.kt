/*
 * Robolectric tests of the login screen: one accepted login and the ways a login is refused. Each
 * attempt builds a fresh LogActivity, types into its two fields and presses the login button.
 * Location permission is granted before every test and the database is closed after it.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.closeDataBase
import com.ixvilor.bienestar_frijol.eventually
import com.ixvilor.bienestar_frijol.grantLocationPermission
import kotlinx.android.synthetic.main.activity_log.*
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LogActivityTest {
    @Before fun grantLocation() = grantLocationPermission()
    @After fun closeDb() = closeDataBase()

    private fun tryLogin(user: String, pass: String): LogActivity {
        val activity = Robolectric.buildActivity(LogActivity::class.java).setup().get()
        // The text goes into each field's inner editText, and !! fails the test if that view is
        // missing.
        activity.log_et_username.editText!!.setText(user)
        activity.log_et_contrasena.editText!!.setText(pass)
        activity.log_btn_ingresar.performClick()
        return activity
    }

    @Test fun login_storesTheUserAndOpensMain() {
        val activity = tryLogin("tecnico", "frijol2024")
        // peek leaves the intent in place so it can be taken again below to build MainActivity.
        // eventually waits for the server's reply.
        eventually { assertEquals(MainActivity::class.java.name, shadowOf(activity).peekNextStartedActivity()?.component?.className) }
        assertEquals(7L, preferences.user_id)
        assertEquals("Laura", preferences.nombre)
        assertEquals("Junta Local Hermosillo", preferences.junta_name)
        assertEquals(2, preferences.actividad_id)
        assertTrue(preferences.plaga13)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Upper-casing makes the check independent of the case of the title in the resources.
        assertEquals("INICIO", main.supportActionBar!!.title.toString().uppercase())
    }

    @Test fun login_refusals() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // An empty user and an empty password are each refused at once with a toast. A wrong
        // password is refused only after the server answers, hence eventually, and it opens
        // nothing.
        tryLogin("", "x")
        assertEquals(context.getString(R.string.lbl_validar_correo), ShadowToast.getTextOfLatestToast())
        tryLogin("tecnico", "")
        assertEquals(context.getString(R.string.lbl_validar_contrasena), ShadowToast.getTextOfLatestToast())
        val wrong = tryLogin("tecnico", "equivocada")
        eventually { assertEquals(context.getString(R.string.log_lbl_msj_no_access), ShadowToast.getTextOfLatestToast()) }
        assertNull(shadowOf(wrong).nextStartedActivity)

        // With no active network, even correct credentials fail: an alert shows the no-connection
        // message and no activity starts.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val offline = tryLogin("tecnico", "frijol2024")
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(context.getString(R.string.com_msj_NoConInt), shadowOf(alert).message.toString())
        assertNull(shadowOf(offline).nextStartedActivity)
    }
}
