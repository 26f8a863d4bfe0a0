package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.location.LocationListener
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import java.util.Calendar

// The R4 sampling dialog: building and wiring it, adjusting its layout per pest,
// validating its fields, checking GPS accuracy, and creating detail records.
// Members used here but declared elsewhere in the class:
//   private lateinit var resumenVM: ResumenVM
//   private fun getDetallesR4()
//   private fun savePlantaR4(dv: View)
//   private fun generarResumenMuestreoR4()
//   private fun updateCoordenadasR4()
//   private fun nuevoResumen()
//   private fun NewMuestreoPlagas()
//   private fun isGpsIsEnabled(): Boolean
class MuestreoActivity : ToolBarActivity(), LocationListener{


    private lateinit var adForm: AlertDialog

    private var plaga_2_mdet_id: Long =0
    private var plaga_11_mdet_id :Long =0
    private var plaga_13_mdet_id :Long =0
    private var n_punto_r4: Int =0
    private var n_planta_r4: Int =0
    private var puntosR4: MutableList<Int> = arrayListOf()
    var accuracyNetwork: Float =0.0f


    var resumen_id :Long = 0
    var plantas_r4 = 0
    private var timeNetwork: String? =null



    private lateinit var detalleVM:DetalleVM
    var plaga_13_m_id: Long = 0
    var plaga_11_m_id: Long = 0
    var plaga_2_m_id: Long = 0
    /**
     * A flag of 1 marks a pest as sampled, and all three start active.
     */
    var plaga_2: Int=1
    var plaga_11: Int=1
    var plaga_13: Int=1


private fun createDialogAddR4(){
    val mBuilder = AlertDialog.Builder(this)
    val dv = layoutInflater.inflate(R.layout.dialog_form_r4, null)
    mBuilder.setView(dv)
    // Not cancelable, so the form closes only through the close icon or a successful add.
    adForm = mBuilder.setCancelable(false).create()
    // This dialog only adds plants, so the edit button is hidden.
    dv.findViewById<Button>(R.id.dg_btn_editR4).visibility = View.GONE
    dv.findViewById<TextView>(R.id.lbl_df_titulo).text="Punto "+n_punto_r4+" / Planta "+n_planta_r4
    dv.findViewById<ImageView>(R.id.ivCloseDialogFormR4).setOnClickListener {
        adForm.dismiss()
    }
    dv.findViewById<Button>(R.id.dg_btn_addR4).setOnClickListener {

        if(isGpsIsEnabled()) {
            // The accuracy rule depends on the count after this plant is saved, so it is checked
            // with plantas_r4 + 1. With 31 plants taken, 32 is checked and the accuracy limit
            // applies.
            var valida_plantas=plantas_r4+1
            if(validarAcurracyR4(valida_plantas) ){
                if (validarFormularioR4(dv)) {

                    val alertDialog1 = progressDialog(this, R.string.com_title_espere,
                            R.string.com_msj_insert_punto, false)
                    alertDialog1.show()

                    // A resumen_id of 0 means no summary exists yet, so one is created before the
                    // first plant.
                    if(resumen_id==0L){
                        nuevoResumen()
                    }



                    NewMuestreoPlagas()
                    // Counted before the checks below, which compare against the new total of 1 to
                    // 160.
                    plantas_r4++



                    // The first plant of each point opens new detail records
                    if(plantas_r4==1) {
                        crearRegistroDetalleR4()
                    }
                    else if(plantas_r4==33){
                        // n_punto_r4 was already advanced when the previous point closed, so plant
                        // 33 creates the records for point 2.
                        crearRegistroDetalleR4()
                    }
                    else if(plantas_r4==65){
                        crearRegistroDetalleR4()
                    }
                    else if(plantas_r4==97){
                        crearRegistroDetalleR4()
                    }
                    else if(plantas_r4==129){
                        crearRegistroDetalleR4()
                    }



                    // Detail records for a newly opened point are created before the plant is
                    // saved and summarised.
                    savePlantaR4(dv)
                    generarResumenMuestreoR4()

                    // n_planta_r4 still holds the plant just saved here; it moves on below.
                    resumenVM.updateActualizaAvanceR4(resumen_id,n_planta_r4,n_punto_r4,plantas_r4)

                    // Every 32 plants closes a point, and 5 points of 32 plants make 160 in total.
                    // Coordinates are taken and n_punto_r4 moves to the next point, so the next
                    // plant's detail records use the new number.
                    when (plantas_r4) {
                        32 -> {
                            updateCoordenadasR4()
                            toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                            n_punto_r4=2


                        }
                        64 -> {
                            updateCoordenadasR4()
                            toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                            n_punto_r4=3

                        }
                        96 -> {
                            updateCoordenadasR4()
                            toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                            n_punto_r4=4
                        }
                        128 -> {
                            updateCoordenadasR4()
                            toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                            n_punto_r4=5
                        }
                        160 -> {
                            updateCoordenadasR4()
                            toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                            // At 160 the point number is not advanced and the button is disabled,
                            // which ends the sampling.
                            findViewById<ImageButton>(R.id.btnViewR4).isEnabled=false
                            alertDialog(this,R.string.com_title_complete_r1,
                                    R.string.com_msj_complete_r4)!!.show()
                        }
                    }


                    // n_planta_r4 runs from 1 to 32 within each point and wraps to 1 after 32.
                    // After the 160th plant it stays at 32.
                    if(plantas_r4<160) {
                        if(n_planta_r4!=32)
                            n_planta_r4++
                        else
                            n_planta_r4=1
                    }



                    getDetallesR4()
                    // The form closes only after a successful save. A failed check leaves it open
                    // with the entered values.
                    adForm.dismiss()
                    alertDialog1.dismiss()


                }
            }
            else{
                toast(this,"Esperando precisión",Toast.LENGTH_LONG,true)
            }
        }
        else{
            toast(this,"GPS inactivo",Toast.LENGTH_LONG,true)

        }


    }

    adecuarFormularioR4(dv)
    adForm.show()
}
    private fun adecuarFormularioR4(dv: View) {
        // A pest flag of 1 shows its section and any other value hides it. validarFormularioR4
        // then skips that pest.
        if (plaga_2 == 1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga2).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga2).visibility = View.GONE

        if (plaga_11 == 1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga11).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga11).visibility = View.GONE

        if (plaga_13 == 1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga13).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga13).visibility = View.GONE
    }

    /**
     * Checks only the pests whose flag is 1. Each count must be filled in and within 0..1000. The
     * first failing field shows a toast and returns false.
     */
    private fun validarFormularioR4(dv: View): Boolean {

        if (plaga_2 == 1) {
            if (dv.findViewById<EditText>(R.id.capturas_plaga2).text.length != 0 &&
                    dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt() in 0..1000) {
            } else if (dv.findViewById<EditText>(R.id.capturas_plaga2).text.length == 0) {
                toast(this,"Debe indicar el número de individuos de "+getString(R.string.lbl_plaga2),Toast.LENGTH_LONG,true)
                return false
            } else if (dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt() < 0) {
                toast(this,"El número de individuos de "+getString(R.string.lbl_plaga2)+" debe ser mayor o igual a 0",Toast.LENGTH_LONG,true)
                return false
            } else if (dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt() > 1000) {
                toast(this,"El número de individuos de "+getString(R.string.lbl_plaga2)+" debe ser menor o igual a 999",Toast.LENGTH_LONG,true)
                return false
            }
        }

        if (plaga_11 == 1) {
            if (dv.findViewById<EditText>(R.id.capturas_plaga11).text.length != 0 &&
                    dv.findViewById<EditText>(R.id.capturas_plaga11).text.toString().toInt() in 0..1000) {

            } else if (dv.findViewById<EditText>(R.id.capturas_plaga11).text.length == 0) {
                toast(this,"Debe indicar el número de individuos de "+getString(R.string.lbl_plaga11),Toast.LENGTH_LONG,true)
                return false
            } else if (dv.findViewById<EditText>(R.id.capturas_plaga11).text.toString().toInt() < 0) {
                toast(this,"El número de individuos de "+getString(R.string.lbl_plaga11)+" debe ser mayor o igual a 0",Toast.LENGTH_LONG,true)
                return false

            } else if (dv.findViewById<EditText>(R.id.capturas_plaga11).text.toString().toInt() > 1000) {
                toast(this,"El número de individuos de "+getString(R.string.lbl_plaga11)+" debe ser menor o igual a 999",Toast.LENGTH_LONG,true)
                return false

            }
        }

        if (plaga_13 == 1) {
            if (dv.findViewById<EditText>(R.id.capturas_plaga13).text.length != 0 &&
                    dv.findViewById<EditText>(R.id.capturas_plaga13).text.toString().toInt() in 0..1000) {

            } else if (dv.findViewById<EditText>(R.id.capturas_plaga13).text.length == 0) {
                toast(this, "Debe indicar el número de individuos de " + getString(R.string.lbl_plaga3), Toast.LENGTH_LONG, true)
                return false

            } else if (dv.findViewById<EditText>(R.id.capturas_plaga13).text.toString().toInt() < 0) {
                toast(this,"El número de individuos de "+getString(R.string.lbl_plaga3)+" debe ser mayor o igual a 0",Toast.LENGTH_LONG,true)
                return false

            } else if (dv.findViewById<EditText>(R.id.capturas_plaga13).text.toString().toInt() > 1000) {
                toast(this,"El número de individuos de "+getString(R.string.lbl_plaga3)+" debe ser menor o igual a 999",Toast.LENGTH_LONG,true)
                return false

            }
        }
        return true
    }


/**
 * plantas is the count the plant will reach once saved. Counts that are not the last plant of a
 * point always pass.
 */
private fun validarAcurracyR4(plantas:Int):Boolean{

    // The last plant of each point needs a GPS accuracy of 15 or better
    val puntos = listOf(32,64,96,128,160)


    if( puntos.contains(plantas)  ){
        if(accuracyNetwork <= 15) {
            return true
        }else{
            return false
        }
        }else{
        return true

    }


}

    /**
     * Creates one detail record per active pest for the current point. Each new id is kept in that
     * pest's mdet field, and the point is recorded in puntosR4.
     */
    private fun crearRegistroDetalleR4() {
        if (plaga_2 == 1) {
            plaga_2_mdet_id = detalleVM.guardaDetalle(
                    Detalle(
                            plaga_2_m_id,
                            n_punto_r4.toLong(),
                            1, -1.0, 0, 0, 0, "", 1,
                            fechaHoraSiemple(Calendar.getInstance()),
                            timeNetwork,
                            fechaHoraSiemple(Calendar.getInstance())
                    )
            )
        }
        if (plaga_11 == 1) {
            plaga_11_mdet_id = detalleVM.guardaDetalle(
                    Detalle(
                            plaga_11_m_id,
                            n_punto_r4.toLong(),
                            1, -1.0, 0, 0, 0, "", 1,
                            fechaHoraSiemple(Calendar.getInstance()),
                            timeNetwork,
                            fechaHoraSiemple(Calendar.getInstance())
                    )
            )
        }
        if (plaga_13 == 1) {
            plaga_13_mdet_id = detalleVM.guardaDetalle(
                    Detalle(
                            plaga_13_m_id,
                            n_punto_r4.toLong(),
                            1, -1.0, 0, 0, 0, "", 1,
                            fechaHoraSiemple(Calendar.getInstance()),
                            timeNetwork,
                            fechaHoraSiemple(Calendar.getInstance())
                    )
            )
        }
        puntosR4.add(n_punto_r4)

    }


}
