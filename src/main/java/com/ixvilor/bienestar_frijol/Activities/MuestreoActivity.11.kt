package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast

// The R3 sampling dialog, its form validation and the accuracy check.
// Members used here but declared elsewhere in this class:
//   resumenVM: ResumenVM
//   private fun getDetallesR3()
//   private fun crearRegistroDetalleR3()
//   private fun savePlantaR3(dv: View)
//   private fun generarResumenMuestreoR3()
//   private fun updateCoordenadasR3()
//   private fun nuevoResumen()
//   private fun NewMuestreoPlagas()
//   private fun isGpsIsEnabled(): Boolean
class MuestreoActivity : ToolBarActivity(), LocationListener {
    var plantas_r3 = 0
    var resumen_id: Long = 0L
    private var sw_plaga_9 = 0
    var plaga_7 = 1
    var plaga_9 = 1
    var plaga_12 = 1

    private var n_punto_r3 = 0
    private var n_planta_r3 = 0
    private lateinit var adForm: AlertDialog
    var accuracyNetwork = 0.0f
    //------------ Dialogs ------------------
    private fun createDialogAddR3() {
        val d = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_form_r3, null)

        d.setView(dv)
        // Not cancelable, so the form closes only through the close icon or a successful save.
        adForm = d.setCancelable(false).create()

        val dgButtonEditPunto = dv.findViewById<Button>(R.id.dg_btn_editR3)
        dgButtonEditPunto.visibility = View.GONE
        // Matches the switch's unchecked start and the disabled infestation field, so state from a
        // previous dialog doesn't carry over.
        sw_plaga_9 = 0
        val ev = dv.findViewById<EditText>(R.id.infestacion_plaga9)
        ev.isEnabled = false
        val lbl_df_titulo = dv.findViewById<TextView>(R.id.lbl_df_titulo)
        lbl_df_titulo.text =  "Punto $n_punto_r3 / Planta $n_planta_r3"
        val dg_cancel = dv.findViewById<ImageView>(R.id.ivCloseDialogFormR3)
        dg_cancel.setOnClickListener{
            adForm.dismiss()
        }

        val dg_Registrar = dv.findViewById<Button>(R.id.dg_btn_addR3)
        dg_Registrar.setOnClickListener {
            val isEnabled = isGpsIsEnabled()
            if(isEnabled) {
                // Passes the count the plant being saved will have, so the accuracy gate applies
                // to the plant that ends a point and triggers the coordinate read below.
                val validaAcurracy = validarAcurracyR3(plantas_r3 + 1)
                if(validaAcurracy) {
                    val validaForm = validarFormularioR3(dv)
                    if(validaForm) {
                        val progressDialog = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                        progressDialog.show()
                        // Saving...
                        if(resumen_id == 0L) this.nuevoResumen()
                        this.NewMuestreoPlagas()
                        // plantas_r3 counts saved plants from 1 to 25 across five points of five
                        // plants. The detail record below is created at 1, 6, 11, 16 and 21, the
                        // first plant of each point.
                        plantas_r3 += 1
                        //-----Nuevo Registro de Detalle de Punto ----------
                        if(plantas_r3 ==  1)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 ==  6)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 == 11)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 == 16)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 == 21)  this.crearRegistroDetalleR3()
                        // Save the R3 plant record
                        this.savePlantaR3(dv)
                        // Update  resumen
                        this.generarResumenMuestreoR3()
                        // Runs before the point and plant counters advance, so it stores the
                        // numbers of the plant just saved.
                        resumenVM.updateActualizaAvanceR3(this.resumen_id, this.n_planta_r3, this.n_punto_r3, plantas_r3)
                        // Every 5 plants read the GPS coordinates and move to the next point
                        when(plantas_r3) {
                            5 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                // Point 1 is complete after plant 5, so later plants belong to
                                // point 2; the same holds at 10, 15 and 20.
                                n_punto_r3 =2
                            }
                            10 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =3
                            }
                            15 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =4
                            }
                            20 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =5
                            }
                            25 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                // Looked up on the activity, not the dialog, so the survey button
                                // stays disabled once all 25 plants are in.
                                val viewsurvey = findViewById<ImageButton>(R.id.btnViewR3)
                                viewsurvey.isEnabled = false
                                val alertDialog = alertDialog(this, R.string.com_title_complete_r1, R.string.com_msj_complete_r3)
                                alertDialog!!.show()
                            }
                        }
                        // Next Plant
                        if(plantas_r3 < 25) {
                            // Plant numbers cycle 1 to 5 within each point; after plant 25 the
                            // counters are left as they are.
                            if (n_planta_r3 != 5) n_planta_r3 += 1
                            else n_planta_r3 = 1
                        }
                        // Reload the point details
                        this.getDetallesR3()
                        // Close the dialogs
                        adForm.dismiss()
                        // The progress dialog closes only after the form dialog and the details
                        // reload; if a form check fails it is never created.
                        progressDialog.dismiss()
                    }
                } else  toast(this, "Esperando precisión", Toast.LENGTH_LONG, true)
            } else toast(this, "GPS inactivo", Toast.LENGTH_LONG, true)

        }
        // Listeners and section visibility are set before the dialog is shown.
        this.spinerFunctionsR3(dv)
        this.adecuarFormularioR3(dv)

        adForm.show()

    }

    /**
     * Shows only the sections whose pest flag is 1; validation checks the same flags, so hidden
     * fields are never required.
     */
    private fun adecuarFormularioR3(dv: View) {
        if(plaga_9==1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga9).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga9).visibility = View.GONE
        if(plaga_7==1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga7).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga7).visibility = View.GONE
        if(plaga_12==1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga12).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga12).visibility = View.GONE
    }

    private fun spinerFunctionsR3(dv: View) {
        val sw9 = dv.findViewById<Switch>(R.id.sw_plaga9)
        sw9.setOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                sw_plaga_9 = 1
                val text = dv.findViewById<TextView>(R.id.lbl_plaga9)
                text.text = "SI"
                val textView = dv.findViewById<TextView>(R.id.lbl_plaga9)
                textView.setTextColor(resources.getColor(R.color.seguimiento))
                val ev = dv.findViewById<EditText>(R.id.infestacion_plaga9)
                ev.isEnabled = true
            }else{
                sw_plaga_9 = 0
                val text = dv.findViewById<TextView>(R.id.lbl_plaga9)
                text.text = "NO"
                val textView = dv.findViewById<TextView>(R.id.lbl_plaga9)
                textView.setTextColor(resources.getColor(R.color.sinenviar))
                val ev = dv.findViewById<EditText>(R.id.infestacion_plaga9)
                ev.isEnabled = false
                // Resetting to "0" keeps the field parseable when the plant is marked negative.
                dv.findViewById<EditText>(R.id.infestacion_plaga9).setText("0")
            }
        }
    }

    // Funciones de validacion de formularios --------------------------------------------------------

    private fun validarFormularioR3(dv: View): Boolean {
        // plaga 9 infestation
        if(plaga_9==1) {
            if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.isNotEmpty()) {
                // A lone "." is rejected here because toFloat() throws on it.
                if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString() != ".") {
                    // Zero passes this range check; a zero is rejected only when the plant is
                    // marked positive below.
                    if (!(dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() < 0)) {
                        if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() > 100) {
                            toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} no debe ser mayor a 100", Toast.LENGTH_LONG, true)
                            return false
                        }
                    } else {
                        toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} debe ser mayor a 0", Toast.LENGTH_LONG, true)
                        return false
                    }
                } else {
                    toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} debe un número mayor a 0 y menor o igual a 100", Toast.LENGTH_LONG, true)
                    return false
                }
            } else {
                toast(this, "Debe indicar la infestación de ${this.getString(R.string.lbl_plaga9)}", Toast.LENGTH_LONG, true)
                return false
            }
        }
        // A positive plant needs an infestation above 0
        if (sw_plaga_9 == 1) {
            // A positive plant with 0 infestation is contradictory, so it is refused even though 0
            // is within range.
            if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() == 0.0f) {
                toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} debe ser mayor a 0 (Planta positiva)", Toast.LENGTH_LONG, true)
                return false
            }
        }
        if (plaga_7==1) {
            // Accepted captures run from 0 to 1000 inclusive; an empty field fails first, before
            // any toInt() call.
            if (dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty() || dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() < 0 || dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() > 1000) {
                if(dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty())  toast(this, "Debe indicar el número de individuos de ${this.getString(R.string.lbl_plaga9)}",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() < 0) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser mayor o igual a 0",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() > 1000) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser menor o igual a 999",  Toast.LENGTH_LONG, true)
                return false
            }
        }
        if (plaga_12==1) {
            // Same 0 to 1000 inclusive rule as plaga_7.
            if (dv.findViewById<EditText>(R.id.capturas_plaga12).text.isEmpty() || dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() < 0 || dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() > 1000) {
                if(dv.findViewById<EditText>(R.id.capturas_plaga12).text.isEmpty())  toast(this, "Debe indicar el número de individuos de ${this.getString(R.string.lbl_plaga9)}",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() < 0) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser mayor o igual a 0",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() > 1000) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser menor o igual a 999",  Toast.LENGTH_LONG, true)
                return false
            }
        }
        return true
    }

    private fun validarAcurracyR3(plantas_temp: Int): Boolean {
        // Only plants 5, 10, 15, 20 and 25 take coordinates, so only those wait for an accuracy of
        // 15 or better; every other plant passes regardless of GPS accuracy.
        return !listOf(5,10,15,20,25).contains(plantas_temp) || this.accuracyNetwork <= 15
    }
    //----------------------------------------------------------------
}
