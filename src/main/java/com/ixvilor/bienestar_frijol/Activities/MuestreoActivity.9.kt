package com.ixvilor.bienestar_frijol.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.format
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Records sampling points for several pests and writes one summary row per pest, keyed by the
 * matching *_m_id.
 */
class MuestreoActivity: ToolBarActivity(), LocationListener {
    private lateinit var detalleVM: DetalleVM

    internal lateinit var muestreoVM: MuestreoVM

    var plaga_10_m_id: Long = 0
    var plaga_3_m_id: Long = 0
    var plaga_4_m_id: Long = 0
    var plaga_5_m_id: Long = 0
    var plaga_6_m_id: Long = 0

    /**
     * Used as both the capture count and the infestation value when their detail rows are saved.
     */
    private var sw_plaga_10: Int = 0
    private var sw_plaga_4: Int = 0
    private var sw_plaga_6: Int = 0

    private val puntosR2: MutableList<Int> = mutableListOf()

    /**
     * A value of 1 enables a pest group. Groups with any other value are neither saved nor
     * summarized. plaga_3 also gates the plaga_5 and plaga_6 rows.
     */
    var plaga_3 = 1
    var plaga_4 = 1
    var plaga_10 = 1

    private var n_punto_r2: Int = 0

    var longitudeNetwork :Double = 0.0
    var latitudeNetwork :Double = 0.0
    var accuracyNetwork = 0f
    private var timeNetwork = ""

    /**
     * Saves one Detalle per enabled pest for the current point n_punto_r2, then records the point
     * so the summary can read it back.
     */
    private fun crearRegistroDetalleR2(dv: View){

        // Both capture fields are parsed before any row is saved. A blank or non-numeric field
        // throws NumberFormatException, and nothing from this group is stored.
        if (plaga_3==1){
            var infestacion_plaga3 = 0
            if ((dv.findViewById<EditText>(R.id.capturas_plaga3)).text.toString().toInt() > 0)
                // Infestation is a 0/1 flag: 1 whenever at least one capture was entered.
                infestacion_plaga3 = 1

            var infestacion_plaga5 = 0
            if ((dv.findViewById<EditText>(R.id.capturas_plaga5)).text.toString().toInt() > 0)
                infestacion_plaga5 = 1

            detalleVM.guardaDetalle(
                Detalle(plaga_3_m_id, n_punto_r2.toLong(),latitudeNetwork,longitudeNetwork,accuracyNetwork.toDouble(),
                (dv.findViewById<EditText>(R.id.capturas_plaga3)).text.toString().toInt(),
                infestacion_plaga3.toFloat(),"",1, fechaHoraSiemple(Calendar.getInstance()),timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())))

            detalleVM.guardaDetalle(
                Detalle(plaga_5_m_id, n_punto_r2.toLong(),latitudeNetwork,longitudeNetwork,accuracyNetwork.toDouble(),
                (dv.findViewById<EditText>(R.id.capturas_plaga5)).text.toString().toInt(),
                infestacion_plaga5.toFloat(),"",1, fechaHoraSiemple(Calendar.getInstance()),timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())))

            detalleVM.guardaDetalle(
                Detalle(plaga_6_m_id, n_punto_r2.toLong(),latitudeNetwork,longitudeNetwork,accuracyNetwork.toDouble(),
                sw_plaga_6,
                sw_plaga_6.toFloat(),"",1, fechaHoraSiemple(Calendar.getInstance()),timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())))
        }

        if (plaga_4==1) {
            // Accuracy is stored as 0.0 here, unlike the plaga_3 group, which stores
            // accuracyNetwork.
            detalleVM.guardaDetalle(
                Detalle(
                    plaga_4_m_id,
                    n_punto_r2.toLong(),
                    latitudeNetwork,
                    longitudeNetwork,
                    0.0,
                    sw_plaga_4,
                    sw_plaga_4.toFloat(),
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }

        if (plaga_10==1) {
            detalleVM.guardaDetalle(
                Detalle(
                    plaga_10_m_id,
                    n_punto_r2.toLong(),
                    latitudeNetwork,
                    longitudeNetwork,
                    0.0,
                    sw_plaga_10,
                    sw_plaga_10.toFloat(),
                    "",
                    1,
                    fechaHoraSiemple(Calendar.getInstance()),
                    timeNetwork,
                    fechaHoraSiemple(Calendar.getInstance())
                )
            )
        }
        // The summary iterates this list. Adding the same point number twice makes it read and
        // accumulate that point twice.
        puntosR2.add(n_punto_r2)
    }


    /**
     * Builds each enabled pest's totals from its stored details: total captures, the number of
     * points with captures, and the elapsed time between consecutive points.
     */
    private fun generarResumenMuestreoR2(){

        val fecha_hora = fechaHoraSiemple(Calendar.getInstance())

        var n_no_conta_3 = 0
        var prom_capturas3 = 0f
        var t_capturas3 = 0
        var prom_tiempo_punto3 = 0f
        var tiempo_total3 = 0f
        var fecha_punto3 = ""


        var n_no_conta_5 = 0
        var t_capturas5 = 0
        var prom_capturas5 = 0f
        var prom_tiempo_punto5 = 0f
        var tiempo_total5 = 0f
        var fecha_punto5 = ""

        var n_no_conta_6 = 0
        var t_capturas6 = 0
        var prom_capturas6 = 0f
        var prom_tiempo_punto6 = 0f
        var tiempo_total6 = 0f
        var fecha_punto6 = ""


        var n_no_conta_4 = 0
        var t_capturas4 = 0
        var prom_capturas4 = 0f
        var prom_tiempo_punto4 = 0f
        var tiempo_total4 = 0f
        var fecha_punto4 = ""

        var n_no_conta_10 = 0
        var t_capturas10 = 0
        var prom_capturas10 = 0f
        var prom_tiempo_punto10 = 0f
        var tiempo_total10 = 0f
        var fecha_punto10 = ""

        // Points are processed in insertion order. Elapsed time depends on point 1 coming first,
        // because each later point measures from the previous point's timestamp.
        for (n in puntosR2){
            if (plaga_3==1){
                val dPlaga3 = detalleVM.verDetalleForSecMues(n.toLong(), plaga_3_m_id)
                if (dPlaga3!=null){
                    t_capturas3 += dPlaga3.positivo
                    // Counts points with at least one capture, not the captures themselves. That
                    // total goes into t_capturas3.
                    if (dPlaga3.positivo > 0){
                        n_no_conta_3++
                    }
                    val infestacion3 = dPlaga3.infestacion
                    // Point 1 only sets the starting timestamp and adds no time.
                    if (n==1){
                        fecha_punto3 = dPlaga3.created
                    }else{
                        // The pattern must match the layout of the created strings, or parse
                        // fails.
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startCal = Calendar.getInstance()
                        val stopCal = Calendar.getInstance()
                        startCal.time = sdf.parse(fecha_punto3)
                        stopCal.time = sdf.parse(dPlaga3.created)
                        // Difference in milliseconds between this point and the previous one. For
                        // example, 90,000 ms becomes 90 after dividing by 1000, and 1.5 after
                        // dividing by 60, so 1.5 minutes is added.
                        val milisegundos = stopCal.time.time - startCal.time.time
                        val minutes = milisegundos / 1000
                        tiempo_total3 += (minutes.toFloat()/60).format(4).toFloat()
                        // Moves the reference forward so each interval is measured from the
                        // previous point, not from point 1.
                        fecha_punto3 = dPlaga3.created
                    }
                }

                val dPlaga5 = detalleVM.verDetalleForSecMues(n.toLong(), plaga_5_m_id)
                if (dPlaga5!=null){
                    t_capturas5 += dPlaga5.positivo
                    if (dPlaga5.positivo > 0){
                        n_no_conta_5++
                    }
                    val infestacion5 = dPlaga5.infestacion
                    if (n==1){
                        fecha_punto5 = dPlaga5.created
                    }else{
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startCal = Calendar.getInstance()
                        val stopCal = Calendar.getInstance()
                        startCal.time = sdf.parse(fecha_punto5)
                        stopCal.time = sdf.parse(dPlaga5.created)
                        val milisegundos = stopCal.time.time - startCal.time.time
                        val minutes = milisegundos / 1000
                        tiempo_total5 += (minutes.toFloat()/60).format(4).toFloat()
                        fecha_punto5 = dPlaga5.created
                    }
                }

                val dPlaga6 = detalleVM.verDetalleForSecMues(n.toLong(), plaga_6_m_id)
                if (dPlaga6!=null){
                    t_capturas6 += dPlaga6.positivo
                    if (dPlaga6.positivo > 0){
                        n_no_conta_6++
                    }
                    val infestacion6 = dPlaga6.infestacion
                    if (n==1){
                        fecha_punto6 = dPlaga6.created
                    }else{
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startCal = Calendar.getInstance()
                        val stopCal = Calendar.getInstance()
                        startCal.time = sdf.parse(fecha_punto6)
                        stopCal.time = sdf.parse(dPlaga6.created)
                        val milisegundos = stopCal.time.time - startCal.time.time
                        val minutes = milisegundos / 1000
                        tiempo_total6 += (minutes.toFloat()/60).format(4).toFloat()
                        fecha_punto6 = dPlaga6.created
                    }
                }
            }

            if (plaga_4==1) {
                val dVerDetalle = detalleVM.verDetalleForSecMues(n.toLong(), plaga_4_m_id)
                if (dVerDetalle != null) {
                    t_capturas4 += dVerDetalle.positivo
                    if (dVerDetalle.positivo > 0)
                        n_no_conta_4++

                    val infestacion = dVerDetalle.infestacion

                    if (n == 1)
                        fecha_punto4 = dVerDetalle.created
                    else {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startCal = Calendar.getInstance()
                        val stopCal = Calendar.getInstance()
                        startCal.time = sdf.parse(fecha_punto4)
                        stopCal.time = sdf.parse(dVerDetalle.created)

                        val milisegundos = stopCal.time.time - startCal.time.time
                        val minutes = milisegundos / 1000
                        tiempo_total4 += (minutes.toFloat()/60).format(4).toFloat()
                        fecha_punto4 = dVerDetalle.created
                    }
                }
            }

            if (plaga_10==1) {
                val dVerDetalle10 = detalleVM.verDetalleForSecMues(n.toLong(), plaga_10_m_id)
                if (dVerDetalle10 != null) {
                    t_capturas10 += dVerDetalle10.positivo
                    if (dVerDetalle10.positivo > 0)
                        n_no_conta_10++

                    val infestacion = dVerDetalle10.infestacion

                    if (n == 1)
                        fecha_punto10 = dVerDetalle10.created
                    else {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startCal = Calendar.getInstance()
                        val stopCal = Calendar.getInstance()
                        startCal.time = sdf.parse(fecha_punto10)
                        stopCal.time = sdf.parse(dVerDetalle10.created)

                        val milisegundos = stopCal.time.time - startCal.time.time
                        val minutes = milisegundos / 1000
                        tiempo_total10 += (minutes.toFloat()/60).format(4).toFloat()
                        fecha_punto10 = dVerDetalle10.created
                    }
                }
            }
        }

        if (plaga_3 == 1) {
            // The percentage always uses 5 points as the denominator, whatever the size of
            // puntosR2. For example, 3 points with captures give (3/5)*100 = 60.
            prom_capturas3 = if (n_no_conta_3 > 0) (n_no_conta_3.toFloat()/5)*100 else 0f
            prom_tiempo_punto3 = if (n_no_conta_3 > 0) (n_no_conta_3.toFloat()/5)*100 else 0f
            // Duration is the sum of the between-point intervals in minutes. A single point gives
            // 0.
            muestreoVM.updateDuracion(plaga_3_m_id, tiempo_total3)
            // 5 is passed as the number of points, consistent with the denominator above.
            muestreoVM.updateResumenes(plaga_3_m_id, 5, n_no_conta_3, prom_capturas3, prom_tiempo_punto3, 0f, t_capturas3)



            prom_capturas5 = if (n_no_conta_5 > 0) (n_no_conta_5.toFloat()/5)*100 else 0f
            prom_tiempo_punto5 = if (n_no_conta_5 > 0) (n_no_conta_5.toFloat()/5)*100 else 0f
            muestreoVM.updateDuracion(plaga_5_m_id, tiempo_total5)
            muestreoVM.updateResumenes(plaga_5_m_id, 5, n_no_conta_5, prom_capturas5, prom_tiempo_punto5, 0f, t_capturas5)


            prom_capturas6 = if (n_no_conta_6 > 0) (n_no_conta_6.toFloat()/5)*100 else 0f
            prom_tiempo_punto6 = if (n_no_conta_6 > 0) (n_no_conta_6.toFloat()/5)*100 else 0f
            muestreoVM.updateDuracion(plaga_6_m_id, tiempo_total6)
            muestreoVM.updateResumenes(plaga_6_m_id, 5, n_no_conta_6, prom_capturas6, prom_tiempo_punto6, 0f, t_capturas6)
        }

        if (plaga_4 == 1) {
            prom_capturas4 = if (n_no_conta_4 > 0) (n_no_conta_4.toFloat()/5)*100 else 0f
            prom_tiempo_punto4 = if (n_no_conta_4 > 0) (n_no_conta_4.toFloat()/5)*100 else 0f
            muestreoVM.updateDuracion(plaga_4_m_id, tiempo_total4)
            muestreoVM.updateResumenes(plaga_4_m_id, 5, n_no_conta_4, prom_capturas4, prom_tiempo_punto4, 0f, t_capturas4)
        }

        if (plaga_10 == 1) {
            prom_capturas10 = if (n_no_conta_10 > 0) (n_no_conta_10.toFloat()/5)*100 else 0f
            prom_tiempo_punto10 = if (n_no_conta_10 > 0) (n_no_conta_10.toFloat()/5)*100 else 0f
            muestreoVM.updateDuracion(plaga_10_m_id, tiempo_total10)
            muestreoVM.updateResumenes(plaga_10_m_id, 5, n_no_conta_10, prom_capturas10, prom_tiempo_punto10, 0f, t_capturas10)
        }

        printResumenMuestreoR2()

    }
}
