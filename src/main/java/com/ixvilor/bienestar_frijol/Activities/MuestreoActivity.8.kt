package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import kotlinx.android.synthetic.main.dialog_form_r2.view.*
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {

    private lateinit var detalleVM: DetalleVM

    internal var resumen_id: Long = 0

    private var sw_plaga_4 = 0
    private var sw_plaga_6 = 0
    private var sw_plaga_10 = 0

    private var p3_det_id: Long = 0
    private var p4_det_id: Long = 0
    private var p5_det_id: Long = 0
    private var p6_det_id: Long = 0
    private var p10_det_id: Long = 0

    private lateinit var adForm: AlertDialog

    private var n_punto_r2: Int = 0
    internal var plaga_3: Int = 1
    internal var plaga_4: Int = 1
    internal var plaga_10: Int = 1
    internal var plantas_r2: Int = 0

    private fun editDetalleR2(dv: View) {
        val current = Calendar.getInstance()
        val updated_at = fechaHoraSiemple(current)

        // plaga_3 alone decides whether fields 3, 5 and switch 6 are written together.
        if (plaga_3 == 1) {
            // Presence comes from the count. For example, 3 captures gives presente 1 and 0
            // captures gives 0.
            val p3_presente = if (dv.capturas_plaga3.text.toString().toInt()>0) 1 else 0
            detalleVM.updateDetalle(p3_det_id, dv.capturas_plaga3.text.toString().toInt(), p3_presente, updated_at, "")
            val p5_presente = if (dv.capturas_plaga5.text.toString().toInt()>0) 1 else 0
            detalleVM.updateDetalle(p5_det_id, dv.capturas_plaga5.text.toString().toInt(), p5_presente, updated_at, "")
            // A switch value serves as both count and presence flag, giving 1/1 or 0/0.
            detalleVM.updateDetalle(p6_det_id, sw_plaga_6, sw_plaga_6, updated_at, "")
        }
        if (plaga_4 == 1) {
            detalleVM.updateDetalle(p4_det_id, sw_plaga_4, sw_plaga_4, updated_at, "")
        }
        if (plaga_10 == 1) {
            detalleVM.updateDetalle(p10_det_id, sw_plaga_10, sw_plaga_10, updated_at, "")
        }
    }

    private fun createDialogAddR2() {
        val alertDialogBuilder = AlertDialog.Builder(this)

        val dv = layoutInflater.inflate(R.layout.dialog_form_r2, null)
        alertDialogBuilder.setView(dv)
        // Not cancelable, so only the close icon or a successful save dismisses the form.
        adForm = alertDialogBuilder
                .setCancelable(false)
                .create()

        dv.dg_btn_editR2.visibility = View.GONE

        // These fields outlive each dialog, so they are reset here. A switch the user never
        // touches is saved as 0 (NO).
        sw_plaga_4 = 0
        sw_plaga_6 = 0
        sw_plaga_10 = 0
        dv.lbl_df_tituloR2.text = "Punto " + n_punto_r2.toString()

        // Llamado a todos los fuctions necearios para el dialog
        dv.ivCloseDialogFormR2.setOnClickListener { adForm.dismiss() }
        dv.dg_btn_addR2.setOnClickListener {
            // Checks run in order: GPS on, then validarAcurracy(10), then the form. Any failure
            // leaves the dialog open with nothing saved.
            if (isGpsIsEnabled()) {
            if (validarAcurracy(10)) {
                if (validarFormularioR2(dv)) {
                    val dp = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                    dp.show()

                    // A resumen_id of 0 means no summary exists yet, so one is created before the
                    // first point's rows are written.
                    if (resumen_id == 0L) {
                        nuevoResumen()
                    }
                    NewMuestreoPlagas()
                    // plantas_r2 is incremented before the detail rows and the progress update, so
                    // the stored progress counts this point too.
                    plantas_r2++
                    crearRegistroDetalleR2(dv)

                    generarResumenMuestreoR2()
                    // The progress uses n_punto_r2 before it is advanced, so it records the point
                    // just saved.
                    resumenVM.updateActualizaAvanceR2(resumen_id, 0, n_punto_r2, plantas_r2)

                    // Points run up to 5. Saving point 5 leaves the counter at 5, disables the
                    // button that opens this form and announces completion.
                    if (n_punto_r2!=5) {
                        n_punto_r2++
                    } else {
                        findViewById<ImageButton>(R.id.btnViewR2).isEnabled=false
                        alertDialog(
                        this,
                        R.string.com_title_complete_r2,
                        R.string.com_msj_complete_r2)!!.show()
                    }

                    getDetallesR2()

                    // The dialog closes only after every write and the list refresh. The progress
                    // dialog closes last.
                    adForm.dismiss()

                    dp.dismiss()
                }
            } else {
                toast(this, "Esperando precisión", Toast.LENGTH_LONG, true)
            }
            }else{
                toast(this, "GPS inactivo", Toast.LENGTH_LONG, true)
            }
        }

        // Listeners and visibility are set before show so the first display is already configured.
        spinerFunctionsR2(dv)
        adecuarFormularioR2(dv)

        adForm.show()
    }

    private fun spinerFunctionsR2(dv: View) {
        dv.sw_plaga6.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sw_plaga_6 = 1
                dv.lbl_plaga6.text = "SI"
                dv.lbl_plaga6.setTextColor(this.resources.getColor(R.color.seguimiento));
            } else {
                sw_plaga_6 = 0
                dv.lbl_plaga6.text = "NO"
                dv.lbl_plaga6.setTextColor(this.resources.getColor(R.color.sinenviar));
            }
        }
        dv.sw_plaga4.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sw_plaga_4 = 1
                dv.lbl_plaga4.text = "SI"
                dv.lbl_plaga4.setTextColor(this.resources.getColor(R.color.seguimiento));
            } else {
                sw_plaga_4 = 0
                dv.lbl_plaga4.text = "NO"
                dv.lbl_plaga4.setTextColor(this.resources.getColor(R.color.sinenviar));
            }
        }
        dv.sw_plaga10.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sw_plaga_10 = 1
                dv.lbl_plaga10.text = "SI"
                dv.lbl_plaga10.setTextColor(this.resources.getColor(R.color.seguimiento));
            } else {
                sw_plaga_10 = 0
                dv.lbl_plaga10.text = "NO"
                dv.lbl_plaga10.setTextColor(this.resources.getColor(R.color.sinenviar));
            }
        }
    }

    private fun adecuarFormularioR2(dv: View) {
        // Sections for pests not being sampled are hidden, matching which rows editDetalleR2 and
        // validarFormularioR2 touch.
        if (plaga_3 == 1) dv.DivPlaga3.visibility = View.VISIBLE else dv.DivPlaga3.visibility = View.GONE
        if (plaga_4 == 1) dv.DivPlaga4.visibility = View.VISIBLE else dv.DivPlaga4.visibility = View.GONE
        if (plaga_10 == 1) dv.DivPlaga10.visibility = View.VISIBLE else dv.DivPlaga10.visibility = View.GONE
    }

    /**
     * Only the plaga_3 inputs are checked. Counts from 0 to 1000 pass, and the form is valid
     * whenever plaga_3 is not 1.
     */
    private fun validarFormularioR2(dv: View): Boolean {
        if (plaga_3 == 1) {
            if (dv.capturas_plaga3.text.length!=0 && dv.capturas_plaga3.text.toString().toInt()>=0 && dv.capturas_plaga3.text.toString().toInt()<=1000) {
                // Valor válido: se continúa con la validación de ninfas
            } else {
                if (dv.capturas_plaga3.text.length==0) {
                    toast(this, "Debe indicar el número de adultos de chapulín", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga3.text.toString().toInt() < 0 ) {
                    toast(this, "El número de adultos de chapulín debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga3.text.toString().toInt() >= 1000 ) {
                    toast(this, "El número de adultos de chapulín debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                }
                return false
            }

        } else {
            return true
        }

        if (plaga_3 == 1) {
            if (dv.capturas_plaga5.text.length!=0 && dv.capturas_plaga5.text.toString().toInt()>=0 && dv.capturas_plaga5.text.toString().toInt()<=1000) {
                // Valor válido
            } else {
                if (dv.capturas_plaga5.text.length==0) {
                    toast(this, "Debe indicar el número de ninfas de chapulín", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga5.text.toString().toInt() < 0) {
                    toast(this, "El número de ninfas de chapulín debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga5.text.toString().toInt() >= 1000) {
                    toast(this, "El número de ninfas de chapulín debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                }
                return false
            }
        } else {
            return true
        }

        return true
    }
}
