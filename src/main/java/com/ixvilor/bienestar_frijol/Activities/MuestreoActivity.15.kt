package com.ixvilor.bienestar_frijol.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.format
import java.text.SimpleDateFormat
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(),
    LocationListener {

    /**
     * The _m_id values key the muestreoVM updates, and the _mdet_id values key the detalle and
     * planta rows.
     */
    var plaga_2_m_id:Long = 0
    private var plaga_2_mdet_id:Long = 0
    var plaga_11_m_id:Long = 0
    private var plaga_11_mdet_id: Long = 0
    var plaga_13_m_id:Long = 0
    private var plaga_13_mdet_id: Long = 0

    private var puntosR4:  MutableList<Int>  = ArrayList()

    private var n_planta_r4:  Int  = 0

    //para plagas a registrar
    //  Variable para filtrar
    var plaga_2 = 1
    var plaga_11 = 1
    var plaga_12 = 1
    var plaga_13 = 1

    lateinit var muestreoVM: MuestreoVM
    private lateinit var detalleVM: DetalleVM
    lateinit var plantaVM: PlantaVM

    var resumen_id:Long = 0

    /**
     * These stay 0.0 until a location update sets them, and updateCoordenadasR4 writes whatever
     * they hold.
     */
    var longitudeNetwork = 0.0
    var latitudeNetwork = 0.0


    private val plaga_id_sys_2:Long
    private val plaga_id_sys_11:Long
    private val plaga_id_sys_13:Long

    private var timeNetwork:String

    /**
     * Each enabled pest's capture field must hold an integer, because toInt() throws on empty or
     * non-numeric text.
     */
    private fun savePlantaR4(dv: View){
        // One timestamp is used for both fecha and timeRegDevice, so every pest row of this plant
        // gets the same time.
        val currentDateandTime: String = Calendar.getInstance().fechaHoraSiemple()
        if (plaga_2 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_2_mdet_id,
                    n_planta_r4.toLong(),
                    positivo        = dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt(),
                    negativo        = 0,
                    fecha           = currentDateandTime,
                    timeRegNetwork  = timeNetwork,
                    timeRegDevice   = currentDateandTime
                )
            )
        }

        if (plaga_11 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_11_mdet_id,
                    n_planta_r4.toLong(),
                    positivo        = dv.findViewById<EditText>(R.id.capturas_plaga11).text.toString().toInt(),
                    negativo        = 0,
                    fecha           = currentDateandTime,
                    timeRegNetwork  = timeNetwork,
                    timeRegDevice   = currentDateandTime
                )
            )
        }

        if (plaga_13 == 1) {

            plantaVM.guarda(
                Planta(
                    plaga_13_mdet_id,
                    n_planta_r4.toLong(),
                    positivo        = dv.findViewById<EditText>(R.id.capturas_plaga13).text.toString().toInt(),
                    negativo        = 0,
                    fecha           = currentDateandTime,
                    timeRegNetwork  = timeNetwork,
                    timeRegDevice   = currentDateandTime
                )
            )
        }

        // Recomputes the detail totals from every stored plant after this save, so the new plant's
        // captures are counted.
        generarResumenDetalleR4()
    }

    private fun generarResumenDetalleR4(){
        val currentDateandTime: String = Calendar.getInstance().fechaHoraSiemple()

        var plaga_pos_2 = 0
        var plaga_pos_11 = 0
        var plaga_pos_13 = 0

        var plaga_1_cant_2 = 0f
        var plaga_1_cant_11 = 0f
        var plaga_1_cant_13 = 0f

        // Reused for each pest in turn; it is reassigned before every null check.
        var planta_cap: Planta?
        var plantas_json: String


        // Plants are read by sequence 1..n_planta_r4, and a missing plant is skipped. If
        // n_planta_r4 is 0, the range is empty and the totals stay zero. Example: plants with 0, 3
        // and 2 give a sum of 5 and a count of 2.
        for(x in 1  .. n_planta_r4){
            if (plaga_2 == 1) {
                planta_cap = plantaVM.verForSecDet(x,plaga_2_mdet_id)
                if(planta_cap!=null){
                    plaga_pos_2 += planta_cap.positivo
                    if(planta_cap.positivo > 0){
                        plaga_1_cant_2++
                    }
                }
            }

            if (plaga_11 == 1) {
                planta_cap = plantaVM.verForSecDet(x,plaga_11_mdet_id)
                if(planta_cap!=null){
                    plaga_pos_11 += planta_cap.positivo
                    if(planta_cap.positivo > 0){
                        plaga_1_cant_11++
                    }
                }
            }

            if (plaga_13 == 1) {
                planta_cap = plantaVM.verForSecDet(x,plaga_13_mdet_id)
                if(planta_cap!=null){
                    plaga_pos_13 += planta_cap.positivo
                    if(planta_cap.positivo > 0){
                        plaga_1_cant_13++
                    }
                }
            }
        }


        if (plaga_2 == 1) {
            // Serializes all plants of the detail; when the query returns null, an empty string is
            // stored instead.
            plantas_json = plantaVM.ForDetalle(plaga_2_mdet_id)?.let { Gson().toJsonTree(it).toString() } ?: ""
            detalleVM.updateDetalle(
                plaga_2_mdet_id,
                plaga_pos_2,
                plaga_1_cant_2,
                currentDateandTime,
                plantas_json
            )
        }
        if (plaga_11 == 1) {
            plantas_json = plantaVM.ForDetalle(plaga_11_mdet_id)?.let { Gson().toJsonTree(it).toString() } ?: ""
            detalleVM.updateDetalle(
                plaga_11_mdet_id,
                plaga_pos_11,
                plaga_1_cant_11,
                currentDateandTime,
                plantas_json
            )
        }
        if (plaga_13 == 1) {
            plantas_json = plantaVM.ForDetalle(plaga_13_mdet_id)?.let { Gson().toJsonTree(it).toString() } ?: ""
            detalleVM.updateDetalle(
                plaga_13_mdet_id,
                plaga_pos_13,
                plaga_1_cant_13,
                currentDateandTime,
                plantas_json
            )
        }
    }

    private fun generarResumenMuestreoR4(){
        val currentDateandTime: String = Calendar.getInstance().fechaHoraSiemple()

        var plaga_pos_2 = 0
        var plaga_pos_11 = 0
        var plaga_pos_13 = 0

        var plaga_1_pos_2 = 0
        var plaga_1_pos_11 = 0
        var plaga_1_pos_13 = 0

        var planta_cap_2 = 0
        var planta_cap_11 = 0
        var planta_cap_13 = 0

        var fecha_insect_2 = ""
        var fecha_insect_11 = ""
        var fecha_insect_13 = ""

        var duracion_2 = 0f
        var duracion_11 = 0f
        var duracion_13 = 0f


        // For each enabled pest: plaga_1_pos counts plants with positivo above zero, planta_cap
        // sums every plant's positivo, and plaga_pos counts points whose detail is positive.
        // Points with no detail row are skipped.
        for (y in puntosR4) {
            if (plaga_2 == 1) {
                var detalleR5 = detalleVM.verDetalleForSecMues(y,plaga_2_m_id)
                if(detalleR5!=null){

                    val plantasDetalle = plantaVM.ForDetalle(detalleR5.id)
                    plantasDetalle?.forEach {
                        planta_cap_2 += it.positivo
                        if(it.positivo >0){
                            plaga_1_pos_2++
                        }
                    }

                    if ( detalleR5.positivo > 0 ){
                        plaga_pos_2++
                    }

                    // The first point only sets the start time; each later point adds the minutes
                    // since the previous point's capture, so puntosR4 must be in capture order.
                    // Example: 10:00:00 then 10:02:30 gives 150 s, adding 2.5 minutes.
                    if (y == 1){
                        fecha_insect_2 = detalleR5.created
                    }else{
                        // Suma los minutos transcurridos desde la captura del punto anterior
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_ini = Calendar.getInstance()
                        val cal_fin = Calendar.getInstance()
                        cal_ini.time = sdf.parse(fecha_insect_2)
                        cal_fin.time = sdf.parse(detalleR5.created)
                        // Dividing the millisecond difference by 1000 as a Long drops any fraction
                        // of a second before the conversion to Float.
                        val segRL = ((cal_fin.time.time - cal_ini.time.time) / 1000).toFloat()
                        duracion_2 += (segRL / 60).format(4).toFloat()
                        fecha_insect_2 = detalleR5.created
                    }
                }
            }


            if (plaga_11 == 1) {
                var detalleR5 = detalleVM.verDetalleForSecMues(y,plaga_11_m_id)
                if(detalleR5!=null){

                    val plantasDetalle = plantaVM.ForDetalle(detalleR5.id)
                    plantasDetalle?.forEach {
                        planta_cap_11 += it.positivo
                        if(it.positivo >0){
                            plaga_1_pos_11++
                        }
                    }

                    if ( detalleR5.positivo > 0 ){
                        plaga_pos_11++
                    }

                    if (y == 1){
                        fecha_insect_11 = detalleR5.created
                    }else{
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_ini = Calendar.getInstance()
                        val cal_fin = Calendar.getInstance()
                        cal_ini.time = sdf.parse(fecha_insect_11)
                        cal_fin.time = sdf.parse(detalleR5.created)
                        val segRL = ((cal_fin.time.time - cal_ini.time.time) / 1000).toFloat()
                        duracion_11 += (segRL / 60).format(4).toFloat()
                        fecha_insect_11 = detalleR5.created
                    }
                }
            }


            if (plaga_13 == 1) {
                var detalleR5 = detalleVM.verDetalleForSecMues(y,plaga_13_m_id)
                if(detalleR5!=null){

                    val plantasDetalle = plantaVM.ForDetalle(detalleR5.id)
                    plantasDetalle?.forEach {
                        planta_cap_13 += it.positivo
                        if(it.positivo >0){
                            plaga_1_pos_13++
                        }
                    }

                    if ( detalleR5.positivo > 0 ){
                        plaga_pos_13++
                    }

                    if (y == 1){
                        fecha_insect_13 = detalleR5.created
                    }else{
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_ini = Calendar.getInstance()
                        val cal_fin = Calendar.getInstance()
                        cal_ini.time = sdf.parse(fecha_insect_13)
                        cal_fin.time = sdf.parse(detalleR5.created)
                        val segRL = ((cal_fin.time.time - cal_ini.time.time) / 1000).toFloat()
                        duracion_13 += (segRL / 60).format(4).toFloat()
                        fecha_insect_13 = detalleR5.created
                    }
                }
            }

        }

        if (plaga_2 == 1) {
            val media_organismos: Float = 160.toFloat()

            var porc_media_organismos = 0F
            // Positive plants across all points divided by 160, later stored times 100. Example:
            // 40 positive plants gives 0.25, stored as 25.
            if (plaga_pos_2 > 0) porc_media_organismos = (plaga_1_pos_2 / media_organismos)
            var porc_incidencia = 0F
            // Points whose detail has positivo above zero, divided by 5 and stored times 100.
            // Example: 3 positive points gives 0.6, stored as 60.
            if (plaga_pos_2 > 0) porc_incidencia = (plaga_pos_2 / 5F)

            muestreoVM.updateDuracion(plaga_2_m_id, duracion_2)
            muestreoVM.updateResumenes(
                plaga_2_m_id, 160,
                plaga_1_pos_2,
                porc_media_organismos * 100,
                porc_incidencia * 100,
                0f,
                planta_cap_2
            )
        }


        if (plaga_11 == 1) {
            val media_organismos: Float = 160.toFloat()

            var porc_media_organismos_11 = 0F
            if (plaga_pos_11 > 0) porc_media_organismos_11 = (plaga_1_pos_11 / media_organismos)
            var porc_incidencia_11 = 0F
            if (plaga_pos_11 > 0) porc_incidencia_11 = (plaga_pos_11 / 5F)

            muestreoVM.updateDuracion(plaga_11_m_id, duracion_11)
            muestreoVM.updateResumenes(
                plaga_11_m_id, 160,
                plaga_1_pos_11,
                porc_media_organismos_11 * 100,
                porc_incidencia_11 * 100,
                0f,
                planta_cap_11
            )
        }

        if (plaga_12 == 1) {
            val media_organismos: Float = 160.toFloat()

            var porc_media_organismos_13 = 0F
            if (plaga_pos_13 > 0) porc_media_organismos_13 = (plaga_1_pos_13 / media_organismos)
            var porc_incidencia_13 = 0F
            if (plaga_pos_13 > 0) porc_incidencia_13 = (plaga_pos_13 / 5F)

            muestreoVM.updateDuracion(plaga_13_m_id, duracion_13)
            muestreoVM.updateResumenes(
                plaga_13_m_id, 160,
                plaga_1_pos_13,
                porc_media_organismos_13 * 100,
                porc_incidencia_13 * 100,
                0f,
                planta_cap_13
            )
        }

        // Runs after the updates above, so the labels read the freshly stored totals.
        printResumenMuestreoR4()
    }


    /**
     * Every enabled detail gets the same network fix.
     */
    private fun updateCoordenadasR4(){
        if (plaga_2 == 1) {
            detalleVM.updateCoordenadas(plaga_2_mdet_id        , latitudeNetwork, longitudeNetwork)
        }
        if (plaga_11 == 1) {
            detalleVM.updateCoordenadas(plaga_11_mdet_id        , latitudeNetwork, longitudeNetwork)
        }
        if (plaga_13 == 1) {
            detalleVM.updateCoordenadas(plaga_13_mdet_id        , latitudeNetwork, longitudeNetwork)
        }
    }

    /**
     * Shows tot_positivas for each enabled pest. A label is left unchanged when no summary row
     * exists.
     */
    private fun printResumenMuestreoR4(){
        if (plaga_2 == 1) {
            val resultados_muestreo_2 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_2)
            if (resultados_muestreo_2 != null) {
                findViewById<TextView>(R.id.lbl_res_plaga2).text = resultados_muestreo_2.tot_positivas.toString()
            }
        }

        if (plaga_11 == 1) {
            val resultados_muestreo_11 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_11)
            if (resultados_muestreo_11 != null) {
                findViewById<TextView>(R.id.lbl_res_plaga11).text = resultados_muestreo_11.tot_positivas.toString()
            }
        }

        if (plaga_13 == 1) {
            val resultados_muestreo_13 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_13)
            if (resultados_muestreo_13 != null) {
                findViewById<TextView>(R.id.lbl_res_plaga13).text = resultados_muestreo_13.tot_positivas.toString()
            }
        }

    }
}
