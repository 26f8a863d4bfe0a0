package com.ixvilor.bienestar_frijol.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.fechaSiemple
import com.ixvilor.bienestar_frijol.Util.format
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import java.text.SimpleDateFormat
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(), LocationListener {
    var resumen_id: Long = 0

    private var campo_id: Long = 0

    private lateinit var detalleVM: DetalleVM

    lateinit var muestreoVM: MuestreoVM

    lateinit var plantaVM: PlantaVM

    lateinit var resumenVM: ResumenVM

    private var puntosR5: MutableList<Int> = mutableListOf()

    private var plaga_1_mdet_id: Long = 0



    private var n_punto = 0

    private var n_planta = 0

    private var n_punto_r2 = 0

    private var n_punto_r3 = 0

    private var n_planta_r3 = 0

    private var n_punto_r4 = 0

    /**
     * A value of 1 enables a pest. Every save and summary step checks its flag before touching
     * that pest's rows.
     */
    var plaga_1=1
    var plaga_2=1
    var plaga_3=1
    var plaga_4=1
    var plaga_7=1
    var plaga_8=1
    var plaga_9=1
    var plaga_10=1
    var plaga_11=1
    var plaga_12=1
    var plaga_13=1

    /**
     * 0 until nuevoMuestreo stores a row. NewMuestreoPlagas relies on this to avoid creating
     * duplicates.
     */
    var plaga_1_m_id: Long =0
    var plaga_2_m_id: Long =0
    var plaga_3_m_id: Long =0
    var plaga_4_m_id: Long =0
    var plaga_5_m_id: Long =0
    var plaga_6_m_id: Long =0
    var plaga_7_m_id: Long =0
    var plaga_8_m_id: Long =0
    var plaga_9_m_id: Long =0
    var plaga_10_m_id: Long =0
    var plaga_11_m_id: Long =0
    var plaga_12_m_id: Long =0
    var plaga_13_m_id: Long =0
    private val plaga_id_sys_1: Long
    private val plaga_id_sys_2: Long
    private val plaga_id_sys_3: Long
    private val plaga_id_sys_4: Long
    private val plaga_id_sys_5: Long
    private val plaga_id_sys_6: Long
    private val plaga_id_sys_7: Long
    private val plaga_id_sys_8: Long
    private val plaga_id_sys_9: Long
    private val plaga_id_sys_10: Long
    private val plaga_id_sys_11: Long
    private val plaga_id_sys_12: Long
    private val plaga_id_sys_13: Long

    private var n_punto_r5 = 0

    private var n_planta_r4 : Int = 0

    private var n_planta_r5 = 0


    var longitudeNetwork: Double = 0.0
    var latitudeNetwork: Double = 0.0
    var accuracyNetwork: Float = 0.0F
    var distanceNetwork: Double = 0.0


    private var timeNetwork: String? = null


    private fun savePlantaR5(dv: View) {
        val c = Calendar.getInstance()
        val created = fechaHoraSiemple(c)

        if (plaga_1==1){

            // toInt() throws NumberFormatException when the field is empty or not a whole number,
            // and then nothing is saved. The typed count is stored as this plant's positivo.
            plantaVM.guarda(Planta(plaga_1_mdet_id, n_planta_r5.toLong(),
                dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt(),0, created,timeNetwork,created))

        }

        // Totals are rebuilt from the stored rows, so this must run after the plant is saved.
        generarResumenDetalleR5()


    }

    private fun generarResumenDetalleR5() {
        val c = Calendar.getInstance()
        val created = fechaHoraSiemple(c)
        var positivas = 0
        // Despite its name, this counts plants with positivo > 0, not a percentage. Plants with 0,
        // 3 and 1 captures give positivas 4 and porcentaje 2.0.
        var porcentaje = 0.0f
        // Plant sequence numbers run from 1 to n_planta_r5. A plant with no stored row adds
        // nothing.
        for (i in 1..n_planta_r5){



            if (plaga_1==1){
                val p = plantaVM.verForSecDet(i,plaga_1_mdet_id)
                if (p != null) {
                    positivas += p.positivo
                    if (p.positivo > 0){
                        porcentaje += 1.0f
                    }
                }
            }





        }

        if (plaga_1==1){

            val plantas = plantaVM.ForDetalle(plaga_1_mdet_id)
            // Stays empty when ForDetalle returns null, and the detail is still updated with the
            // totals.
            var json = ""
            if (plantas != null) {
                json = Gson().toJsonTree(plantas).toString()
            }
            detalleVM.updateDetalle(plaga_1_mdet_id,positivas,porcentaje , created, json)
        }


    }

    private fun generarResumenMuestreoR5() {
        val c = Calendar.getInstance()
        val updated_resumen = fechaHoraSiemple(c)
        // Counts plants with at least one capture across all R5 points. positivas1 sums the
        // captures themselves.
        var porcentaje1 = 0

        var positivas1: Int = 0
        var duracion_1 = 0.0f
        var fecha_inicio_1 = ""

        for (sec in puntosR5){

            if (plaga_1==1){
                val dtMuestreo = detalleVM.verDetalleForSecMues(sec,plaga_1_m_id)
                if (dtMuestreo != null){
                    val plantaD = plantaVM.ForDetalle(dtMuestreo.id)
                    if (plantaD != null){
                        for (plantavSp in plantaD) {
                            positivas1+=plantavSp.positivo
                            if (plantavSp.positivo>0){
                                porcentaje1++
                            }

                        }
                    }
                    if (sec == 1){
                        fecha_inicio_1 = dtMuestreo.created
                    }else{
                        // minutos transcurridos desde el punto anterior
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val calendarA = Calendar.getInstance()
                        val calendarB = Calendar.getInstance()
                        calendarA.time = sdf.parse(fecha_inicio_1)
                        calendarB.time = sdf.parse(dtMuestreo.created)
                        val diferencia = (calendarB.time.time - calendarA.time.time)/1000
                        val horas = (diferencia.toFloat())/60
                        duracion_1 += horas.format(4).toFloat()
                        // Move the reference to this point so the next one measures only its own
                        // interval, not the time since sec 1.
                        fecha_inicio_1 = dtMuestreo.created
                    }
                }
            }

        }

        if (plaga_1 == 1){
            var porcentaje_pos_1 = 0.0f
            if (porcentaje1 >0){
                // The divisor is fixed at 50 plants, not the number actually read. For example, 10
                // positive plants give (10 / 50) * 100 = 20.0.
                porcentaje_pos_1 = (porcentaje1.toFloat() / 50 ) * 100
            }

            muestreoVM.updateDuracion(plaga_1_m_id, duracion_1)

            // 50 is passed as the plant total to match the divisor used for porcentaje_pos_1.
            muestreoVM.updateResumenes(plaga_1_m_id,50,porcentaje1,porcentaje_pos_1, 0.0f, 0.0f, positivas1)
        }
        // Reads back what was just stored, so it must stay after both updates.
        printResumenMuestreoR5()
    }

    /**
     * Stores the current network fix on the active R5 detail row, only when pest 1 is enabled.
     */
    private fun updateCoordenadasR5(){
        if (plaga_1==1){
            detalleVM.updateCoordenadas(plaga_1_mdet_id, latitudeNetwork, longitudeNetwork)
        }
    }

    private fun printResumenMuestreoR5() {

        if (plaga_1==1){
            // If no sampling row matches this summary and pest, the label keeps its previous text.
            val muestreo = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_1)

            if (muestreo != null){
                findViewById<TextView>(R.id.lbl_res_plaga1).text = "${muestreo.tot_positivas.toString()}"
            }
        }
    }



    private fun nuevoResumen() {
        val c = Calendar.getInstance()
        val nowFecha = fechaSiemple(c)
        val result = resumenVM.guardaResumen(
            Resumen(nowFecha, campo_id, preferences.user_id,
                n_punto, n_planta,0,n_punto_r2,0,0,
                n_punto_r3, n_planta_r3,0,n_punto_r4, n_planta_r4,0,n_punto_r5, n_planta_r5, 0,3,
                fechaHoraSiemple(Calendar.getInstance()), timeNetwork, fechaHoraSiemple(Calendar.getInstance())
            ))
        // A null result leaves resumen_id at 0, the same as "no summary yet".
        resumen_id = result ?: 0



        val btnConfigProblemas = findViewById<ImageButton>(R.id.btnConfigProblemas)
        // Once a summary row exists, the problem configuration button is turned off.
        btnConfigProblemas.isEnabled = false



    }

    private fun nuevoMuestreo(plaga_muestreo_id: Long): Long {
        val c = Calendar.getInstance()
        val nowFecha = fechaSiemple(c)
        val result = muestreoVM.guardaMuestreo(
            Muestreo(resumen_id, nowFecha,
                campo_id, latitudeNetwork, longitudeNetwork, accuracyNetwork.toDouble(),
                distanceNetwork.toFloat(),plaga_muestreo_id, preferences.user_id,0,0,0,0.0f,0.0f,0.0f,0,0.0f,3,
                fechaHoraSiemple(Calendar.getInstance()), timeNetwork, fechaHoraSiemple(Calendar.getInstance())

            ))

        // 0 signals a failed insert to NewMuestreoPlagas.
        return result ?: 0
    }
    private fun NewMuestreoPlagas(){
            // An id of 0 means no sampling row exists yet for that pest. Because of this check,
            // calling the method again creates only the missing rows. If guardaMuestreo returns
            // null the id stays 0, so the next call tries again.
            if (plaga_1==1){
                if (plaga_1_m_id == 0.toLong()){
                    plaga_1_m_id = nuevoMuestreo(plaga_id_sys_1)
                }
            }
            if (plaga_2==1){
                if (plaga_2_m_id == 0.toLong()){
                    plaga_2_m_id = nuevoMuestreo(plaga_id_sys_2)
                }
            }
            if (plaga_3==1){
                if (plaga_3_m_id == 0.toLong()){
                    plaga_3_m_id = nuevoMuestreo(plaga_id_sys_3)
                }
            }
            if (plaga_4==1){
                if (plaga_4_m_id == 0.toLong()){
                    plaga_4_m_id = nuevoMuestreo(plaga_id_sys_4)
                }
            }
            if (plaga_3==1){
                if (plaga_5_m_id == 0.toLong()){
                    plaga_5_m_id = nuevoMuestreo(plaga_id_sys_5)
                }
            }
            if (plaga_3==1){
                if (plaga_6_m_id == 0.toLong()){
                    plaga_6_m_id = nuevoMuestreo(plaga_id_sys_6)
                }
            }
            if (plaga_7==1){
                if (plaga_7_m_id == 0.toLong()){
                    plaga_7_m_id = nuevoMuestreo(plaga_id_sys_7)
                }
            }
            if (plaga_8==1){
                if (plaga_8_m_id == 0.toLong()){
                    plaga_8_m_id = nuevoMuestreo(plaga_id_sys_8)
                }
            }
            if (plaga_9==1){
                if (plaga_9_m_id == 0.toLong()){
                    plaga_9_m_id = nuevoMuestreo(plaga_id_sys_9)
                }
            }
            if (plaga_10==1){
                if (plaga_10_m_id == 0.toLong()){
                    plaga_10_m_id = nuevoMuestreo(plaga_id_sys_10)
                }
            }
            if (plaga_11==1){
                if (plaga_11_m_id == 0.toLong()){
                    plaga_11_m_id = nuevoMuestreo(plaga_id_sys_11)
                }
            }
            if (plaga_12==1){
                if (plaga_12_m_id == 0.toLong()){
                    plaga_12_m_id = nuevoMuestreo(plaga_id_sys_12)
                }
            }
            if (plaga_13==1){
                if (plaga_13_m_id == 0.toLong()){
                    plaga_13_m_id = nuevoMuestreo(plaga_id_sys_13)
                }
            }
    }

    /**
     * Height steps by row count: 0 gives 0, 1 gives 150, 2 gives 300, 3 to 4 give 450, and more
     * than 4 give 600. Negative counts fall into the 150 branch.
     */
    private fun ajuntarListView(rows: Int) {
        if (rows==0){
            findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 0
            findViewById<ListView>(R.id.form_list_puntos).requestLayout()
        }else
        if (rows<=1){

            findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 150
            findViewById<ListView>(R.id.form_list_puntos).requestLayout()
        }else

            if (rows>1 && rows<=2){
            findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 300
            findViewById<ListView>(R.id.form_list_puntos).requestLayout()
            }else

                if (rows>2 && rows <= 4){
            findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 450
            findViewById<ListView>(R.id.form_list_puntos).requestLayout()
                }else
                    if (rows>4){
                        // Above 4 rows the height is only raised to 600 and never lowered, so a
                        // taller list keeps its height.
                        if (findViewById<ListView>(R.id.form_list_puntos).layoutParams.height < 600){
            findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 600
            findViewById<ListView>(R.id.form_list_puntos).requestLayout()
        }
    }

    }

    /**
     * Same height steps as ajuntarListView, applied to the R2 list.
     */
    private fun ajuntarListViewR2(rows: Int) {
        if (rows==0){
            findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 0
            findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
        }else
        if (rows<=1){

            findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 150
            findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
        }else

            if (rows>1 && rows<=2){
                findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 300
                findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
            }else

                if (rows>2 && rows <= 4){
                    findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 450
                    findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
                }else
                    if (rows>4){
                        if (findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height < 600){
                            findViewById<ListView>(R.id.form_list_puntosR2).layoutParams.height = 600
                            findViewById<ListView>(R.id.form_list_puntosR2).requestLayout()
                        }
                    }

    }

    /**
     * Same height steps as ajuntarListView, applied to the R3 list.
     */
    private fun ajuntarListViewR3(rows: Int) {
        if (rows==0){
            findViewById<ListView>(R.id.form_list_puntosR3).layoutParams.height = 0
            findViewById<ListView>(R.id.form_list_puntosR3).requestLayout()
        }else
        if (rows<=1){

            findViewById<ListView>(R.id.form_list_puntosR3).layoutParams.height = 150
            findViewById<ListView>(R.id.form_list_puntosR3).requestLayout()
        }else

            if (rows>1 && rows<=2){
                findViewById<ListView>(R.id.form_list_puntosR3).layoutParams.height = 300
                findViewById<ListView>(R.id.form_list_puntosR3).requestLayout()
            }else

                if (rows>2 && rows <= 4){
                    findViewById<ListView>(R.id.form_list_puntosR3).layoutParams.height = 450
                    findViewById<ListView>(R.id.form_list_puntosR3).requestLayout()
                }else
                    if (rows>4){
                        if (findViewById<ListView>(R.id.form_list_puntosR3).layoutParams.height < 600){
                            findViewById<ListView>(R.id.form_list_puntosR3).layoutParams.height = 600
                            findViewById<ListView>(R.id.form_list_puntosR3).requestLayout()
                        }
                    }

    }
}
