package com.ixvilor.bienestar_frijol.Activities

import android.location.LocationListener
import android.view.View
import android.widget.EditText
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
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

class MuestreoActivity : ToolBarActivity(), LocationListener {
    //variables de las plagas

    lateinit var muestreoVM: MuestreoVM
    private lateinit var detalleVM:DetalleVM
    lateinit var plantaVM:PlantaVM
    /**
     * 1 means the pest is part of this muestreo. Each block below runs only for active pests.
     */
    var plaga_7=1 //variable para conocer si la plaga 7 está en el muestreo
    var plaga_9=1 //variable para conocer si la plaga 9 está en el muestreo
    var plaga_12=1 //variable para conocer si la plaga 12 está en el muestreo

    //variables de los muestreos

    var plaga_7_m_id:Long=0 //variable para conocer el id del muestreo de la plaga para guardar los detalles
    var plaga_9_m_id:Long=0
    var plaga_12_m_id:Long=0

    //variables de los detalles

    private var plaga_7_mdet_id:Long=0
    private var plaga_9_mdet_id:Long=0
    private var plaga_12_mdet_id:Long=0
    /**
     * Stored as positivo for pest 9's plant row.
     */
    private var sw_plaga_9:Int=0 //variable para saber si la planta tiene la plaga o no
    private var puntosR3= mutableListOf<Int>() //lista de puntos de muestreo
    private var n_punto_r3:Int=0 //apunta al numero de punto de muestreo de la etapa R3
    private var n_planta_r3:Int=0 //apunta al numero de planta que toca tomar muestras
    /**
     * Passed unchanged into every row and may be null.
     */
    private var timeNetwork:String?=null


    /**
     * Creates one detail row per active pest for the current point and keeps its id, so the plants
     * saved next attach to it.
     */
    private fun crearRegistroDetalleR3()
    {
        if (plaga_9==1) {
            // Starts with infestation -1.0 and zero counts. generarResumenDetalleR3 overwrites
            // them from the plant rows.
            plaga_9_mdet_id = detalleVM.guardaDetalle(Detalle(plaga_9_m_id, n_punto_r3.toLong(),1, -1.0, 0, 0, 0, "", 1,
                fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))
        }
        if (plaga_7==1)
        {
            plaga_7_mdet_id=detalleVM.guardaDetalle(Detalle(plaga_7_m_id,n_punto_r3.toLong(),1,-1.0,0,0,0,"",1,
                fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))
        }
        if (plaga_12==1)
        {
            plaga_12_mdet_id=detalleVM.guardaDetalle(Detalle(plaga_12_m_id,n_punto_r3.toLong(), 1,-1.0,0, 0,0,"",1,
                fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))
        }

        // The muestreo summary visits only the points recorded here, in this order.
        puntosR3.add(n_punto_r3)
    }

    /**
     * Saves plant n_planta_r3 under each active pest's current detail, then refreshes that
     * detail's totals.
     */
    private fun savePlantaR3(dv:View)
    {
        val fechaactual=fechaHoraSiemple(Calendar.getInstance())

        if (plaga_9==1)
        {
            // toFloat and toInt throw on empty or non-numeric text. Rows for pests earlier in this
            // order stay saved, and no summary is regenerated.
            plantaVM.guarda(Planta(plaga_9_mdet_id,n_planta_r3.toLong(),sw_plaga_9,dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat(),
                fechaactual,timeNetwork, fechaactual))
        }
        if (plaga_7==1)
        {
            // For pests 7 and 12, the capture count is stored as positivo, with infestation 0.
            plantaVM.guarda(Planta(plaga_7_mdet_id,n_planta_r3.toLong(),dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt(),0f,
                fechaactual,timeNetwork, fechaactual))
        }
        if (plaga_12==1)
        {
            plantaVM.guarda(Planta(plaga_12_mdet_id,n_planta_r3.toLong(),dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt(),0f,
                fechaactual,timeNetwork, fechaactual))
        }
        generarResumenDetalleR3()

    }


    /**
     * Builds each active pest's detail totals from plants 1..n_planta_r3. Does nothing per plant
     * when n_planta_r3 is below 1.
     */
    private fun generarResumenDetalleR3()
    {

        val fechaactual=fechaHoraSiemple(Calendar.getInstance())

        var ninfestacionmax=0f
        var capturaspl7p=0f
        var capturaspl12p=0f
        var positivosPlaga9=0
        var capturasPlaga7=0
        var capturasPlaga12=0
        var plantaVM1:Planta?

        if (1<=n_planta_r3)
        {
        for (pla in 1..n_planta_r3)
        {
            if (plaga_9==1){
                plantaVM1=plantaVM.verForSecDet(pla,plaga_9_mdet_id)
                plantaVM1?.let {
                    positivosPlaga9 += plantaVM1.positivo
                    if (plantaVM1.infestacion>ninfestacionmax)
                    {
                        ninfestacionmax=plantaVM1.infestacion
                    }

                }
            }
            if (plaga_7==1)
            {

                plantaVM1=plantaVM.verForSecDet(pla,plaga_7_mdet_id)
                plantaVM1?.let {
                    capturaspl7p+=plantaVM1.positivo
                    if (plantaVM1.positivo>0) {
                        capturasPlaga7++
                    }

                }


            }
            if (plaga_12==1)
            {


                plantaVM1=plantaVM.verForSecDet(pla,plaga_12_mdet_id)
                plantaVM1?.let {
                    capturaspl12p+=plantaVM1.positivo
                    if (plantaVM1.positivo>0) {
                        capturasPlaga12++
                    }

                }
            }

        }
        }

        if (plaga_9==1)
        {
            val planta1=plantaVM.ForDetalle(plaga_9_mdet_id)
            val json:String
            // The detail keeps its plant rows as Gson JSON, or an empty string when there are
            // none.
            if (planta1!=null) {
                json = Gson().toJsonTree(planta1).toString()
            }
            else
                json=""
            detalleVM.updateDetalle(plaga_9_mdet_id,positivosPlaga9,ninfestacionmax,fechaactual,json)
        }
        if (plaga_7==1)
        {
            val planta1=plantaVM.ForDetalle(plaga_7_mdet_id)
            val json:String
            if (planta1!=null) {
                json = Gson().toJsonTree(planta1).toString()
            }
            else
                json=""
            // For pests 7 and 12, the total captures go in the positivo slot and the count of
            // plants with captures goes in the infestation slot. For example, captures 0, 2 and 3
            // give 5 and 2.0.
            detalleVM.updateDetalle(plaga_7_mdet_id,capturaspl7p.toInt(),capturasPlaga7.toFloat(),fechaactual,json)

        }
        if (plaga_12==1)
        {
            val planta1=plantaVM.ForDetalle(plaga_12_mdet_id)
            val json:String
            if (planta1!=null) {
                json = Gson().toJsonTree(planta1).toString()
            }
            else
                json=""
            detalleVM.updateDetalle(plaga_12_mdet_id,capturaspl12p.toInt(),capturasPlaga12.toFloat(),fechaactual,json)
        }


    }

    /**
     * Builds each active pest's muestreo totals from every recorded point. It also adds up the
     * time between consecutive points as the duration.
     */
    private fun generarResumenMuestreoR3()
    {
        val fechaactual=fechaHoraSiemple(Calendar.getInstance())


        var avancenumericodorsal=""
        var avancenumericogallina=""
        var avancenumericodiabrotica=""
        var infestacionp9=0f
        var capturaspl7=0
        var capturaspl7p=0f
        var capturaspl12=0
        var capturaspl12p=0f
        var capturaspl9=0f
        var capturaspl9p=0f
        var positivosPlaga9=0
        var positivosPlaga7=0
        var totaldorsal=0
        var totalgallina=0
        var totaldiabrotica=0
        var positivosPlaga12=0
        var detalle: Detalle?
        var detalleplanta:MutableList<Planta>?


        for (punto in puntosR3)
        {

            if (plaga_9==1)
            {
                detalle=detalleVM.verDetalleForSecMues(punto,plaga_9_m_id)
                detalle?.let {
                    detalleplanta=plantaVM.ForDetalle(detalle.id)
                    detalleplanta?.let {
                        for (planta in detalleplanta!!)
                        {
                            // For pest 9, positivo is the presence flag, so this counts plants
                            // with the pest rather than captures.
                            capturaspl9+=planta.positivo
                            if (planta.positivo > 0) {
                                totalgallina++
                            }
                        }

                    }
                    if (detalle.positivo > 0) {
                        positivosPlaga9++
                    }
                    infestacionp9+=detalle.infestacion

                    // Point 1 only sets the starting timestamp. Every later point parses the
                    // previous timestamp, so point 1 must come first in puntosR3, or parse gets an
                    // empty string and throws.
                    if (punto==1)
                    {
                        avancenumericogallina = detalle.created
                    }
                    else
                    {

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        val c1 = Calendar.getInstance()
                        val c2 = Calendar.getInstance()

                        c1.time = format.parse(avancenumericogallina)
                        c2.time = format.parse(detalle.created)

                        val diff= ((c2.time.time - c1.time.time)/1000)

                        // Elapsed minutes since the previous point, rounded to 4 decimals. For
                        // example, 10:00:00 then 10:02:30 gives 150 s, which adds 2.5.
                        capturaspl9p+=(diff.toFloat()/60).format(4).toFloat()
                        avancenumericogallina = detalle.created
                    }

                }
            }
            if (plaga_7==1)
            {
                detalle=detalleVM.verDetalleForSecMues(punto,plaga_7_m_id)
                detalle?.let {
                    detalleplanta=plantaVM.ForDetalle(detalle.id)
                    detalleplanta?.let {
                        for (planta in detalleplanta!!)
                        {
                            capturaspl7+=planta.positivo
                            if (planta.positivo > 0) {
                                totaldorsal++
                            }
                        }

                    }
                    if (detalle.positivo > 0) {
                        positivosPlaga7++
                    }
                    if (punto==1)
                    {
                        avancenumericodorsal = detalle.created
                    }
                    else
                    {

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        val c1 = Calendar.getInstance()
                        val c2 = Calendar.getInstance()

                        c1.time = format.parse(avancenumericodorsal)
                        c2.time = format.parse(detalle.created)

                        val diff= ((c2.time.time - c1.time.time)/1000)

                        capturaspl7p+=(diff.toFloat()/60).format(4).toFloat()
                        avancenumericodorsal = detalle.created
                    }
                }
            }
            if (plaga_12==1)
            {
                detalle=detalleVM.verDetalleForSecMues(punto,plaga_12_m_id)
                detalle?.let {
                    detalleplanta=plantaVM.ForDetalle(detalle.id)
                    detalleplanta?.let {
                        for (planta in detalleplanta!!)
                        {
                            capturaspl12+=planta.positivo

                            if (planta.positivo > 0) {
                                totaldiabrotica++
                            }
                        }

                    }
                    if (detalle.positivo > 0) {
                        positivosPlaga12++
                    }

                    if (punto==1)
                    {
                        avancenumericodiabrotica = detalle.created
                    }
                    else
                    {

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        val c1 = Calendar.getInstance()
                        val c2 = Calendar.getInstance()

                        c1.time = format.parse(avancenumericodiabrotica)
                        c2.time = format.parse(detalle.created)

                        val diff= ((c2.time.time - c1.time.time)/1000)

                        capturaspl12p+=(diff.toFloat()/60).format(4).toFloat()
                        avancenumericodiabrotica = detalle.created
                    }

                }
            }


        }
        if (plaga_9==1)
        {
            // Percentages assume 25 plants in 5 points. For example, 5 plants with the pest gives
            // 20%, and 2 positive points gives 40%. Mean infestation is the sum over 5.
            val porcgallin=if (positivosPlaga9>0) ((totalgallina.toFloat()/25.0f)*100.0f) else 0.0f
            val ppgallina=if (positivosPlaga9>0) (positivosPlaga9.toFloat()/5.0f)*100.0f else 0.0f
            // Without positive infestation the result is 0 instead of a negative average from the
            // -1.0 starting values.
            val finfestacionp9=if (infestacionp9>0) infestacionp9/5.toFloat() else 0.0f
            muestreoVM.updateDuracion(plaga_9_m_id,capturaspl9p)
            muestreoVM.updateResumenes(plaga_9_m_id,25,totalgallina,porcgallin,ppgallina,finfestacionp9,capturaspl9.toInt())

        }
        if (plaga_7==1)
        {
            val porcdorsal=if (positivosPlaga7>0) (totaldorsal.toFloat()/25.0f)*100.0f else 0.0f
            val ppdorsal=if (positivosPlaga7>0) positivosPlaga7.toFloat()/5.0f*100.0f else 0.0f
            muestreoVM.updateDuracion(plaga_7_m_id,capturaspl7p)
            muestreoVM.updateResumenes(plaga_7_m_id,25,totaldorsal,porcdorsal,ppdorsal,0f,capturaspl7)
        }
        if (plaga_12==1)
        {
            val porcdiabrotica=if (positivosPlaga12>0) (totaldiabrotica.toFloat()/25.0f)*100.0f else 0.0f
            val ppdiabrotica=if (positivosPlaga12>0) (positivosPlaga12.toFloat()/5.0f)*100.0f else 0.0f
            muestreoVM.updateDuracion(plaga_12_m_id,capturaspl12p)
            muestreoVM.updateResumenes(plaga_12_m_id,25,totaldiabrotica,porcdiabrotica,ppdiabrotica,0f,capturaspl12)
        }

        // Runs after every active pest's muestreo has been updated.
        printResumenMuestreoR3()
    }


}
