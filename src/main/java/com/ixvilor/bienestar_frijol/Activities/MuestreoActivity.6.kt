package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.Adapters.RowsAdapter
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {
    var plaga_8 = 1
    private var n_punto = 1
    private var n_planta = 1
    val total_plantas = 100
    var plantas = 0

    var plaga_8_m_id:Long =0
    var p8_det_id:Long =0
    var resumen_id = 0.toLong()


    lateinit var plantaVM: PlantaVM

    private val puntos: MutableList<Int> = mutableListOf()
    private lateinit var detalleAdapter : RowsAdapter
    private lateinit var detalleVM: DetalleVM
    private lateinit var adForm: AlertDialog

    private fun desactivarTodo() {
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    private fun getDetallesR1(){
        findViewById<TextView>(R.id.tvPuntoNum).text = n_punto.toString()
        findViewById<TextView>(R.id.tvPlantaNum).text = n_planta.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasR1).text = getString(R.string.form_lbl_num_plantas, plantas.toString())
        // asReversed() is a reversed view over puntos, so the newest point shows first without
        // copying the list.
        detalleAdapter = RowsAdapter(this, R.layout.list_rows, puntos.asReversed(), application, plaga_8_m_id)
        // A new adapter is built on every refresh and always set, so the list shows the current
        // plaga_8_m_id and points.
        if(findViewById<ListView>(R.id.form_list_puntos).adapter == null){
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter
        } else {
            detalleAdapter.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter
        }
        ajuntarListView(puntos.size)
    }


    fun createDialogEdit(punto:Int,pNum:Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form, null)
        builder.setView(dve)

        adForm = builder.setCancelable(false).create()
        // Add and edit share one dialog layout. Each mode hides the other's button.
        dve.findViewById<Button>(R.id.dg_btn_addR1).visibility = View.GONE
        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta $pNum"
        dve.findViewById<Button>(R.id.dg_btn_editR1).setOnClickListener {
            if(validarFormularioR1(dve)){

                val pDialog = progressDialog(this,R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                pDialog.show()


                    editPlantaR1(dve,pNum.toLong())
                    // The detail totals are recomputed in editPlantaR1 before the summary, so the
                    // summary sees the edited value.
                    generarResumenMuestreo()
                    getDetallesR1()
                    adForm.dismiss()
                    pDialog.dismiss()
                    toast(this, "Planta actualizada", 0, true)


            }
        }

        dve.findViewById<ImageView>(R.id.ivCloseDialogFormR1).setOnClickListener {
            adForm.dismiss()
        }

        adecuarFormulario(dve)
        // The field is prefilled with the stored capture of that plant in the current detail
        // record. If there is none, it stays empty.
        if(plaga_8 == 1) {
            if (plantaVM.verForSecDet(pNum.toLong(), p8_det_id) != null) {
                val datos = plantaVM.verForSecDet(pNum.toLong(), p8_det_id)
                datos?.let {
                    dve.findViewById<EditText>(R.id.capturas_plaga8).setText(it.positivo.toString())
                }
            }
        }

        adForm.show()
    }

    private fun editPlantaR1(dv:View,pnum:Long){
        val calendar = Calendar.getInstance()
        val today = fechaHoraSiemple(calendar)
        if (plaga_8==1){
            // Any capture above zero marks the plant positive (status 1). toInt() throws on blank
            // or non-numeric text, so this runs only after validarFormularioR1 has passed.
            val status = if(dv.findViewById<EditText>(R.id.capturas_plaga8).text.toString().toInt() <= 0) 0 else 1
            plantaVM.updateIdSec(pnum, p8_det_id, dv.findViewById<EditText>(R.id.capturas_plaga8).text.toString().toInt(), status, today)
        }
        generarResumenDetalleR1Edit()
    }

    private fun generarResumenDetalleR1Edit(){

        var total_p8 = 0;
        var p8_ps=0f
        var size_p8 = 0

        if(plaga_8 == 1){
            size_p8 = plantaVM.ForDetalle(p8_det_id)?.size ?: 0
        }
        val calendar = Calendar.getInstance()

        val today = fechaHoraSiemple(calendar)


        // Plants are read by sequence number 1..size, so numbers are assumed to run without gaps
        // from 1. A number with no row adds nothing. For example, captures 0, 3 and 1 give
        // total_p8 4 and p8_ps 2.
        for (caso in 1..size_p8){
            if(plaga_8 == 1){
                plantaVM.verForSecDet(caso.toLong(),p8_det_id)?.let {
                    total_p8 += it.positivo
                    if(it.positivo > 0){
                        p8_ps += 1
                    }
                }
            }
        }

        if(plaga_8 == 1){
            val t_plantas = plantaVM.ForDetalle(p8_det_id)
            // With no plant list the detail is stored with an empty JSON string.
            val p8_json = if( t_plantas != null) Gson().toJsonTree(t_plantas).toString() else ""
            detalleVM.updateDetalle(p8_det_id,total_p8,p8_ps,today,p8_json)
        }
    }

    private fun createDialogAdd() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val dv = layoutInflater.inflate(R.layout.dialog_form, null)
        builder.setView(dv)

        adForm = builder.setCancelable(false).create()

        dv.findViewById<Button>(R.id.dg_btn_editR1).visibility = View.GONE
        dv.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $n_punto / Planta $n_planta"

        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR1).setOnClickListener {
            adForm.dismiss()
        }

        dv.findViewById<Button>(R.id.dg_btn_addR1).setOnClickListener {
            if(isGpsIsEnabled()){
                // Accuracy is checked for the number the new plant will get, one past the plants
                // already saved.
                if(validarAcurracy((plantas+1))) {
                    if(validarFormularioR1(dv)){

                        val pDialog = progressDialog(this,R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                        pDialog.show()

                        // The summary record is created lazily with the first plant, so opening
                        // the form and leaving creates nothing.
                        if (resumen_id == 0.toLong()) {
                            nuevoResumen()
                        }
                        // plantas is incremented only after this, so the checks below see the
                        // number of the plant being saved, 1 to 100.
                        NewMuestreoPlagas()
                        plantas += 1
                        // A new detail record starts with the first plant of each point
                        if (plantas == 1) { //1

                            crearRegistroDetalleR1()
                        } else if (plantas == 21) {//21
                            crearRegistroDetalleR1()
                        } else if (plantas == 41) {//41
                            crearRegistroDetalleR1()
                        } else if (plantas == 61) {//61
                            crearRegistroDetalleR1()
                        } else if (plantas == 81) {//81
                            crearRegistroDetalleR1()
                        }
                        // The plant is saved only after the point's detail record is created, so
                        // plants 1, 21, 41, 61 and 81 land in the new detail.
                        savePlanta(dv)
                        generarResumenMuestreo()
                        // Progress is stored before n_planta and n_punto advance, so it records
                        // the plant just saved, not the next one.
                        resumenVM.updateActualizaAvanceR1(resumen_id, n_planta, n_punto, plantas)

                        // The last plant of each point records its coordinates and moves on to the next point
                        when (plantas) {
                            20 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", 0, true)
                                n_punto = 2
                            }
                            40 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", 0, true)
                                n_punto = 3
                            }
                            60 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", 0, true)
                                n_punto = 4
                            }
                            80 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", 0, true)
                                n_punto = 5
                            }
                            100 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", 0, true)
                                // After the hundredth plant no more plants can be added through
                                // this button.
                                findViewById<ImageButton>(R.id.btnView).isEnabled = false
                            }
                        }

                        // n_planta cycles 1..20 within a point: at plantas 20 it goes back to 1 as
                        // n_punto becomes 2. At 100 it stays at 20 because sampling is over.
                        if (plantas<100) { if (n_planta!=20) { n_planta += 1 }else{ n_planta=1 } }
                        getDetallesR1()
                        adForm.dismiss()

                        if(plantas == 100){
                            val builder1 = alertDialog(this,R.string.com_title_complete_r1, R.string.com_msj_complete_r1)
                            builder1!!.show()
                        }

                        pDialog.dismiss()

                        }



                }else{
                    toast(this, "Esperando precisión", 1, true)
                }
            }else{
                toast(this, "GPS inactivo", 1, true)
            }

        }

        adecuarFormulario(dv)
        adForm.show()
    }


    private fun adecuarFormulario(dv:View){
        // The Plaga 8 field takes no space when that pest is not sampled.
        dv.findViewById<RelativeLayout>(R.id.DivPlaga8).visibility = if(plaga_8==1) View.VISIBLE else View.GONE
    }
}
