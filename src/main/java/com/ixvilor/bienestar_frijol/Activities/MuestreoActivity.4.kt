package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity

/**
 * Activity that, alongside location updates, holds one on/off flag per plaga and a configuration
 * dialog for editing them.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {

    private lateinit var adConfig: AlertDialog

    /**
     * Each flag is 1 when its switch is on and 0 when off. They start at 1, so the first dialog
     * opens with every switch on. plaga_N pairs with config_sw_plagaN and config_lbl_plagaN.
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
     * Inflates a new dialog view and replaces adConfig on every call. Nothing in the view survives
     * between calls; only the plaga_* flags carry the choices from one opening to the next.
     */
    private fun createDialogConfig() {
        val materialAlertDialogBuilder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        // A null root means the layout's root layout params are ignored; the dialog supplies the
        // parent when setView attaches it.
        val dv = inflater.inflate(R.layout.dialog_config, null)
        materialAlertDialogBuilder.setView(dv)
        // Non-cancelable, so back and outside touches do nothing. The close icon below is the only
        // dismiss shown here. adConfig must be assigned before that listener can fire, which holds
        // because show() comes last.
        adConfig = materialAlertDialogBuilder
            .setCancelable(false)
            .create()

        val spActividadP: Spinner = dv.findViewById(R.id.config_sp_actividad)
        // 8 is View.GONE, so the spinner is hidden and takes no space in this dialog.
        spActividadP.visibility = 8

        val llActividadP: TextView = dv.findViewById(R.id.config_lbl_actividad_principal)
        // Hidden together with its spinner so the label does not stand alone.
        llActividadP.visibility = 8

        val ivCloseDialogRegistrar_inicio: ImageView = dv.findViewById(R.id.ivCloseDialogConfig)
        ivCloseDialogRegistrar_inicio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Only dismisses the dialog. The flags already hold every change, because each
                // switch writes its flag as it toggles.
                adConfig.dismiss()
            }
        })

        // Each switch handler below follows the same steps, with only the index changing.
        val swPlaga1: Switch = dv.findViewById(R.id.config_sw_plaga1)
        swPlaga1.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // On sets the label to "SI" with the seguimiento color and the flag to 1. Off sets
                // "NO" with sinenviar and the flag to 0.
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_1 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_1 = 0
                }
                // Called after the flag is written, so it runs with the new value already in
                // place.
                verificarActivos(dv)
            }

        })

        val swPlaga2: Switch = dv.findViewById(R.id.config_sw_plaga2)
        swPlaga2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_2 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_2 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga3: Switch = dv.findViewById(R.id.config_sw_plaga3)
        swPlaga3.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_3 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_3 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga4: Switch = dv.findViewById(R.id.config_sw_plaga4)
        swPlaga4.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_4 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_4 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga7: Switch = dv.findViewById(R.id.config_sw_plaga7)
        swPlaga7.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_7 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_7 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga8: Switch = dv.findViewById(R.id.config_sw_plaga8)
        swPlaga8.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_8 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_8 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga9: Switch = dv.findViewById(R.id.config_sw_plaga9)
        swPlaga9.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_9 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_9 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga10: Switch = dv.findViewById(R.id.config_sw_plaga10)
        swPlaga10.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_10 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_10 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga11: Switch = dv.findViewById(R.id.config_sw_plaga11)
        swPlaga11.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_11 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_11 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga12: Switch = dv.findViewById(R.id.config_sw_plaga12)
        swPlaga12.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_12 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_12 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga13: Switch = dv.findViewById(R.id.config_sw_plaga13)
        swPlaga13.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_13 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_13 = 0
                }
                verificarActivos(dv)
            }

        })

        // Restore the switches from the current flags (the listeners above react to the change)
        if (plaga_1 == 1) {
            // setChecked only notifies the listener when the state actually changes. A switch
            // whose layout state already matches its flag keeps the layout's label text and color,
            // and verificarActivos is not called for it here. This restore must stay after the
            // listeners are attached, or no label or flag would be updated by it.
            swPlaga1.isChecked = true
        } else {
            // Any flag value other than 1 lands here. If the switch changes state, its listener
            // then stores 0, for example plaga_3 = 2 becomes 0.
            swPlaga1.isChecked = false
        }

        if (plaga_2 == 1) {
            swPlaga2.isChecked = true
        } else {
            swPlaga2.isChecked = false
        }

        if (plaga_3 == 1) {
            swPlaga3.isChecked = true
        } else {
            swPlaga3.isChecked = false
        }

        if (plaga_4 == 1) {
            swPlaga4.isChecked = true
        } else {
            swPlaga4.isChecked = false
        }

        if (plaga_7 == 1) {
            swPlaga7.isChecked = true
        } else {
            swPlaga7.isChecked = false
        }

        if (plaga_8 == 1) {
            swPlaga8.isChecked = true
        } else {
            swPlaga8.isChecked = false
        }

        if (plaga_9 == 1) {
            swPlaga9.isChecked = true
        } else {
            swPlaga9.isChecked = false
        }

        if (plaga_10 == 1) {
            swPlaga10.isChecked = true
        } else {
            swPlaga10.isChecked = false
        }

        if (plaga_11 == 1) {
            swPlaga11.isChecked = true
        } else {
            swPlaga11.isChecked = false
        }

        if (plaga_12 == 1) {
            swPlaga12.isChecked = true
        } else {
            swPlaga12.isChecked = false
        }

        if (plaga_13 == 1) {
            swPlaga13.isChecked = true
        } else {
            swPlaga13.isChecked = false
        }


        // Shown only after every switch has been restored, so the dialog never appears with stale
        // switch states.
        adConfig.show()

    }


}
