package com.ixvilor.bienestar_frijol.Activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.Adapters.RowsR4Adapter
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import kotlinx.android.synthetic.main.dialog_form_r4.view.*
import java.util.Calendar

/**
 * The plaga_N flags switch each pest on with 1; any other value skips every lookup, write and
 * label for that pest.
 */
class MuestreoActivity  : ToolBarActivity(), LocationListener {

    private var resumen_id:Long = 0

    private var plaga_11_m_id:Long = 0
    private var plaga_12_mdet_id:Long = 0
    private var plaga_13_m_id:Long = 0
    private var plaga_2_m_id:Long = 0

    private var plaga_7_mdet_id:Long = 0
    private var plaga_9_mdet_id:Long = 0

    var plaga_2 = 1
    var plaga_7 = 1
    var plaga_9 = 1
    var plaga_11 = 1
    var plaga_12 = 1
    var plaga_13 = 1

    private val puntosR4 = mutableListOf<Int>()
    private var plantas_r4: Int = 0
    private lateinit var adForm: AlertDialog
    private lateinit var detalleAdapterR4: RowsR4Adapter
    private lateinit var detalleVM: DetalleVM
    private lateinit var muestreoVM: MuestreoVM
    private lateinit var plantaVM: PlantaVM


    private var p2_det_id:Long = 0
    private var p11_det_id:Long = 0
    private var p13_det_id:Long = 0

    /**
     * Fixed pest ids used to look up each R3 pest's Muestreo row under resumen_id.
     */
    private val plaga_id_sys_7:Long = 7
    private val plaga_id_sys_9:Long = 9
    private val plaga_id_sys_12:Long = 12

    private var n_punto_r4:Int = 0
    private var n_planta_r4:Int = 0



    private var longitudeNetwork:Double = 0.0
    private var latitudeNetwork:Double = 0.0

    /**
     * Every active R3 pest detail gets the same latest network coordinates, so all of them share
     * one location.
     */
    private fun updateCoordenadasR3() {
        if (plaga_9 == 1)
            detalleVM.updateCoordenadas(plaga_9_mdet_id, latitudeNetwork, longitudeNetwork)
        if (plaga_7 == 1)
            detalleVM.updateCoordenadas(plaga_7_mdet_id, latitudeNetwork, longitudeNetwork)
        if (plaga_12 == 1)
            detalleVM.updateCoordenadas(plaga_12_mdet_id, latitudeNetwork, longitudeNetwork)
    }

    /**
     * A label keeps its previous text when no Muestreo row exists for that pest.
     */
    private fun printResumenMuestreoR3() {

        if (plaga_9 == 1) {
            val res9:Muestreo? = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_9)
            res9?.let { findViewById<TextView>(R.id.lbl_res_plaga9).text = it.tot_positivas.toString() }
        }

        if (plaga_7 == 1) {
            val res7:Muestreo? = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_7)
            res7?.let { findViewById<TextView>(R.id.lbl_res_plaga7).text = it.tot_positivas.toString() }
        }

        if (plaga_12 == 1) {
            val res12:Muestreo? = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_12)
            res12?.let { findViewById<TextView>(R.id.lbl_res_plaga12).text = it.tot_positivas.toString() }
        }


    }

    private fun getDetallesR4(){

        findViewById<TextView>(R.id.tvPuntoNumR4).text = n_punto_r4.toString()
        findViewById<TextView>(R.id.tvPlantaNumR4).text = n_planta_r4.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasR4).text = getString(R.string.form_lbl_num_plantas_r4, plantas_r4.toString())

        // asReversed() is a live view, so the newest point is listed first and later changes to
        // puntosR4 show through. A new adapter is built on every call.
        detalleAdapterR4 = RowsR4Adapter(this@MuestreoActivity, R.layout.list_rows_r4, puntosR4.asReversed(), application, plaga_2_m_id, plaga_11_m_id, plaga_13_m_id)

        if (findViewById<ListView>(R.id.form_list_puntosR4).adapter == null){
            findViewById<ListView>(R.id.form_list_puntosR4).adapter = detalleAdapterR4
        }else{
            detalleAdapterR4.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR4).adapter = detalleAdapterR4

        }

        ajuntarListViewR4(puntosR4.size)
    }

    @SuppressLint("InflateParams")
    internal fun createDialogEditR4(punto: Int, pNum:Int){
        val adFormBuilder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form_r4, null)
        adFormBuilder.setView(dve)
        // Not cancelable, so the dialog closes only through the close icon or a successful save.
        adForm = adFormBuilder.setCancelable(false).create()

        dve.dg_btn_addR4.visibility = View.GONE
        dve.lbl_df_titulo.text = "Punto $punto / Planta $pNum"


        dve.dg_btn_editR4.setOnClickListener(object : View.OnClickListener{

            override fun onClick(view: View?) {
                if (validarFormularioR4(dve)){

                    val dialog = progressDialog(this@MuestreoActivity, R.string.com_title_espere,  R.string.com_msj_insert_punto, false)
                    dialog.show()
                    // Order matters: the plant rows are written and their detail totals recomputed
                    // before the sample summary is rebuilt and the list redrawn from it.
                    editPlantaR4(dve, pNum.toLong())
                    generarResumenMuestreoR4()
                    getDetallesR4()

                    adForm.dismiss()
                    dialog.dismiss()
                    toast(this@MuestreoActivity, "Planta actualizada", Toast.LENGTH_SHORT, true)
                }
            }
        })

        dve.ivCloseDialogFormR4.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                adForm.dismiss()
            }
        })

        adecuarFormularioR4(dve)
        // Each pest's field is prefilled only when that plant already has a row for the pest;
        // otherwise it keeps the layout default.
        if (plaga_2 == 1){
            if (plantaVM.verForSecDet(pNum.toLong(), p2_det_id) != null){
                plantaVM.verForSecDet(pNum.toLong(), p2_det_id)?.let { dve.capturas_plaga2.setText(it.positivo.toString()) }
            }
        }

        if (plaga_11 == 1){
            if ( plantaVM.verForSecDet(pNum.toLong(), p11_det_id) != null) {
                plantaVM.verForSecDet(pNum.toLong(), p11_det_id)?.let { dve.capturas_plaga11.setText(it.positivo.toString()) }
            }
        }

        if (plaga_13 == 1){
            if (plantaVM.verForSecDet(pNum.toLong(), p13_det_id) != null){
                plantaVM.verForSecDet(pNum.toLong(), p13_det_id)?.let { dve.capturas_plaga13.setText(it.positivo.toString()) }
            }

        }

        adForm.show()
    }


    private fun editPlantaR4(dv:View, pnum:Long){

        val fecha_full:Calendar = Calendar.getInstance()
        val fechaSiemple:String = fechaHoraSiemple(fecha_full)

        if (plaga_2 == 1){


            // Captures are parsed with toInt(), which throws on empty or non-numeric text. The
            // presence flag is 1 for any count above 0, so 3 gives 1 and 0 gives 0.
            plantaVM.updateIdSec(pnum, p2_det_id, dv.capturas_plaga2.text.toString().toInt() , if(dv.capturas_plaga2.text.toString().toInt() > 0) 1 else 0, fechaSiemple)
        }

        if (plaga_11 == 1){
            plantaVM.updateIdSec(pnum, p11_det_id, dv.capturas_plaga11.text.toString().toInt() , if(dv.capturas_plaga11.text.toString().toInt() > 0) 1 else 0, fechaSiemple)

        }

        if (plaga_13 == 1){
            plantaVM.updateIdSec(pnum, p13_det_id, dv.capturas_plaga13.text.toString().toInt() , if(dv.capturas_plaga13.text.toString().toInt() > 0) 1 else 0, fechaSiemple)
        }

        // Detail totals are recomputed from every stored plant, not adjusted by the difference of
        // the edited value.
        generarResumenDetalleR4Edit()


    }

    private fun generarResumenDetalleR4Edit(){
        var pp2:Float
        var pp11:Float
        var pp13:Float

        var p2_p:Int
        var p11_p:Int
        var p13_p:Int

        pp2 = 0f
        pp11 = 0f
        pp13 = 0f

        p2_p = 0
        p11_p = 0
        p13_p = 0


        var listpp2: List<Planta>?

        listpp2 = null

        var listpp11: List<Planta>?
        listpp11 = null

        var listpp13: List<Planta>?
        listpp13 = null



        // Total plants sampled, taken from the last active pest's list
        var ptm = 0

        if (plaga_2 == 1){
            listpp2 = plantaVM.ForDetalle(p2_det_id)
            listpp2?.let { ptm = it.size }
        }
        if (plaga_11 == 1){
            listpp11 = plantaVM.ForDetalle(p11_det_id)
            listpp11?.let { ptm = it.size }
        }

        if (plaga_13 == 1){
            listpp13 = plantaVM.ForDetalle(p13_det_id)
            listpp13?.let { ptm = it.size }
        }

        val fecha_full: Calendar = Calendar.getInstance()
        val fechaSiemple: String = fechaHoraSiemple(fecha_full)

        // Plants are read by sequence numbers 1..ptm, so this assumes they are numbered without
        // gaps. When no pest is active, ptm stays 0 and the loop does not run. For example, plants
        // with 0, 2 and 5 captures give a capture total of 3 + ... no: a total of 7 and an
        // incidence count of 2.
        for (i in 1..ptm) {

            if (plaga_2 == 1){
                val p2: Planta? = plantaVM.verForSecDet(i.toLong(), p2_det_id)
                p2?.let { it ->
                    p2_p += it.positivo
                    //Para incidencia
                    if (it.positivo > 0)
                        pp2 ++
                }
            }

            if (plaga_11 == 1){
                val p11: Planta?   = plantaVM.verForSecDet(i.toLong(), p11_det_id)
                p11?.let { it ->
                    p11_p += it.positivo
                    if (it.positivo > 0)
                        pp11 ++
                }
            }

            if (plaga_13 == 1){
                val p13: Planta? = plantaVM.verForSecDet(i.toLong(), p13_det_id)
                p13?.let { it ->
                    p13_p += it.positivo
                    if (it.positivo > 0)
                        pp13 ++
                }
            }
        }

        // The plant list is stored as JSON beside the totals. When ForDetalle returns null, an
        // empty string is stored instead of a list.
        if (plaga_2 == 1){
            listpp2 = plantaVM.ForDetalle(p2_det_id)
            var listPlantas:String = ""
            listpp2?.let { listPlantas = Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(p2_det_id, p2_p, pp2, fechaSiemple, listPlantas)
        }

        if (plaga_11 == 1){
            listpp11  = plantaVM.ForDetalle(p11_det_id)
            var listPlantas:String = ""
            listpp11?.let { listPlantas = Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(p11_det_id, p11_p, pp11, fechaSiemple, listPlantas)

        }

        if (plaga_13 == 1){
            listpp13 = plantaVM.ForDetalle(p13_det_id)
            var listPlantas:String = ""
            listpp13?.let { listPlantas = Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(p13_det_id, p13_p, pp13, fechaSiemple, listPlantas)
        }
    }

}
