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
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.Adapters.RowsR3Adapter
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import java.util.ArrayList
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {

    //variables
    internal var resumen_id : Long = 0
    internal var plaga_7_m_id : Long = 0
    internal var plaga_9_m_id : Long = 0
    internal var plaga_12_m_id : Long = 0
    internal var p7_det_id : Long = 0
    internal var p9_det_id : Long = 0
    internal var p12_det_id : Long = 0

    //view models
    internal lateinit var muestreoVM: MuestreoVM
    internal lateinit var plantaVM: PlantaVM
    private lateinit var detalleVM : DetalleVM


    //adapters
    private lateinit var detalleAdapterR3 : RowsR3Adapter
    private var puntosR3: MutableList<Int> = ArrayList()
    private var sw_plaga_9 = 0

    //dialogs
    private lateinit var adForm : AlertDialog

    internal var plantas_r3 = 0

    /**
     * A value of 1 turns on the section for that pest. Any other value skips both its form fields
     * and its summary.
     */
    internal var plaga_3 = 1
    internal var plaga_4 = 1
    internal var plaga_7 = 1
    internal var plaga_9 = 1
    internal var plaga_10 = 1
    internal var plaga_12 = 1

    private val plaga_id_sys_3: Long = 0
    private val plaga_id_sys_4: Long = 0
    private val plaga_id_sys_5: Long = 0
    private val plaga_id_sys_6: Long = 0

    private val plaga_id_sys_10: Long = 0

    private var n_punto_r3 = 0
    private var n_planta_r3 = 0


    private fun printResumenMuestreoR2(){
        // The plaga_3 flag also controls the labels for sys ids 5 and 6. When a lookup returns
        // null, the label keeps its previous text.
        if( plaga_3 == 1 ){
            val temp3 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_3)
            if( temp3 != null )
                findViewById<TextView>(R.id.lbl_res_plaga3).text = temp3.tot_positivas.toString()

            val temp5 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_5)
            if( temp5 != null )
                findViewById<TextView>(R.id.lbl_res_plaga5).text = temp5.tot_positivas.toString()

            val temp6 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_6)
            if( temp6 != null )
                findViewById<TextView>(R.id.lbl_res_plaga6).text = temp6.tot_positivas.toString()
        }

        if( plaga_4 == 1 ){
            val temp4 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_4)
            if( temp4 != null )
                findViewById<TextView>(R.id.lbl_res_plaga4).text = temp4.tot_positivas.toString()
        }

        if( plaga_10 == 1 ){
            val temp10 = muestreoVM.verMuestreoPlaga(resumen_id, plaga_id_sys_10)
            if( temp10 != null )
                findViewById<TextView>(R.id.lbl_res_plaga10).text = temp10.tot_positivas.toString()
        }

    }

    private fun getDetallesR3(){
        findViewById<TextView>(R.id.tvPuntoNumR3).text = n_punto_r3.toString()
        findViewById<TextView>(R.id.tvPlantaNumR3).text = n_planta_r3.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasR3).text = this.getString(R.string.form_lbl_num_plantas_r3, plantas_r3.toString())

        // asReversed gives a reversed view, so the newest point is listed first.
        detalleAdapterR3 = RowsR3Adapter(
            this,
            R.layout.list_rows_r3,
            puntosR3.asReversed(),
            application,
            this.plaga_9_m_id,
            this.plaga_7_m_id,
            this.plaga_12_m_id
        )

        // The adapter is attached directly the first time. Later calls replace it with the freshly
        // built one.
        if( findViewById<ListView>(R.id.form_list_puntosR3).adapter == null ){
            findViewById<ListView>(R.id.form_list_puntosR3).adapter = detalleAdapterR3
        }else{
            detalleAdapterR3 .notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR3).adapter = detalleAdapterR3
        }

        ajuntarListViewR3( puntosR3.size )
    }

    internal fun createDialogEditR3(punto: Int, pNum: Int) {
        val dialog = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form_r3, null)
        dialog.setView(dve)

        // The dialog cannot be cancelled, so it closes only through the close icon or after a
        // valid edit.
        adForm = dialog.setCancelable(false).create()

        dve.findViewById<Button>(R.id.dg_btn_addR3).visibility = View.GONE
        // This is reset for every dialog so one plant's switch state does not carry over to the
        // next. It becomes 1 only when the stored plant is positive.
        sw_plaga_9 = 0
        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta $pNum"

        dve.findViewById<Button>(R.id.dg_btn_editR3).setOnClickListener {
            if( validarFormularioR3(dve) ){
                val progress = progressDialog(
                    this,
                    R.string.com_title_espere,
                    R.string.com_msj_insert_punto,
                    false
                )
                progress.show()
                // The order matters. The plant rows and detail totals are written first, then the
                // sampling summary is rebuilt from them, and only then is the list redrawn.
                editPlantaR3( dve, pNum.toLong() )
                generarResumenMuestreoR3()
                getDetallesR3()
                adForm.dismiss()
                progress.dismiss()
                toast(this, "Planta actualizada", 0, true)
            }
        }

        dve.findViewById<ImageView>(R.id.ivCloseDialogFormR3).setOnClickListener { adForm.dismiss() }

        //metodos
        spinerFunctionsR3(dve)
        adecuarFormularioR3(dve)

        //parte para la plaga 9
        if( plaga_9 == 1 ){
            // The lookup is by plant number within the detail. If it returns null, the form keeps
            // its layout defaults.
            val plantEdit = plantaVM.verForSecDet(pNum.toLong(), p9_det_id)
            if( plantEdit != null ){
                if( plantEdit.positivo == 1 ) {
                    dve.findViewById<Switch>(R.id.sw_plaga9).isChecked = true
                    sw_plaga_9 = 1
                }

                dve.findViewById<EditText>(R.id.infestacion_plaga9).setText(plantEdit.infestacion.toString())

                // The infestation field can only be edited for a plant already marked positive.
                if( sw_plaga_9 == 0 )
                    dve.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled = false
            }
        }

        //parte para la plaga 7
        if( plaga_7 == 1 ){
            if( plantaVM.verForSecDet(pNum.toLong(), p7_det_id) != null ){
                val plantEdit = plantaVM.verForSecDet(pNum.toLong(), p7_det_id)
                if (plantEdit != null)
                    dve.findViewById<EditText>(R.id.capturas_plaga7).setText(plantEdit.positivo.toString())
            }
        }

        //parte para la plaga 12
        if( plaga_12 == 1 ){
            if( plantaVM.verForSecDet(pNum.toLong(), p12_det_id) != null ){
                val plantEdit = plantaVM.verForSecDet(pNum.toLong(), p12_det_id)
                if( plantEdit != null )
                    dve.findViewById<EditText>(R.id.capturas_plaga12).setText(plantEdit.positivo.toString())
            }
        }

        adForm.show()
    }

    private fun editPlantaR3(dv: View, pnum: Long) {
        val fechaB = Calendar.getInstance()
        val fecha = fechaHoraSiemple(fechaB)

        if( plaga_9 == 1 )
            // The switch state read when the dialog opened is saved as positivo. The infestation
            // text must parse as a Float.
            plantaVM.updateIdSec( pnum, p9_det_id, sw_plaga_9,
                dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat(), fecha)

        if( plaga_7 == 1 ){
            // The capture count goes into the plant's positivo field and the 0/1 flag goes into
            // the other one. This is why the dialog reloads capturas from positivo. The field must
            // hold an integer, since toInt throws on empty or non-numeric text.
            val cap_7 = if( dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() > 0 ) 1 else 0
            plantaVM.updateIdSec( pnum, p7_det_id, dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt(), cap_7, fecha)
        }

        if( plaga_12 == 1 ){
            val cap_12 = if( dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() > 0 ) 1 else 0
            plantaVM.updateIdSec( pnum, p12_det_id, dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt(), cap_12, fecha)
        }

        generarResumenDetalleR3Edit()
    }

    private fun generarResumenDetalleR3Edit(){
        // the number of plants comes from the last enabled pest that has a list
        var total_plantas = 0

        if( plaga_9 == 1 ){
            val plantas_9 = plantaVM.ForDetalle(p9_det_id)
            total_plantas = if( plantas_9 != null ) plantas_9.size else 0
        }

        if( plaga_7 == 1 ){
            val plantas_7 = plantaVM.ForDetalle(p7_det_id)
            if( plantas_7 != null )
                total_plantas = plantas_7.size
        }

        if( plaga_12 == 1 ){
            val plantas_12 = plantaVM.ForDetalle(p12_det_id)
            if( plantas_12 != null )
                total_plantas = plantas_12.size
        }

        var plaga_9_positivas = 0
        // This keeps the highest infestation, not a sum. Starting at 0 means the result is never
        // negative.
        var plaga_9_mayor_i: Float = 0f
        // For pests 7 and 12, positivas sums the captures and capturas counts plants with at least
        // one. For example, plants with 0, 2 and 3 captures give positivas 5 and capturas 2.
        var plaga_7_positivas = 0
        var plaga_7_capturas: Float = 0f
        var plaga_12_positivas = 0
        var plaga_12_capturas: Float = 0f

        var planta: Planta?

        if (1 <= total_plantas) {
            // Plants are looked up by sequence number 1..total_plantas, so this assumes each
            // detail numbers its plants consecutively from 1. A number with no stored plant is
            // skipped and adds nothing.
            for (conteo in 1..total_plantas) {
                //extraemos los datos necesarios para la plaga 9
                if (plaga_9  == 1) {
                    planta = plantaVM.verForSecDet(conteo.toLong(), p9_det_id)
                    if (planta != null) {
                        plaga_9_positivas += planta.positivo
                        if (planta.infestacion > plaga_9_mayor_i)
                            plaga_9_mayor_i = planta.infestacion.toFloat()
                    }
                }

                //extraemos los datos necesarios para la plaga 7
                if (plaga_7  == 1) {
                    planta = plantaVM.verForSecDet(conteo.toLong(), p7_det_id)
                    if (planta != null) {
                        plaga_7_positivas += planta.positivo
                        if (planta.positivo > 0)
                            plaga_7_capturas++
                    }
                }

                //extraemos los datos necesarios para la plaga 12
                if (plaga_12  == 1) {
                    planta = plantaVM.verForSecDet(conteo.toLong(), p12_det_id)
                    if (planta != null) {
                        plaga_12_positivas += planta.positivo
                        if (planta.positivo > 0)
                            plaga_12_capturas++
                    }
                }
            }//endFor conteo
        }


        // All three detail updates share one timestamp.
        val fechaB = Calendar.getInstance()
        val fecha = fechaHoraSiemple(fechaB)


        if( plaga_9  == 1 ){
            val plantas_9 = plantaVM.ForDetalle(p9_det_id)
            // Together with the totals, each detail stores a JSON copy of all its plants.
            val json_9 = if( plantas_9 != null ) Gson().toJsonTree( plantas_9 ).toString() else ""
            detalleVM.updateDetalle(p9_det_id, plaga_9_positivas, plaga_9_mayor_i, fecha, json_9)
        }

        if( plaga_7  == 1 ){
            val plantas_7 = plantaVM.ForDetalle(p7_det_id)
            val json_7 = if( plantas_7 != null ) Gson().toJsonTree( plantas_7 ).toString() else ""
            detalleVM.updateDetalle(p7_det_id, plaga_7_positivas, plaga_7_capturas, fecha, json_7)
        }

        if( plaga_12  == 1 ){
            val plantas_12 = plantaVM.ForDetalle(p12_det_id)
            val json_12 = if( plantas_12 != null ) Gson().toJsonTree( plantas_12 ).toString() else ""
            detalleVM.updateDetalle(p12_det_id, plaga_12_positivas, plaga_12_capturas, fecha, json_12)
        }
    }


}
