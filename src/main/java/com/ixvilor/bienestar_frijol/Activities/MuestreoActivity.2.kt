package com.ixvilor.bienestar_frijol.Activities

import android.app.ProgressDialog
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.ixvilor.bienestar_frijol.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.format
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import java.util.Calendar

class MuestreoActivity : ToolBarActivity(),LocationListener {

    private lateinit var resumenVM:ResumenVM
    private lateinit var muestreoVM:MuestreoVM
    private lateinit var detalleVM: DetalleVM
    private lateinit var plantaVM:PlantaVM
    private lateinit var fenologiaVM:FenologiaVM
    private lateinit var campoVM: CampoVM
    private lateinit var locationManager:LocationManager
    private lateinit var progress: ProgressDialog
    lateinit var pross: ProgressDialog
    private var campo_id: Long = 0
    var resumen_id: Long = 0
    var fenologia_id: Long = 0
    var plaga_1_m_id: Long = 0
    var plaga_2_m_id: Long = 0
    var plaga_3_m_id: Long = 0
    var plaga_4_m_id: Long = 0
    var plaga_5_m_id: Long = 0
    var plaga_6_m_id: Long = 0
    var plaga_7_m_id: Long = 0
    var plaga_8_m_id: Long = 0
    var plaga_9_m_id: Long = 0
    var plaga_10_m_id: Long = 0
    var plaga_11_m_id: Long = 0
    var plaga_12_m_id: Long = 0
    var plaga_13_m_id: Long = 0
    private var plaga_1_mdet_id:Long = 0
    private var plaga_2_mdet_id:Long = 0
    private var plaga_3_mdet_id:Long = 0
    private var plaga_4_mdet_id:Long = 0
    private var plaga_5_mdet_id:Long = 0
    private var plaga_6_mdet_id:Long = 0
    private var plaga_7_mdet_id:Long = 0
    private var plaga_8_mdet_id:Long = 0
    private var plaga_9_mdet_id:Long = 0
    private var plaga_10_mdet_id:Long = 0
    private var plaga_11_mdet_id:Long = 0
    private var plaga_12_mdet_id:Long = 0
    private var plaga_13_mdet_id:Long = 0

    private var p3_det_id:Long = 0
    private var p4_det_id:Long = 0
    private var p5_det_id:Long = 0
    private var p6_det_id:Long = 0
    private var p10_det_id:Long = 0

    private lateinit var fenologiaAdapter: FenologiaAdapter

    /**
     * These hold the point numbers already sampled on each route, in ascending order starting at
     * 1. They are filled only when a saved summary is restored.
     */
    private val puntos: MutableList<Int> = mutableListOf()
    private val puntosR2: MutableList<Int> = mutableListOf()
    private val puntosR3: MutableList<Int> = mutableListOf()
    private val puntosR4: MutableList<Int> = mutableListOf()
    private val puntosR5: MutableList<Int> = mutableListOf()

    var plantas = 0
    var plantas_r2 = 0
    var plantas_r3 = 0
    var plantas_r4 = 0
    var plantas_r5 = 0
    private var total_plagas = 0
    /**
     * The pest flags are 1 when a pest takes part in the sampling and 0 when it does not. They
     * start at 1 but are always replaced in onCreate, first from preferences and then from a
     * restored summary.
     */
    var plaga_1 = 1
    var plaga_2 = 1
    var plaga_3 = 1
    var plaga_4 = 1
    var plaga_7 = 1
    var plaga_8 = 1
    var plaga_9 = 1
    var plaga_10 = 1
    var plaga_11 = 1
    var plaga_12 = 1
    var plaga_13 = 1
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
    private var ubicacion_name:String? = null

    /**
     * n_punto/n_planta pairs mark where sampling resumes on each route. Route 2 tracks only a
     * point.
     */
    private var n_punto = 0
    private var n_planta = 0
    private var n_punto_r2 = 0
    private var n_punto_r3 = 0
    private var n_planta_r3 = 0
    private var n_punto_r4 = 0
    private var n_planta_r4 = 0
    private var n_punto_r5 = 0
    private var n_planta_r5 = 0

    private var qr_lat = 0.0
    private var qr_lon = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muestreo)

        progress = progressDialog(this, R.string.com_title_desc, R.string.com_msj_desc, false)
        pross = progressDialog(this, R.string.msj_tit_insert, R.string.msj_insert, false)


        toolbarToLoad(findViewById<Toolbar>(R.id.toolbar), "Formulario")
        enableHomeDisplay(true)

        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        muestreoVM = ViewModelProviders.of(this).get(MuestreoVM::class.java)
        detalleVM = ViewModelProviders.of(this).get(DetalleVM::class.java)
        plantaVM = ViewModelProviders.of(this).get(PlantaVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)


        permisos()

        // Without a campo_id extra this is 0. If campoVM.ver returns null, the coordinates stay at
        // 0.0 and the field and position labels are left untouched.
        campo_id = intent.getLongExtra("campo_id",0)
        val campoIntent = campoVM.ver(campo_id)
        if (campoIntent != null){
            qr_lat = campoIntent.latitud
            qr_lon = campoIntent.longitud

            val tv_campo = findViewById<TextView>(R.id.tvCampo)
            val tv_geopos = findViewById<TextView>(R.id.tvGeopos)

            tv_campo.text = campoIntent.name
            ubicacion_name = campoIntent.name
            // Coordinates are shown with 5 decimals.
            tv_geopos.text = "${campoIntent.latitud.format(5)} , ${campoIntent.longitud.format(5)}"
        }

        findViewById<TextView>(R.id.tvFecha).text = Calendar.getInstance().fechaCompleta()

        findViewById<Spinner>(R.id.spFormFenologia).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                fenologia_id = 0
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The fenologia id is read from a hidden TextView in the selected row rather than
                // from position or id. toLong() throws if that text is not a number.
                fenologia_id = view.findViewById<TextView>(R.id.tvSpinnerFenoID).text.toString().toLong()
            }
        }
        // A null result from the view model becomes an empty list, so the adapter never receives
        // null.
        fenologiaAdapter = FenologiaAdapter(activity = this, resource = R.layout.sp_fenologia, objects = fenologiaVM.getAllelementos() ?: emptyList())
        findViewById<Spinner>(R.id.spFormFenologia).adapter = fenologiaAdapter


        findViewById<ImageButton>(R.id.btnConfigProblemas).setOnClickListener { createDialogConfig() }


        // Each route's add button opens its dialog only when at least one pest is selected
        // (total_plagas > 0). Otherwise it shows an attention alert.
        findViewById<ImageButton>(R.id.btnView).setOnClickListener {
            resumenVM.verResumen(resumen_id)
            if(total_plagas>0) {
                createDialogAdd()
            } else {
                alertDialog(
                        activity = this,
                        title = R.string.com_title_atencion,
                        mensaje = R.string.com_msj_NoPlagasSeleccioandas
                )!!.show()
            }
        }


        findViewById<ImageButton>(R.id.btnViewR2).setOnClickListener {
            if(total_plagas>0) {
                createDialogAddR2()
            } else {
                alertDialog(
                        activity = this,
                        title = R.string.com_title_atencion,
                        mensaje = R.string.com_msj_NoPlagasSeleccioandas
                )!!.show()
            }
        }

        findViewById<ImageButton>(R.id.btnViewR3).setOnClickListener {
            if(total_plagas>0) {
                createDialogAddR3()
            } else {
                alertDialog(
                        activity = this,
                        title = R.string.com_title_atencion,
                        mensaje = R.string.com_msj_NoPlagasSeleccioandas
                )!!.show()
            }
        }

        findViewById<ImageButton>(R.id.btnViewR4).setOnClickListener {
            if(total_plagas>0) {
                createDialogAddR4()
            } else {
                alertDialog(
                        activity = this,
                        title = R.string.com_title_atencion,
                        mensaje = R.string.com_msj_NoPlagasSeleccioandas
                )!!.show()
            }
        }

        findViewById<ImageButton>(R.id.btnViewR5).setOnClickListener {
            if(total_plagas>0) {
                createDialogAddR5()
            } else {
                alertDialog(
                        activity = this,
                        title = R.string.com_title_atencion,
                        mensaje = R.string.com_msj_NoPlagasSeleccioandas
                )!!.show()
            }
        }

        findViewById<ListView>(R.id.form_list_puntos).onItemClickListener = OnPuntosItemClickListener(this)

        findViewById<ListView>(R.id.form_list_puntosR2).setOnItemClickListener { parent, view, position, id ->

            val punto = view.findViewById<TextView>(R.id.tv_list_row_punto).text.toString().toInt()

            // The per-pest detail ids of route 2 are copied from hidden TextViews in the tapped
            // row into fields before the edit dialog opens, so createDialogEditR2 works on that
            // row's records. An empty or non-numeric text makes toLong() throw.
            p3_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga3).text.toString().toLong()
            p4_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga4).text.toString().toLong()
            p5_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga5).text.toString().toLong()
            p6_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga6).text.toString().toLong()
            p10_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga10).text.toString().toLong()

            createDialogEditR2(punto)

        }

        findViewById<ListView>(R.id.form_list_puntosR3).onItemClickListener = OnPuntosR3ItemClickListener(this)
        findViewById<ListView>(R.id.form_list_puntosR4).onItemClickListener = OnPuntosR4ItemClickListener(this)
        findViewById<ListView>(R.id.form_list_puntosR5).onItemClickListener = OnPuntosR5ItemClickListener(this)



        // The preference switches are turned into 0/1 flags before the saved summary is read. When
        // a summary is restored below, each pest flag of its routes is overwritten with whether a
        // muestreo row exists, so the stored sampling takes precedence over the current
        // preferences.
        plaga_1 = if (preferences.plaga1) 1 else 0
        plaga_2 = if (preferences.plaga2) 1 else 0
        plaga_3 = if (preferences.plaga3) 1 else 0
        plaga_4 = if (preferences.plaga4) 1 else 0
        plaga_7 = if (preferences.plaga7) 1 else 0
        plaga_8 = if (preferences.plaga8) 1 else 0
        plaga_9 = if (preferences.plaga9) 1 else 0
        plaga_10 = if (preferences.plaga10) 1 else 0
        plaga_11 = if (preferences.plaga11) 1 else 0
        plaga_12 = if (preferences.plaga12) 1 else 0
        plaga_13 = if (preferences.plaga13) 1 else 0



        // A missing extra yields 0, which is treated as a new sampling, so nothing below is
        // restored.
        resumen_id = intent.getLongExtra("resumen_id",0)

        if(resumen_id != 0L) {
            val resumen = resumenVM.verResumen(resumen_id)
            if(resumen != null) {

                //PASAR UNA VES TERMINADOS LOS PUNTOS

                when {
                    // Route 1 has 5 points of 20 plants each. A point with its 20th plant saved
                    // resumes at the next point, plant 1 (point 3, plant 20 gives point 4, plant
                    // 1). Otherwise it resumes on the following plant (point 3, plant 7 gives
                    // point 3, plant 8).
                    resumen.n_punto_r1 in 1..4 && resumen.n_planta_r1 == 20 -> {
                        n_punto = resumen.n_punto_r1 + 1
                        n_planta = 1
                    }
                    // The plantas_r1 > 0 guard means a summary with no plants recorded falls
                    // through to the else branch and keeps the stored counters unchanged.
                    resumen.n_punto_r1 in 1..4 && resumen.n_planta_r1 <20 && resumen.plantas_r1>0 -> {
                        n_punto = resumen.n_punto_r1
                        n_planta = resumen.n_planta_r1 + 1
                    }
                    // On the last point the plant counter keeps advancing up to 20. Point 5, plant
                    // 20 reaches the else branch and stays put.
                    resumen.n_punto_r1 == 5 && resumen.n_planta_r1 <20 -> {
                        n_punto = resumen.n_punto_r1
                        n_planta = resumen.n_planta_r1 + 1
                    }
                    else -> {
                        n_punto = resumen.n_punto_r1
                        n_planta = resumen.n_planta_r1
                    }
                }


                plantas = resumen.plantas_r1

                // 100 is 5 points × 20 plants, the whole route, so no further plants can be added
                // to route 1.
                if (plantas ==100 ){
                    val btnR1 = findViewById<ImageButton>(R.id.btnView)
                    btnR1.isEnabled = false
                }

                // Pest 8 is restored with route 1. Its detail id is looked up for the last saved
                // point, n_punto_r1, not for the point where sampling resumes.
                val p8 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_8)
                if(p8 != null) {
                    plaga_8_m_id = p8.id


                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r1,plaga_8_m_id)
                    if(det!=null){
                        plaga_8_mdet_id = det.id
                    }

                    plaga_8 = 1
                } else { plaga_8 = 0 }

                plantas_r2 = resumen.plantas_r2
                // Route 2 has no plant counter, only points. A stored 5 means the route is
                // finished and its add button is disabled. A stored 1 is kept as is, and any other
                // value moves on to the following point.
                when(resumen.n_punto_r2) {
                    1 -> n_punto_r2 = resumen.n_punto_r2
                    5 -> {
                        val btnR1 = findViewById<ImageButton>(R.id.btnViewR2)
                        btnR1.isEnabled = false
                        n_punto_r2 = resumen.n_punto_r2
                    }
                    else -> n_punto_r2 = resumen.n_punto_r2 + 1
                }
                //CARGAR LAS PLAGAS DE REPETICION 2
                val p3 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_3)
                val p4 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_4)
                val p5 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_5)
                val p6 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_6)
                val p10 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_10)

                if(p3 != null) {
                    plaga_3_m_id = p3.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2,plaga_3_m_id)
                    if(det!=null){
                        plaga_3_mdet_id = det.id
                    }
                    plaga_3 = 1
                } else { plaga_3 = 0 }

                if(p4 != null) {
                    plaga_4_m_id = p4.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2,plaga_4_m_id)
                    if(det!=null){
                        plaga_4_mdet_id = det.id
                    }
                    plaga_4 = 1
                } else { plaga_4 = 0 }

                if(p5 != null) {
                    plaga_5_m_id = p5.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2,plaga_5_m_id)
                    if(det!=null){
                        plaga_5_mdet_id = det.id
                    }
                    plaga_3 = 1
                } else { plaga_3 = 0 }

                if(p6 != null) {
                    plaga_6_m_id = p6.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2,plaga_6_m_id)
                    if(det!=null){
                        plaga_6_mdet_id = det.id
                    }
                    plaga_3 = 1
                } else { plaga_3 = 0 }

                if(p10 != null) {
                    plaga_10_m_id = p10.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2,plaga_10_m_id)
                    if(det!=null){
                        plaga_10_mdet_id = det.id
                    }
                    plaga_10 = 1
                } else { plaga_10 = 0 }


                when {
                    // Same resume rule as route 1, but with 5 plants per point (point 2, plant 5
                    // gives point 3, plant 1).
                    resumen.n_punto_r3 in 1..4 && resumen.n_planta_r3 == 5 -> {
                        n_punto_r3 = resumen.n_punto_r3 + 1
                        n_planta_r3 = 1
                    }
                    resumen.n_punto_r3 in 1..4 && resumen.n_planta_r3 <5 && resumen.plantas_r3>0 -> {
                        n_punto_r3 = resumen.n_punto_r3
                        n_planta_r3 = resumen.n_planta_r3 + 1
                    }
                    resumen.n_punto_r3 == 5 && resumen.n_planta_r3 <5 -> {
                        n_punto_r3 = resumen.n_punto_r3
                        n_planta_r3 = resumen.n_planta_r3 + 1
                    }
                    else -> {
                        n_punto_r3 = resumen.n_punto_r3
                        n_planta_r3 = resumen.n_planta_r3
                    }
                }

                plantas_r3 = resumen.plantas_r3

                // 25 is 5 points × 5 plants, the full route 3.
                if (plantas_r3 ==25 ){
                    val btnR1 = findViewById<ImageButton>(R.id.btnViewR3)
                    btnR1.isEnabled = false
                }

                // Pests 9, 7 and 12 belong to route 3, keyed on the stored n_punto_r3.
                val p9 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_9)
                val p7 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_7)
                val p12 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_12)

                if(p9 != null) {
                    plaga_9_m_id = p9.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r3,plaga_9_m_id)
                    if(det!=null){
                        plaga_9_mdet_id = det.id
                    }
                    plaga_9 = 1
                } else { plaga_9 = 0 }

                if(p7 != null) {
                    plaga_7_m_id = p7.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r3,plaga_7_m_id)
                    if(det!=null){
                        plaga_7_mdet_id = det.id
                    }
                    plaga_7 = 1
                } else { plaga_7 = 0 }

                if(p12 != null) {
                    plaga_12_m_id = p12.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r3,plaga_12_m_id)
                    if(det!=null){
                        plaga_12_mdet_id = det.id
                    }
                    plaga_12 = 1
                } else { plaga_12 = 0 }


                when {
                    // Same resume rule, with 32 plants per point (point 1, plant 32 gives point 2,
                    // plant 1).
                    resumen.n_punto_r4 in 1..4 && resumen.n_planta_r4 == 32 -> {
                        n_punto_r4 = resumen.n_punto_r4 + 1
                        n_planta_r4 = 1
                    }
                    resumen.n_punto_r4 in 1..4 && resumen.n_planta_r4 <32 && resumen.plantas_r4>0 -> {
                        n_punto_r4 = resumen.n_punto_r4
                        n_planta_r4 = resumen.n_planta_r4 + 1
                    }
                    resumen.n_punto_r4 == 5 && resumen.n_planta_r4 <32 -> {
                        n_punto_r4 = resumen.n_punto_r4
                        n_planta_r4 = resumen.n_planta_r4 + 1
                    }
                    else -> {
                        n_punto_r4 = resumen.n_punto_r4
                        n_planta_r4 = resumen.n_planta_r4
                    }
                }

                plantas_r4 = resumen.plantas_r4

                // 160 is 5 points × 32 plants, the full route 4.
                if (plantas_r4 ==160 ){
                    val btnR1 = findViewById<ImageButton>(R.id.btnViewR4)
                    btnR1.isEnabled = false
                }

                // Pests 2, 11 and 13 belong to route 4, keyed on the stored n_punto_r4.
                val p2 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_2)
                val p11 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_11)
                val p13 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_13)

                if(p2 != null) {
                    plaga_2_m_id = p2.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r4,plaga_2_m_id)
                    if(det!=null){
                        plaga_2_mdet_id = det.id
                    }
                    plaga_2 = 1
                } else { plaga_2 = 0 }

                if(p11 != null) {
                    plaga_11_m_id = p11.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r4,plaga_11_m_id)
                    if(det!=null){
                        plaga_11_mdet_id = det.id
                    }
                    plaga_11 = 1
                } else { plaga_11 = 0 }

                if(p13 != null) {
                    plaga_13_m_id = p13.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r4,plaga_13_m_id)
                    if(det!=null){
                        plaga_13_mdet_id = det.id
                    }
                    plaga_13 = 1
                } else { plaga_13 = 0 }


                when {
                    // Route 5 has only 2 points of 25 plants. Point 1, plant 25 moves to point 2,
                    // plant 1. Point 2, plant 25 reaches the else branch and stays.
                    resumen.n_punto_r5 == 1 && resumen.n_planta_r5 == 25 -> {
                        n_punto_r5 = resumen.n_punto_r5 + 1
                        n_planta_r5 = 1
                    }
                    resumen.n_punto_r5 == 1 && resumen.n_planta_r5 <25 && resumen.plantas_r5>0 -> {
                        n_punto_r5 = resumen.n_punto_r5
                        n_planta_r5 = resumen.n_planta_r5 + 1
                    }
                    resumen.n_punto_r5 == 2 && resumen.n_planta_r5 <25 -> {
                        n_punto_r5 = resumen.n_punto_r5
                        n_planta_r5 = resumen.n_planta_r5 + 1
                    }
                    else -> {
                        n_punto_r5 = resumen.n_punto_r5
                        n_planta_r5 = resumen.n_planta_r5
                    }
                }

                plantas_r5 = resumen.plantas_r5

                // 50 is 2 points × 25 plants, the full route 5.
                if (plantas_r5 ==50 ){
                    val btnR1 = findViewById<ImageButton>(R.id.btnViewR5)
                    btnR1.isEnabled = false
                }

                // Pest 1 is the only pest of route 5, keyed on the stored n_punto_r5.
                val p1 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_1)

                if(p1 != null) {
                    plaga_1_m_id = p1.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r5,plaga_1_m_id)
                    if(det!=null){
                        plaga_1_mdet_id = det.id
                    }
                    plaga_1 = 1
                } else { plaga_1 = 0 }




                //CARGAR PUNTOS TERMINADOS
                if(resumen.plantas_r1 >0) {
                    for (p in 1..resumen.n_punto_r1)
                        puntos.add(p)
                }
                if(resumen.plantas_r2 >0) {
                    for (p in 1..resumen.n_punto_r2)
                        puntosR2.add(p)
                }
                if(resumen.plantas_r3 >0) {
                    for (p in 1..resumen.n_punto_r3)
                        puntosR3.add(p)
                }
                if(resumen.plantas_r4 >0) {
                    for (p in 1..resumen.n_punto_r4)
                        puntosR4.add(p)
                }
                if(resumen.plantas_r5>0) {
                    for (p in 1..resumen.n_punto_r5)
                        puntosR5.add(p)
                }


                printResumenMuestreoR1()
                printResumenMuestreoR2()
                printResumenMuestreoR3()
                printResumenMuestreoR4()
                printResumenMuestreoR5()

                // Once a saved sampling is reopened, the pest configuration is locked, so the
                // selected pests stay consistent with the rows already stored.
                findViewById<ImageButton>(R.id.btnConfigProblemas).isEnabled = false
            }

        }

        findViewById<Button>(R.id.btnChangeRuta1).setOnClickListener { activarRuta1() }
        findViewById<Button>(R.id.btnChangeRuta2).setOnClickListener { activarRuta2() }
        findViewById<Button>(R.id.btnChangeRuta3).setOnClickListener { activarRuta3() }
        findViewById<Button>(R.id.btnChangeRuta4).setOnClickListener { activarRuta4() }
        findViewById<Button>(R.id.btnChangeRuta5).setOnClickListener { activarRuta5() }

        // These calls run after the restore block, so they see the flags, ids and point lists as
        // restored from the summary. For a new sampling they see only the preference flags.
        inicioProblemas()
        getDetallesR1()
        getDetallesR2()
        getDetallesR3()
        getDetallesR4()
        getDetallesR5()
        findViewById<Button>(R.id.btnGuardar).setOnClickListener(OnGuardarClickListener(this))
    }

}
