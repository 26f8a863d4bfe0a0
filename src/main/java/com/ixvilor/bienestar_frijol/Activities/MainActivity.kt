/*
 * Hosts one fragment at a time in the contenedor container and switches it from the bottom
 * navigation bar, with the start fragment shown on launch. onCreate reads any intent extras, then
 * setFregmentDefault passes them once to a new InicioFragment and shows it under the first menu
 * item. Every switch goes through changeFragment, which also checks the menu item, stores its
 * title in f_name and puts it in upper case on the toolbar. Both the Up button and the Back key
 * ask for confirmation before finishing the activity.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixvilor.bienestar_frijol.App.f_name
import com.ixvilor.bienestar_frijol.Fragments.CatalogosFragment
import com.ixvilor.bienestar_frijol.Fragments.InicioFragment
import com.ixvilor.bienestar_frijol.Fragments.MuestreoFragment
import com.ixvilor.bienestar_frijol.Fragments.PerfilFragment
import com.ixvilor.bienestar_frijol.Fragments.TrampeoFragment
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity

class MainActivity : ToolBarActivity() {

    private var enviar_extras: Int = 0
    private var extra1: Int = 0
    private var extra2: String? = null
    private var extra3: String? = null
    lateinit var f: Fragment

    /**
     * Each tap builds a new fragment instance, so a fragment's earlier state is not kept when its
     * tab is chosen again.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.nav_catalogos -> {
                f = CatalogosFragment()
                changeFragment(f, item)
                return@OnNavigationItemSelectedListener true
            }
            R.id.nav_inicio -> {
                f = InicioFragment()
                changeFragment(f, item)
                return@OnNavigationItemSelectedListener true
            }
            R.id.nav_muestreos -> {
                f = MuestreoFragment()
                changeFragment(f, item)
                return@OnNavigationItemSelectedListener true
            }
            R.id.nav_trampeos -> {
                f = TrampeoFragment()
                changeFragment(f, item)
                return@OnNavigationItemSelectedListener true
            }
            R.id.nav_perfil -> {
                f = PerfilFragment()
                changeFragment(f, item)
                return@OnNavigationItemSelectedListener true
            }
        }
        // Returning false for an unknown id tells the bar not to mark that item as selected.
        false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarToLoad(toolbar)
        findViewById<BottomNavigationView>(R.id.nav_view).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)

        val navView : BottomNavigationView = findViewById(R.id.nav_view)
        // Clearing the tint list shows the menu icons in their own drawable colours instead of a
        // uniform tint.
        navView.itemIconTintList = null


        enviar_extras = 0
        // Any extras at all turn on forwarding; absent keys fall back to 0 or null. For example,
        // an intent carrying only extra2 = "A" gives status 0, titulo "A" and msj null.
        if (intent.extras != null) {
            enviar_extras = 1
            extra1 = intent.getIntExtra("extra1",0)
            extra2 = intent.getStringExtra("extra2")
            extra3 = intent.getStringExtra("extra3")
        }
        setFregmentDefault()
    }

    private fun setFregmentDefault() {
        val fragment = InicioFragment()
        // Pass the received intent extras on to the start fragment once
        if (enviar_extras == 1) {
            val bundle = Bundle()
            bundle.putInt("status", extra1)
            bundle.putString("titulo", extra2)
            bundle.putString("msj", extra3)
            fragment.arguments = bundle
            // Resetting the flag means the bundle is attached only to this first InicioFragment.
            enviar_extras = 0
        }
        val navBottom = findViewById<BottomNavigationView>(R.id.nav_view)
        // The first menu item is checked and its title labels the toolbar, whichever fragment was
        // built above.
        val item = navBottom.menu.getItem(0)
        changeFragment(fragment, item)
    }

    private fun changeFragment(fragment: Fragment, item: MenuItem) {
        // replace removes whatever fragment the container held. commit schedules the change rather
        // than running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.contenedor,fragment).commit()
        item.isChecked = true
        f_name = item.title.toString()
        // The !! throws if no action bar has been set; onCreate calls toolbarToLoad before any
        // call reaches here. toUpperCase follows the default locale.
        supportActionBar!!.title = item.title.toString().toUpperCase()
    }

    override fun onSupportNavigateUp(): Boolean {
        AlertDialog.Builder(this)
                .setTitle(R.string.com_exit_title)
                .setMessage(R.string.com_exit_msj)
                .setIcon(resources.getIdentifier("ic_warning_green_24dp", "drawable", packageName))
                .setNegativeButton(R.string.com_exit_cancelo, null)
                .setPositiveButton(R.string.com_exit_accpeto, { dialog, which -> finish() }).show()

        // Returning true marks Up as handled, so the activity closes only through the dialog's
        // positive button.
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder(this)
                    .setTitle(R.string.com_exit_title)
                    .setMessage(R.string.com_exit_msj)
                    .setIcon(resources.getIdentifier("ic_warning_green_24dp", "drawable", packageName))
                    .setNegativeButton(R.string.com_exit_cancelo, null)
                    .setPositiveButton(R.string.com_exit_accpeto, { dialog, which -> finish() }).show()
            return true
        }
        // Keys other than Back keep their default handling.
        return super.onKeyDown(keyCode, event)
    }
}
