package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.Adapters.RowsR2Adapter
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.format
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class MuestreoActivity : ToolBarActivity(), LocationListener {

    private lateinit var muestreoVM :MuestreoVM
    private lateinit var detalleVM: DetalleVM

    private lateinit var plantaVM: PlantaVM

    private val puntos = mutableListOf<Int>()
    private val puntosR2 = mutableListOf<Int>()

    private var n_punto: Int = 0 //Numero consecutivo de punto para capturar plantas
    private var n_planta: Int = 0 //Numero consecutivo de planta del punto a capturar
    private var n_punto_r2: Int = 0 //Numero consecutivo de punto para capturar el formulario R2

    /**
     * This id, together with the pest id, selects the summary shown in printResumenMuestreoR1.
     */
    private var resumen_id :Long = 0

    private lateinit var detalleAdapterR2:RowsR2Adapter
    //LADO FORMULARIO R2

    private var plaga_3_m_id :Long = 0
    private var plaga_4_m_id :Long = 0
    private var plaga_5_m_id :Long = 0
    private var plaga_6_m_id :Long = 0
    private var plaga_8_m_id :Long = 0
    private var plaga_10_m_id :Long = 0

    private var plaga_8_mdet_id :Long = 0

    private var p10_det_id :Long = 0
    private var p3_det_id :Long = 0
    private var p4_det_id :Long = 0
    private var p5_det_id :Long = 0
    private var p6_det_id :Long = 0

    private var sw_plaga_10 :Int = 0
    private var sw_plaga_4 :Int = 0
    private var sw_plaga_6 :Int = 0

    //Ubicacion obtenida de la red
    private var longitudeNetwork :Double = 0.0
    private var latitudeNetwork :Double = 0.0
    private var accuracyNetwork :Float = 0f
    private var timeNetwork :String? = null


    //lado valores de este muestreo
    private val total_plantas = 100


    //Valores para capturas del formulario R1
    private val plaga_id_sys_8 = 3000000018L

    //Diseño
    private lateinit var adForm: AlertDialog

    //Valores de que plagas se capturaron en este muestreo R1
    private var plaga_8 = 1

    //Valores de que plagas se capturaron en este muestreo R2
    private var plaga_3 = 1
    private var plaga_4 = 1
    private var plaga_10 = 1

    private fun validarFormularioR1(dv:View): Boolean {
        var swValidate = false

        if (plaga_8 == 1) {
            val capturas_plaga8 = dv.findViewById<EditText>(R.id.capturas_plaga8)
            // Accepts 0 through 1000 inclusive; an empty field shows a toast and returns false.
            // Text that is not a whole number is not caught here.
            if (capturas_plaga8.text.isNotEmpty() && capturas_plaga8.text.toString().toInt() >= 0 && capturas_plaga8.text.toString().toInt() <= 1000) {
                swValidate = true
            } else {
                if (capturas_plaga8.text.isEmpty()) {
                    toast(
                        this,
                        "Debe indicar el n\u00famero de individuos de Minador de la hoja",
                        Toast.LENGTH_LONG, true
                    )
                } else if (capturas_plaga8.text.toString().toInt() < 0) {
                    toast(
                        this,
                        "El n\u00famero de individuos de Minador de la hoja debe ser mayor o igual a 0",
                        Toast.LENGTH_LONG, true
                    )
                } else if (capturas_plaga8.text.toString().toInt() > 1000) {
                    toast(
                        this,
                        "El n\u00famero de individuos de Minador de la hoja debe ser menor o igual a 999",
                        Toast.LENGTH_LONG, true
                    )
                }
            }
        }else{
            swValidate = true
        }


        return swValidate
    }

    private fun validarAcurracy(plantas_temp:Int):Boolean{

        // Accuracy is only checked at every 20th plant (20, 40, 60, 80, 100). At those counts the
        // network fix must have accuracy 15 or less. Every other count passes.
        return if(listOf<Int>(20,40,60,80,100).contains(plantas_temp)){
            accuracyNetwork <= 15
        }else{true}

    }

    private fun crearRegistroDetalleR1(){
        //PLAGA SISTEMA ES :
        //Minador de la hoja - variable plaga_8_m_id

        if (plaga_8 == 1){

            // The returned id is kept so that later plants, summaries and coordinates attach to
            // this detail row.
            this.plaga_8_mdet_id = detalleVM.guardaDetalle(Detalle(
                mue_id = this.plaga_8_m_id,
                sec_det = n_punto.toLong(),
                positivo_registro = 1,
                positivo = -1.0,
                puntaje = 0,
                puntaje_capturado = 0,
                structureCaptura = 0,
                fk_id_app = "",
                rel_id = 1,
                created = fechaHoraSiemple(Calendar.getInstance()),
                updated = timeNetwork,
                createdWeb = fechaHoraSiemple(Calendar.getInstance())))
        }
        // The point is recorded even when plaga_8 is off, because generarResumenMuestreo walks
        // this list.
        puntos.add(n_punto)//Se genera un arreglo con los puntos
    }

    /*-------------------Inicio de detalle------------------*/
    private fun savePlanta(dv:View){
        val fecha = fechaHoraSiemple(Calendar.getInstance())
        if (plaga_8 == 1){
                // toInt relies on validarFormularioR1 having already accepted the field.
                plantaVM.guarda(Planta(
                    det_id = this.plaga_8_mdet_id,
                    sec_p = n_planta.toLong(),
                    positivo = dv.findViewById<EditText>(R.id.capturas_plaga8).text.toString().toInt(),
                    foto = 0,
                    created = fecha,
                    updated = timeNetwork,
                    createdWeb = fecha
                ))
        }

        // The detail summary is rebuilt from all stored plants after each save, not updated
        // incrementally.
        generarResumenDetalleR1()
    }

    private fun generarResumenDetalleR1(){

        val fecha = fechaHoraSiemple(Calendar.getInstance())

        var positivo_incidencia_r1 = 0
        var positivo_registro_r1 = 0.0f

        // With n_planta at 0 the range is empty, and the detail is updated with zero totals.
        for (p in 1..n_planta){


                if (plaga_8 == 1){
                    // Plants missing for a sequence number are skipped and do not count.
                    val detallePlantas = plantaVM.verForSecDet(p,plaga_8_mdet_id)

                    if (detallePlantas != null){
                        positivo_incidencia_r1 += detallePlantas.positivo

                        if (detallePlantas.positivo>0)
                            positivo_registro_r1 += 1.0f
                    }
                }

        }

        if (plaga_8 == 1){
            // An empty string is stored as the plant table when the detail has no plants.
            val tablePlantas = plantaVM.ForDetalle(plaga_8_mdet_id)?.let { info->
                Gson().toJsonTree(info).toString()
            } ?: ""

            detalleVM.updateDetalle(plaga_8_mdet_id,
                positivo_incidencia_r1,
                positivo_registro_r1,
                fecha,
                tablePlantas)
        }
    }

    /*GENERAR RESUMEN DEsde la primera Plaga de muestro r1 */
    private fun generarResumenMuestreo(){

        val fecha = fechaHoraSiemple(Calendar.getInstance())

        var tot_positivas = 0  //Corresponde a positivas
        var tot_afectada = 0
        var num_individuos_total_r1 = 0
        var tiempo_recorrido_r1 = 0.0f

        var puntaje_lastest_date = ""


        puntos.forEach { m ->


                if (plaga_8 == 1){
                    //Minador de la hoja
                    val detalle = detalleVM.verDetalleForSecMues(m,this.plaga_8_m_id)


                    if (detalle!=null){
                        //Agregamos las plantas
                        plantaVM.ForDetalle(detalle.id)?.let { plantas ->
                            plantas.forEach { p ->
                                num_individuos_total_r1 += p.positivo

                                if (p.positivo > 0){
                                    tot_afectada += 1
                                }
                            }
                        }

                        if (detalle.positivo>0)
                            tot_positivas += 1

                            /*Calculo del tiempo*/
                        if (m==1){
                            puntaje_lastest_date = detalle.created
                        } else {
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            val calendar = Calendar.getInstance()
                            val calendar2 = Calendar.getInstance()

                            calendar.time = sdf.parse(puntaje_lastest_date)
                            calendar2.time = sdf.parse(detalle.created)

                            val date:Date = calendar2.getTime()
                            val dateCompare:Date = calendar.getTime()

                            val diff: Long =date.getTime() - dateCompare.getTime()

                            //minutes = (actualDate-lastestDate)/60
                            val duration = TimeUnit.MILLISECONDS
                                .toSeconds(diff).toFloat().div(60)

                            // The value goes through format(4) text and back to Float before being
                            // added to the total.
                            val durationFormat = duration.format(4)
                            tiempo_recorrido_r1 += durationFormat.toFloat()
                            puntaje_lastest_date = detalle.created
                        }
                    }
                }


        }

        if (plaga_8 == 1){
            // The denominator is the fixed total_plantas, not the number of plants captured. For
            // example, 37 affected plants out of 100 gives 37%.
            val porcentaje_total_plantas = if(tot_positivas>0) (tot_afectada.toFloat().div(total_plantas))*100 else 0f
            // The result is a share of 5 points. For example, 3 positive points gives 60%. Both
            // percentages stay 0 when no point was positive.
            val porcentaje_positividad = if(tot_positivas>0) (tot_positivas.toFloat().div(5))*100 else 0f

            muestreoVM.updateDuracion(plaga_8_m_id, tiempo_recorrido_r1)
            muestreoVM.updateResumenes(plaga_8_m_id,
                total_plantas,
                tot_afectada,
                porcentaje_total_plantas,
                porcentaje_positividad,
                0f,
                num_individuos_total_r1)
        }


        printResumenMuestreoR1()
    }

    private fun updateCoordenadasR1(){

            if (plaga_8 == 1){
                detalleVM.updateCoordenadas(this.plaga_8_mdet_id,
                    latitudeNetwork,
                    longitudeNetwork)
            }

    }

    private fun printResumenMuestreoR1(){

            if (plaga_8 == 1){
                //Plaga minador de la hoja
                muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_8)?.let { i->
                    findViewById<TextView>(R.id.lbl_res_plaga8).text = i.tot_positivas.toString()
                }
            }

    }

    /*----------FORMULARIO r2 */

    private fun getDetallesR2(){

        findViewById<TextView>(R.id.tvPuntoNumR2).text = n_punto_r2.toString()

        findViewById<TextView>(R.id.lbl_form_num_plantasR2).text = getString(R.string.form_lbl_num_puntos,puntosR2.size.toString())

        // asReversed is a live reversed view of puntosR2, so the newest point is listed first.
        val listVisiblesR2:List<Int> = puntosR2.asReversed()
        detalleAdapterR2 = RowsR2Adapter(
            this,
            R.layout.list_rows_r2,
            listVisiblesR2,
            application,
            plaga_3_m_id,
            plaga_4_m_id,
            plaga_5_m_id,
            plaga_6_m_id,
            plaga_10_m_id)

        val form_list_puntosR2 = findViewById<ListView>(R.id.form_list_puntosR2)
        // A new adapter is built on every refresh and replaces the previous one.
        if (form_list_puntosR2.adapter==null){
            form_list_puntosR2.adapter = detalleAdapterR2
        }else{
            detalleAdapterR2.notifyDataSetChanged()
            form_list_puntosR2.adapter = detalleAdapterR2
        }

        ajuntarListViewR2(puntosR2.size)
    }

    private fun createDialogEditR2(punto:Int){
        val builder = AlertDialog.Builder(this)
        //LLamamos al layout
        val dv: View = this.layoutInflater.inflate(R.layout.dialog_form_r2, null)
        builder.setView(dv)
        // The dialog is not cancelable, so it closes only through the close icon or a successful
        // edit.
        val dialog = builder.setCancelable(false).create()
        this.adForm= dialog

        //Colocamos el punto que corresponde
        //Botones de acciones del dialog
        dv.findViewById<Button>(R.id.dg_btn_addR2).visibility = View.GONE
        // Switch flags are cleared before prefilling, so values from an earlier dialog do not
        // carry over. They are set to 1 only when the stored detail has positivo == 1.
        sw_plaga_4 = 0
        sw_plaga_6 = 0
        sw_plaga_10 = 0
        dv.findViewById<TextView>(R.id.lbl_df_tituloR2).text = "Punto ${punto}"

        //Botones de acciones del dialog
        dv.findViewById<Button>(R.id.dg_btn_editR2).setOnClickListener {
            //Validamos nuestro formulario
            if (validarFormularioR2(dv)) {
                //Agregamos a la base de datos

                val dialog = progressDialog(this,
                    R.string.com_title_espere,
                    R.string.com_msj_insert_punto,false)
                dialog.show()

                // Order matters here. Save first, then rebuild the summaries, then refresh the
                // list so it shows the new values.
                editDetalleR2(dv)
                //Volvemos a generar los resumenes
                generarResumenMuestreoR2()

                //Actualizamos el listado de las plantas agregadas
                getDetallesR2()

                // Both the form and the progress dialog must be dismissed.
                this.adForm.dismiss()
                dialog.dismiss()
                toast(this, "Planta actualizada", Toast.LENGTH_SHORT,true)

            }
        }


        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR2).setOnClickListener {
            this.adForm.dismiss()
        }



        //Adecuar el formulario a cada plaga
        adecuarFormularioR2(dv)

        //Funciones especiales
        spinerFunctionsR2(dv)

        //Plaga 3, junto con las capturas de plaga 5 y plaga 6
        if (plaga_3 == 1){
            // A field stays at its layout default when no detail exists for its id.
            detalleVM.verDetalle(this.p3_det_id)?.let { info->
                dv.findViewById<EditText>(R.id.capturas_plaga3).setText(info.positivo.toString())
            }

            detalleVM.verDetalle(this.p5_det_id)?.let { info->
                dv.findViewById<EditText>(R.id.capturas_plaga5).setText(info.positivo.toString())
            }

            detalleVM.verDetalle(this.p6_det_id)?.let { info->
                if (info.positivo==1){
                    dv.findViewById<Switch>(R.id.sw_plaga6).isChecked = true
                    sw_plaga_6 =1
                }
            }

        }
        //Plaga 4
        if (plaga_4 == 1){
            detalleVM.verDetalle(this.p4_det_id)?.let { info->
                if (info.positivo==1){
                    dv.findViewById<Switch>(R.id.sw_plaga4).isChecked = true
                    sw_plaga_4 =1
                }
            }
        }

        //Plaga 10
        if (plaga_10 == 1){
            detalleVM.verDetalle(this.p10_det_id)?.let { info->
                if (info.positivo==1){
                    dv.findViewById<Switch>(R.id.sw_plaga10).isChecked = true
                    sw_plaga_10 =1
                }
            }
        }



        //Mostramos el dialog
        this.adForm.show()
    }
    /*----------------FIN Formulario R2*/

}
