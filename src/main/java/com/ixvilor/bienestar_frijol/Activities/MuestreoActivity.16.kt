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
import android.widget.Toast
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.Adapters.RowsR5Adapter
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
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

    private val puntosR5 = mutableListOf<Int>()

    private lateinit var detalleVM : DetalleVM
    lateinit var plantaVM: PlantaVM

    var resumen_id : Long = 0
    var plaga_1_m_id : Long = 0
    private var plaga_1_mdet_id : Long = 0

    var p1_det_id : Long = 0

    var plaga_1 = 1

    var plantas_r5 : Int= 0


    //Variables para capturar la precisión y la hora de la ubicación
    var accuracyNetwork: Float = 0.0F
    private var timeNetwork : String? = ""

    private var n_punto_r5 = 0
    private var n_planta_r5 = 0

    //Listado de detalles R5
    private lateinit var detalleAdapterR5: RowsR5Adapter
    private lateinit var adForm: AlertDialog



    private fun getDetallesR5(){
        findViewById<TextView>(R.id.tvPuntoNumR5).text = n_punto_r5.toString()
        findViewById<TextView>(R.id.tvPlantaNumR5).text = n_planta_r5.toString()

        //set el texto con el número de plantas capturadas
        findViewById<TextView>(R.id.lbl_form_num_plantasR5).text = getString(R.string.form_lbl_num_plantas_r5, plantas_r5.toString())

        // The reversed view shows the most recent point first.
        detalleAdapterR5 = RowsR5Adapter(this, R.layout.list_rows_r5,puntosR5.asReversed(),application,plaga_1_m_id)
        if(findViewById<ListView>(R.id.form_list_puntosR5).adapter==null){
            findViewById<ListView>(R.id.form_list_puntosR5).adapter=detalleAdapterR5
        }else{
            detalleAdapterR5.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR5).adapter=detalleAdapterR5
        }
        ajuntarListViewR5(puntosR5.size)
    }


    fun createDialogEditR5(punto : Int, p_num : Int){
        val builder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form_r5, null)

        builder.setView(dve)
        // Not cancelable, so the dialog closes only through the close icon or a successful save.
        adForm = builder.setCancelable(false).create()

        // The edit dialog reuses the add form, hiding the add button.
        dve.findViewById<Button>(R.id.dg_btn_addR5).visibility=View.GONE
        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta $p_num"

        dve.findViewById<Button>(R.id.dg_btn_editR5).setOnClickListener {
            if(validarFormularioR5(dve)){
                //Creo un progress dialog para saber que se estan guardando los datos

                val dialog = progressDialog(context = this, title = R.string.com_title_espere, msj=R.string.com_msj_insert_punto, estilo = false )
                dialog.show()


                editPlantaR5(dv = dve,pnum=p_num.toLong())

                // The summary is regenerated after the plant update so the list refresh shows the
                // new totals.
                generarResumenMuestreoR5()

                getDetallesR5()

                adForm.dismiss()

                dialog.dismiss()

                toast(this, "Planta actualizada", Toast.LENGTH_SHORT, true)
            }
        }
        dve.findViewById<ImageView>(R.id.ivCloseDialogFormR5).setOnClickListener { adForm.dismiss() }


        adecuarFormularioR5(dve)
        if(plaga_1==1){
            // Pre-fills the form with the stored count for this plant.
            if(plantaVM.verForSecDet(seccion = p_num.toLong(), det_id=p1_det_id)!=null){
                val rp1 = plantaVM.verForSecDet(seccion = p_num.toLong(), det_id=p1_det_id)
                if(rp1!=null) dve.findViewById<EditText>(R.id.capturas_plaga1).setText(rp1.positivo.toString())
            }
        }





        adForm.show()

    }

    private fun editPlantaR5(dv: View, pnum: Long) {
        val c = Calendar.getInstance()
        val fechaRegistro = fechaHoraSiemple(c)

        if(plaga_1==1){

            // Runs only after validarFormularioR5 has passed, so the field is not empty.
            val capturas = dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt()
            // Any capture count above zero marks the plant positive. Example: 7 gives 1, 0 gives
            // 0.
            val positivo = if(capturas>0) 1 else 0
            plantaVM.updateIdSec(plantaId = pnum, detId = p1_det_id, capturas = capturas, positivo = positivo, fecha = fechaRegistro )

        }

        generarResumenDetalleR5Edit()
    }

    /**
     * Rebuilds the detail totals from every stored plant rather than adjusting them, so an edit
     * that changes a plant from positive to zero is reflected correctly.
     */
    private fun generarResumenDetalleR5Edit() {

        var totalPlanta=0

        val numPlantas = if(plaga_1==1){
            plantaVM.ForDetalle(det_id = p1_det_id)?.size?:0
        }else 0


        val c = Calendar.getInstance()
        val fechaRegister = fechaHoraSiemple(c)
        var totalPlagasArrancadas = 0F

        // Sections are read as 1..numPlantas, so plants must be numbered consecutively from 1. A
        // missing section is skipped.
        for (i in 1..numPlantas){
            //Plaga 1
            if(plaga_1==1) {
                val plantaPos = plantaVM.verForSecDet(seccion=i.toLong(), det_id=p1_det_id)
                if(plantaPos!=null) {
                    // positivo is 0 or 1, so both totals end up as the count of positive plants.
                    // Example: 25 plants, 3 with captures, gives totalPlanta 3 and totalPlagas
                    // 3.0.
                    totalPlanta+= plantaPos.positivo
                    if(plantaPos.positivo>0) totalPlagasArrancadas +=1F
                }
            }
        }

        if(plaga_1==1){
            val muestreoPlantas = plantaVM.ForDetalle(det_id = p1_det_id)
            // If the plant list is null, an empty string is stored as the JSON.
            val jsonPlagas = if(muestreoPlantas!=null) Gson().toJsonTree(muestreoPlantas).toString() else ""
            detalleVM.updateDetalle(
                detId=p1_det_id,
                totalPlanta=totalPlanta,
                totalPlagas = totalPlagasArrancadas,
                dateFin = fechaRegister,
                jsonPlantas = jsonPlagas
            )
        }

    }

    private fun createDialogAddR5() {
        val builder = AlertDialog.Builder(this)
        val dv = layoutInflater.inflate(R.layout.dialog_form_r5, null)
        builder.setView(dv)

        adForm = builder.setCancelable(false).create()

        dv.findViewById<Button>(R.id.dg_btn_editR5).visibility=View.GONE
        dv.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $n_punto_r5 / Planta $n_planta_r5"

        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR5).setOnClickListener { adForm.dismiss() }

        dv.findViewById<Button>(R.id.dg_btn_addR5).setOnClickListener {

            if(isGpsIsEnabled()){
                //Valido que se obtenga una señal antes de guardar los datos

                if (validarAcurracyR5(plantas_r5+1)){

                    if (validarFormularioR5(dv)){

                        val dialog = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                        dialog.show()

                        // The summary record is created lazily when the first plant is saved.
                        if(resumen_id==0L){
                            nuevoResumen()
                        }

                        //Guardar los datos
                        NewMuestreoPlagas()

                        //Calcular puntos, contar, actualizar el resumen
                        plantas_r5 += 1

                        //Al iniciar cada punto se crea su registro de detalle
                        when(plantas_r5){
                            // Each point holds 25 plants, so a detail record is created at plant 1
                            // (point 1) and at plant 26 (point 2, since n_punto_r5 became 2 at
                            // plant 25).
                            1 -> crearRegistroDetalleR5()
                            26-> crearRegistroDetalleR5()
                        }

                        savePlantaR5(dv)

                        generarResumenMuestreoR5()

                        // Stores the current plant, point and plant count on the summary record.
                        resumenVM.updateActualizaAvanceR5(id = resumen_id, n_planta = n_planta_r5, n_punto = n_punto_r5, n_avance = plantas_r5)

                        //Validar si se he contado con el numero de plantas requeridas para colocar las coordenadas...
                        when(plantas_r5){
                            // Plant 25 closes point 1: its coordinates are stored and later plants
                            // belong to point 2.
                            25->{

                                updateCoordenadasR5()
                                toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)

                                n_punto_r5 = 2

                            }
                            // Plant 50 ends the sampling, and the add button is disabled so no
                            // 51st plant can be entered.
                            50->{
                                updateCoordenadasR5()
                                toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                                findViewById<ImageButton>(R.id.btnViewR5).isEnabled = false

                                val builder = alertDialog(this,R.string.com_title_complete_r1, R.string.com_msj_complete_r5)
                                builder!!.show()

                            }
                        }

                        // The plant number restarts within each point (25 becomes 1). At 50 it is
                        // left as is, because sampling is finished.
                        if(plantas_r5<50){
                            //Cambiar el valor de la planta
                            if(n_planta_r5==25){
                                n_planta_r5=1
                            }else{
                                n_planta_r5+=1
                            }
                        }

                        getDetallesR5()
                        adForm.dismiss()
                        dialog.dismiss()

                    }

                }else{
                    toast(this,"Esperando precisión",Toast.LENGTH_LONG,true)
                }

            }else{
                toast(this,"GPS inactivo",Toast.LENGTH_LONG,true)
            }
        }

        adecuarFormularioR5(dv)

        adForm.show()
    }

    private fun adecuarFormularioR5(dv: View) {
        dv.findViewById<RelativeLayout>(R.id.DivPlaga1).visibility = if(plaga_1==1) View.VISIBLE else View.GONE
    }

    private fun validarFormularioR5(dv: View): Boolean {

        var isValid = true

        //Plaga 1
        if(plaga_1==1){
            // Accepted range is 0 to 1000 individuals. An empty field is rejected before parsing.
            if(dv.findViewById<EditText>(R.id.capturas_plaga1).text.isEmpty() || dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt() < 0 || dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt() > 1000){
                if (dv.findViewById<EditText>(R.id.capturas_plaga1).text.isEmpty()) toast(this,"Debe indicar el número de individuos de ${getString(R.string.lbl_plaga1)}",Toast.LENGTH_LONG,true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt() < 0) toast(this,"El número de individuos de ${getString(R.string.lbl_plaga1)} debe ser mayor o igual a 0",Toast.LENGTH_LONG,true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt()>1000)toast(this,"El número de individuos de ${getString(R.string.lbl_plaga1)} debe ser menor o igual a 999",Toast.LENGTH_LONG,true)
                isValid = false
            }
        }


        return isValid
    }

    /**
     * Accuracy is enforced only for plants 25 and 50, where coordinates are stored. Other plants
     * pass regardless of the signal. Example: plant 25 with accuracy 20 is rejected; plant 10 with
     * accuracy 20 passes.
     */
    private fun validarAcurracyR5(plantas_temp : Int): Boolean {
        //Validar precisión para las plantas 25 y 50

        return if(listOf(25,50).contains(plantas_temp) && accuracyNetwork>15f){
            //Si el valor del accuracy es >15
            false
        }else{
            //si el valor de accuracy <=15 ó no es un punto de obtener gps...
            true
        }

    }


    private fun crearRegistroDetalleR5() {
        if(plaga_1==1){
            val c = Calendar.getInstance()
            val fechaRegistro = fechaHoraSiemple(c)
            val d = Detalle(
                resumen_id = plaga_1_m_id,
                n_planta =  n_punto_r5.toLong(),
                tipo=1,
                promedio = -1.0,
                totalPlagas=0,
                totalPlanta=0,
                valor=0,
                jsonPlantas="",
                status = 1,
                dateInicio = fechaRegistro,
                dateFin = timeNetwork,
                dateAppFin = fechaHoraSiemple(Calendar.getInstance())
            )
            // The detail's n_planta holds the point number, not a plant number.
            plaga_1_mdet_id = detalleVM.guardaDetalle(d) //Guarda el registro del la plaga 1
        }
        // The point is added to the list even when plaga_1 is off, so the list always shows one
        // row per started point.
        puntosR5.add(n_punto_r5)
    }

}
