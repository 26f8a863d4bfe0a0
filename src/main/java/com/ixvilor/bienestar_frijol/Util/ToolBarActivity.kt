/*
 * Base activity that installs a Toolbar as the action bar and sets its title, subtitle and up
 * button.
 */
package com.ixvilor.bienestar_frijol.Util

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

open class ToolBarActivity : AppCompatActivity() {

    fun toolbarToLoad(toolbar: Toolbar, title: String = "") {
        setSupportActionBar(toolbar)
        // An empty title leaves the action bar's current title in place.
        if (title.isNotEmpty()) supportActionBar?.title = title
    }

    fun enableHomeDisplay(enabled: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(enabled)
    }

    fun subTitulo(text: String) {
        supportActionBar?.subtitle = text
    }
}
