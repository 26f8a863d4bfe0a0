package com.ixvilor.bienestar_frijol.Activities

import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity

/**
 * Screen for entering a sample. It holds one on/off flag per pest and switches between five route
 * panels, with one panel showing at a time.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {

    /**
     * Pest flags: 1 means active. All eleven start at 1, so the first count is 11. The sum in
     * verificarActivos counts active pests only while every flag holds 0 or 1.
     */
    var plaga_1 = 1
    var plaga_2 = 1
    var plaga_3 = 1
    var plaga_4 = 1
    var plaga_7 = 1
    var plaga_8 = 1
    var plaga_9 = 1
    var plaga_10 = 1
    var plaga_11 = 1
    var plaga_12 = 1
    var plaga_13 = 1

    /**
     * Refreshes the problem count and the pest switches found inside dv. Call it after any flag
     * changes, so the lock on the last active switch follows the new state.
     */
    private fun verificarActivos(dv: View) {
        // Adds up all eleven flags. For example, with plaga_3 and plaga_9 at 0 and the rest at 1,
        // suma is 9.
        val suma = (plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_7 + plaga_8 + plaga_9 + plaga_10 + plaga_11 + plaga_12 + plaga_13)
        // The count is written into the form field with a fixed suffix, such as "9 PROBLEMA(S)".
        // This field is looked up in the activity, while the switches are looked up in dv.
        findViewById<EditText>(R.id.etFormProblemas).setText(suma.toString() + " PROBLEMA(S)")
        if (suma == 1) {
            // Solo queda una plaga activa: se bloquea su switch para que no pueda desactivarse
            when {
                // The first flag equal to 1 wins. With a sum of 1 and 0/1 flags, that is the one
                // remaining active pest, so exactly one switch gets disabled.
                plaga_1 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga1).isEnabled = false
                plaga_2 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga2).isEnabled = false
                plaga_3 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga3).isEnabled = false
                plaga_4 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga4).isEnabled = false
                plaga_7 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga7).isEnabled = false
                plaga_8 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga8).isEnabled = false
                plaga_9 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga9).isEnabled = false
                plaga_10 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga10).isEnabled = false
                plaga_11 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga11).isEnabled = false
                plaga_12 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga12).isEnabled = false
                plaga_13 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga13).isEnabled = false
            }
        } else {
            // Activamos todos los switches de nuevo
            dv.findViewById<Switch>(R.id.config_sw_plaga1).isEnabled = true
            // Any sum other than 1 lands here, which re-enables every switch. This undoes a lock
            // left by an earlier call once a second pest is turned back on.
            dv.findViewById<Switch>(R.id.config_sw_plaga2).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga3).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga4).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga7).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga8).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga9).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga10).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga11).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga12).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga13).isEnabled = true
        }
        // Runs on both branches, after the switches have been updated.
        organizaActividad()
    }

    /**
     * Selects route 1. Every activarRuta method sets all five buttons and all five panels. The
     * result therefore never depends on which route was showing before.
     */
    private fun activarRuta1() {
        // The selected button gets the accent background with white text. The other four get light
        // gray with dark gray text.
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        // The selected button is disabled, so tapping the route already showing does nothing. The
        // other four stay enabled so the user can switch to them.
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        // Only the selected route's panel is VISIBLE. The rest are INVISIBLE rather than GONE, so
        // they keep their space in the layout.
        findViewById<View>(R.id.DivRuta1).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    /**
     * Same pattern as activarRuta1, with route 2 as the selected one.
     */
    private fun activarRuta2() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    /**
     * Same pattern as activarRuta1, with route 3 as the selected one.
     */
    private fun activarRuta3() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    /**
     * Same pattern as activarRuta1, with route 4 as the selected one.
     */
    private fun activarRuta4() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    /**
     * Same pattern as activarRuta1, with route 5 as the selected one.
     */
    private fun activarRuta5() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = false
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.VISIBLE
    }

}
