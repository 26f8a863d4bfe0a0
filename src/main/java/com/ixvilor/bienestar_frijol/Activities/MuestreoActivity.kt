/*
 * Records a crop pest-sampling session across five routes. Each route has its own add and edit
 * dialogs, point list and running totals. onCreate gets the view models and reads which pests are
 * enabled from preferences. When a resumen_id extra is present, it also restores each route's
 * counters, record ids and point lists from the stored rows. An add save first creates the Resumen
 * and the missing per-pest Muestreo rows. It then opens a Detalle at a point's first plant and
 * stores a Planta per enabled pest; route 2 stores Detalle rows per point instead. Finally it
 * recomputes the Detalle and Muestreo totals and saves progress. onLocationChanged supplies the
 * position, accuracy and fix time that these saves check and store.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.ixvilor.bienestar_frijol.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_frijol.Adapters.RowsAdapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR2Adapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR3Adapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR4Adapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR5Adapter
import com.ixvilor.bienestar_frijol.App.accuracy_permitida
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.Entities.Detalle
import com.ixvilor.bienestar_frijol.DB.Entities.Muestreo
import com.ixvilor.bienestar_frijol.DB.Entities.Planta
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.Utileria
import com.ixvilor.bienestar_frijol.Util.adWarningOut
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.fechaHoraSimple
import com.ixvilor.bienestar_frijol.Util.fechaSiemple
import com.ixvilor.bienestar_frijol.Util.format
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_muestreo.*
import kotlinx.android.synthetic.main.dialog_form_r2.view.*
import kotlinx.android.synthetic.main.dialog_form_r4.view.*

class MuestreoActivity : ToolBarActivity(), LocationListener {

    // Reads and writes the per-pest Muestreo rows. verMuestreoPlaga finds one by resumen_id and
    // pest catalog id. updateResumenes and updateDuracion store the totals and the walking time
    // that each route's summary routine computes.
    lateinit var muestreoVM: MuestreoVM
    // Holds the session row. guardaResumen creates it, and verResumen loads it when the screen
    // resumes a session. The updateActualizaAvanceR1 to R5 calls store each route's point, plant
    // and count after a save, and onCreate reads those values back.
    lateinit var resumenVM: ResumenVM
    // Stores one Planta per sampled plant and pest. verForSecDet finds a plant by its sequence
    // number inside a Detalle, ForDetalle lists every plant of a Detalle, and updateIdSec rewrites
    // a plant during an edit.
    lateinit var plantaVM: PlantaVM

    private lateinit var progress: ProgressDialog
    // Used once in onCreate to look up the field named by the campo_id extra. That field supplies
    // the target coordinates for the distance display, and the name shown in the header and in the
    // exit warning.
    private lateinit var campoVM: CampoVM
    /**
     * Adapters and view models below are lateinit and are assigned before first use.
     */
    private lateinit var detalleAdapter: RowsAdapter
    private lateinit var detalleAdapterR2: RowsR2Adapter
    private lateinit var detalleAdapterR3: RowsR3Adapter
    private lateinit var detalleAdapterR4: RowsR4Adapter
    private lateinit var detalleAdapterR5: RowsR5Adapter
    private lateinit var fenologiaAdapter: FenologiaAdapter
    // Stores one Detalle per point and pest. guardaDetalle returns the new row id.
    // verDetalleForSecMues finds a point's row by point number and Muestreo id. updateDetalle and
    // updateCoordenadas overwrite its totals, plant JSON and position.
    private lateinit var detalleVM: DetalleVM
    // Supplies allelementos, the list behind the fenology spinner adapter built in onCreate.
    private lateinit var fenologiaVM: FenologiaVM

    /**
     * Separate from progress above; both are lateinit and must be assigned before use.
     */
    lateinit var pross: ProgressDialog

    lateinit var adPlantas: AlertDialog
    // Every add and edit dialog builder stores its dialog here. The close and save handlers call
    // adForm.dismiss(), which closes the dialog most recently assigned. Opening a second form
    // before the first is closed leaves the first without a way to be dismissed through this
    // field.
    private lateinit var adForm: AlertDialog
    private var adFormEdit: AlertDialog? = null
    // Created by createDialogInfo each time the menu entry is chosen, and dismissed by that
    // dialog's close icon.
    private lateinit var adInfo: AlertDialog
    // Created by createDialogConfig, whose close icon dismisses it. Its switches change the plaga
    // flags immediately; there is no separate confirm step.
    private lateinit var adConfig: AlertDialog

    //Muestreo IDs
    var p1_det_id: Long = 0
    // The p*_det_id fields hold the Detalle id of the point being edited. The route 2 list click
    // sets p3, p4, p5, p6 and p10 from hidden columns of the tapped row. createDialogEdit reads
    // p8, createDialogEditR3 reads p7, p9 and p12, createDialogEditR4 reads p2, p11 and p13, and
    // createDialogEditR5 reads p1. Those are public, and the list listeners for routes 1, 3, 4 and
    // 5 receive this activity.
    var p2_det_id: Long = 0
    private var p3_det_id: Long = 0
    private var p4_det_id: Long = 0
    private var p5_det_id: Long = 0
    private var p6_det_id: Long = 0
    var p7_det_id: Long = 0
    var p8_det_id: Long = 0
    var p9_det_id: Long = 0
    private var p10_det_id: Long = 0
    var p11_det_id: Long = 0
    var p12_det_id: Long = 0
    var p13_det_id: Long = 0

    // plaga_N_m_id is the Muestreo id of pest N in this session. It is 0 until NewMuestreoPlagas
    // creates the row or onCreate restores it. A value of 0 is what makes NewMuestreoPlagas create
    // the row, so these must not be reset while a session is open.
    var plaga_1_m_id: Long = 0
    // plaga_N_mdet_id is the Detalle id of the point currently being filled for pest N.
    // crearRegistroDetalle* replaces it when a new point opens. savePlanta* attaches plants to it,
    // and updateCoordenadas* writes the point's position to it.
    private var plaga_1_mdet_id: Long = 0
    var plaga_2_m_id: Long = 0
    private var plaga_2_mdet_id: Long = 0
    var plaga_3_m_id: Long = 0
    private var plaga_3_mdet_id: Long = 0
    var plaga_4_m_id: Long = 0
    private var plaga_4_mdet_id: Long = 0
    var plaga_5_m_id: Long = 0
    private var plaga_5_mdet_id: Long = 0
    var plaga_6_m_id: Long = 0
    private var plaga_6_mdet_id: Long = 0
    var plaga_7_m_id: Long = 0
    private var plaga_7_mdet_id: Long = 0
    var plaga_8_m_id: Long = 0
    private var plaga_8_mdet_id: Long = 0
    var plaga_9_m_id: Long = 0
    private var plaga_9_mdet_id: Long = 0
    var plaga_10_m_id: Long = 0
    private var plaga_10_mdet_id: Long = 0
    var plaga_11_m_id: Long = 0
    private var plaga_11_mdet_id: Long = 0
    var plaga_12_m_id: Long = 0
    private var plaga_12_mdet_id: Long = 0
    var plaga_13_m_id: Long = 0
    private var plaga_13_mdet_id: Long = 0

    // Switch states, 0 or 1, of the form dialog currently open. The add and edit builders reset
    // them to 0, and the switch listeners set them. crearRegistroDetalleR2, editDetalleR2,
    // savePlantaR3 and editPlantaR3 store them as the positive value.
    private var sw_plaga_4 = 0
    private var sw_plaga_6 = 0
    private var sw_plaga_9 = 0
    private var sw_plaga_10 = 0

    /**
     * Point numbers sampled on each route; the lists are mutable and filled in place.
     */
    private var puntos: MutableList<Int> = mutableListOf()
    // A point number is appended to these lists when that point's first record is created, and
    // onCreate refills them as 1..n_punto on resume. The summary routines walk them in ascending
    // order. The adapters get a reversed view, so the newest point is listed first.
    private var puntosR2: MutableList<Int> = mutableListOf()
    private var puntosR3: MutableList<Int> = mutableListOf()
    private var puntosR4: MutableList<Int> = mutableListOf()
    private var puntosR5: MutableList<Int> = mutableListOf()


    // Id of the Resumen row. 0 means no session exists yet. In that case the first add on any
    // route calls nuevoResumen first, and back navigation leaves without the pending-record
    // warning.
    var resumen_id: Long = 0
    // Set from the selected fenology row's hidden id text. It goes back to 0 when the spinner
    // reports nothing selected.
    var fenologia_id: Long = 0
    // plaga_N is 1 when pest N is sampled in this session and 0 when it is not. The forms, saves
    // and summaries branch on these flags, and inicioProblemas adds them up. There are no plaga_5
    // or plaga_6 flags: pests 5 and 6 are recorded together with pest 3 and follow plaga_3.
    var plaga_1: Int = 1
    var plaga_2: Int = 1
    var plaga_3: Int = 1
    var plaga_4: Int = 1
    // Assigned only in inicioProblemas, which onCreate calls. The five add buttons refuse to open
    // a dialog while it is 0. verificarActivos shows its own sum in the problems field but does
    // not write it here.
    private var total_plagas: Int = 0
    var plaga_7: Int = 1
    var plaga_8: Int = 1
    var plaga_9: Int = 1
    var plaga_10: Int = 1
    var plaga_11: Int = 1
    var plaga_12: Int = 1
    var plaga_13: Int = 1
    // Pest catalog ids. They are stored in each new Muestreo and used to find it again through
    // verMuestreoPlaga. The suffix is this screen's pest index, not the catalog id; for example,
    // pest 1 is stored under 5 and pest 8 under 25.
    private val plaga_id_sys_1: Long = 5
    private val plaga_id_sys_2: Long = 6
    private val plaga_id_sys_3: Long = 3
    private val plaga_id_sys_4: Long = 4
    private val plaga_id_sys_5: Long = 23
    private val plaga_id_sys_6: Long = 24
    private val plaga_id_sys_7: Long = 7
    private val plaga_id_sys_8: Long = 25
    private val plaga_id_sys_9: Long = 8
    private val plaga_id_sys_10: Long = 11
    private val plaga_id_sys_11: Long = 12
    private val plaga_id_sys_12: Long = 13
    private val plaga_id_sys_13: Long = 14
    // Comes from the campo_id intent extra and is 0 when the extra is missing. It is written into
    // the new Resumen and into every Muestreo this screen creates.
    private var campo_id: Long = 0
    // The plantas fields count the records saved on each route, and the add handlers compare them
    // with the point boundaries. Route 1 uses 20 plants per point up to 100, route 3 uses 5 up to
    // 25, route 4 uses 32 up to 160, and route 5 uses 25 up to 50. plantas_r2 counts points, up to
    // 5.
    var plantas: Int = 0
    var plantas_r2: Int = 0
    var plantas_r3: Int = 0
    var plantas_r4: Int = 0
    var plantas_r5: Int = 0
    // Field name shown in the exit warning of onSupportNavigateUp and onKeyDown. It stays empty
    // when the field lookup in onCreate finds nothing.
    private var ubicacion_name: String = ""
    // The n_punto and n_planta fields are the point and the plant within that point that the next
    // save will use. They are shown in each route's header, start at 1, and are advanced by the
    // add handlers after a save. Route 2 keeps only a point counter.
    private var n_punto: Int = 1
    private var n_planta: Int = 1
    private var n_punto_r2: Int = 1
    private var n_punto_r3: Int = 1
    private var n_planta_r3: Int = 1
    private var n_punto_r4: Int = 1
    private var n_planta_r4: Int = 1
    private var n_punto_r5: Int = 1
    private var n_planta_r5: Int = 1

    // Instancia de objeto ubicacion
    private lateinit var locationManager: LocationManager

    // Obtener datos de GPS
    var longitudeNetwork = -1.0
    // The last GPS fix, written by onLocationChanged. Before the first fix these fields hold 1.0
    // and -1.0, an accuracy of 999.99 and a distance of 999.0. The accuracy checks compare
    // accuracyNetwork with accuracy_permitida, so a closing plant waits until a good enough fix
    // arrives.
    var latitudeNetwork = 1.0
    var accuracyNetwork = 999.99f
    var distanceNetwork = 999.00
    // Fix time formatted by fechaHoraSimple. It is empty until the first fix and is copied into
    // created_sat of each new Resumen, Muestreo, Detalle and Planta.
    private var timeNetwork: String = ""

    // Obtener datos de posicion desde el QR
    private var qr_lat = 29.076216
    // Target position for the distance and bearing computed in onLocationChanged. onCreate
    // overwrites these defaults with the field's coordinates when the field record is found.
    private var qr_lon = -110.941825
    // Route 1 plant total, 5 points of 20, used as the denominator of the affected-plant
    // percentage in generarResumenMuestreo. generarResumenDetalleR3Edit declares a local variable
    // with the same name, which hides this field inside that method.
    private val total_plantas = 100

    // Setup order matters here. The location manager and the view models must exist before
    // permisos and the resume block use them. The plaga flags must be final, whether from
    // preferences or restored, before inicioProblemas counts them and lays out the screen. The
    // getDetalles calls then draw each route from the restored counters.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muestreo)

        progress = progressDialog(this, R.string.com_title_desc, R.string.com_msj_desc, false)
        pross = progressDialog(this, R.string.msj_tit_insert, R.string.msj_insert, false)


        toolbarToLoad(findViewById<Toolbar>(R.id.toolbar), "Formulario")
        enableHomeDisplay(true)

        // Must be assigned before permisos() runs, because permisos registers this activity for
        // GPS updates on this manager. onDestroy unregisters from the same manager.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // The view models are scoped to this activity through ViewModelProviders. They are created
        // before any lookup below, since the field lookup and the resume block read through them
        // immediately.
        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        muestreoVM = ViewModelProviders.of(this).get(MuestreoVM::class.java)
        detalleVM = ViewModelProviders.of(this).get(DetalleVM::class.java)
        plantaVM = ViewModelProviders.of(this).get(PlantaVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)


        // Starts GPS updates at once when both location permissions are already granted. Otherwise
        // it asks for them, and onRequestPermissionsResult starts the updates if the grant comes
        // back.
        permisos()

        // Without a campo_id extra this is 0. If campoVM.ver returns null, the coordinates keep
        // their defaults and the field and position labels are left untouched.
        campo_id = intent.getLongExtra("campo_id",0)
        // campoVM.ver may return null, for example when campo_id is 0 because the extra was
        // missing. The null check keeps the default target coordinates in that case.
        val campoIntent = campoVM.ver(campo_id)
        if (campoIntent != null){
            qr_lat = campoIntent.latitud
            qr_lon = campoIntent.longitud

            val tv_campo = findViewById<TextView>(R.id.tvCampo)
            val tv_geopos = findViewById<TextView>(R.id.tvGeopos)

            tv_campo.text = campoIntent.name
            ubicacion_name = campoIntent.name
            tv_geopos.text = "${campoIntent.latitud.format(5)} , ${campoIntent.longitud.format(5)}"
        }

        // Shows today's date as formatted by the fechaCompleta extension on Calendar.
        findViewById<TextView>(R.id.tvFecha).text = Calendar.getInstance().fechaCompleta()

        findViewById<Spinner>(R.id.spFormFenologia).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                fenologia_id = 0
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The id is parsed from the hidden tvSpinnerFenoID text of the selected row. That
                // text must be a plain integer, or toLong throws inside the selection callback.
                fenologia_id = view.findViewById<TextView>(R.id.tvSpinnerFenoID).text.toString().toLong()
            }
        }
        // The adapter is set after the listener, so the spinner's first automatic selection
        // already goes through the listener and fills fenologia_id.
        fenologiaAdapter = FenologiaAdapter(context = this, layout = R.layout.sp_fenologia, datos = fenologiaVM.allelementos)
        findViewById<Spinner>(R.id.spFormFenologia).adapter = fenologiaAdapter


        // Opens the pest on/off dialog. nuevoResumen and the resume block disable this button, so
        // the pest set cannot change once a session exists.
        findViewById<ImageButton>(R.id.btnConfigProblemas).setOnClickListener { createDialogConfig() }


        // Route 1 add button. The check uses total_plagas from onCreate's count. Routes 2 to 5
        // below follow the same rule: no add dialog opens while that count is 0.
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

        // Taps on the point rows of routes 1, 3, 4 and 5 are handled by listener classes that
        // receive this activity. Route 2's tap handler is written inline below.
        findViewById<ListView>(R.id.form_list_puntos).onItemClickListener = Plaga8ItemClickListener(this)

        // A route 2 row carries its point number and the Detalle ids of pests 3, 4, 5, 6 and 10 in
        // TextViews of list_rows_r2. They are parsed with toInt and toLong, so each column must
        // hold a number. An empty or non-numeric column throws before the dialog opens.
        findViewById<ListView>(R.id.form_list_puntosR2).setOnItemClickListener { parent, view, position, id ->

            val punto = view.findViewById<TextView>(R.id.tv_list_row_punto).text.toString().toInt()

            // These ids must be stored before createDialogEditR2 runs, because that dialog
            // pre-fills its fields and later saves through exactly these fields.
            p3_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga3).text.toString().toLong()
            p4_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga4).text.toString().toLong()
            p5_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga5).text.toString().toLong()
            p6_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga6).text.toString().toLong()
            p10_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga10).text.toString().toLong()

            createDialogEditR2(punto)

        }

        findViewById<ListView>(R.id.form_list_puntosR3).onItemClickListener = Plaga9ItemClickListener(this)
        findViewById<ListView>(R.id.form_list_puntosR4).onItemClickListener = Plaga2ItemClickListener(this)
        findViewById<ListView>(R.id.form_list_puntosR5).onItemClickListener = PlantaItemClickListener(this)



        // Flags start from the saved pest preferences for a new session. On resume, the blocks
        // below replace them according to which Muestreo rows exist for the stored session.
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



        // A non-zero resumen_id extra resumes an existing session. Without the extra the value is
        // 0 and the screen starts fresh.
        resumen_id = intent.getLongExtra("resumen_id",0)

        // Resume path. It restores each route's next point and plant, record ids, flags and point
        // lists from the stored Resumen and its Muestreo and Detalle rows, refreshes the result
        // labels, and locks the pest configuration.
        if(resumen_id != 0L) {
            val resumen = resumenVM.verResumen(resumen_id)
            if(resumen != null) {

                //PASAR UNA VES TERMINADOS LOS PUNTOS

                when {
                    // Computes route 1's next plant from the last saved one. Stored point 2, plant
                    // 20 means the point is closed, so sampling continues at point 3, plant 1.
                    // Stored point 2, plant 7 with plantas 27 continues at point 2, plant 8. On
                    // point 5 the plant advances while it is below 20. Any other case keeps the
                    // stored pair, for example a session whose route 1 has no plants yet.
                    resumen.n_punto_r1 in 1..4 && resumen.n_planta_r1 == 20 -> {
                        n_punto = resumen.n_punto_r1 + 1
                        n_planta = 1
                    }
                    resumen.n_punto_r1 in 1..4 && resumen.n_planta_r1 <20 && resumen.plantas_r1>0 -> {
                        n_punto = resumen.n_punto_r1
                        n_planta = resumen.n_planta_r1 + 1
                    }
                    resumen.n_punto_r1 == 5 && resumen.n_planta_r1 <20 -> {
                        n_punto = resumen.n_punto_r1
                        n_planta = resumen.n_planta_r1 + 1
                    }
                    else -> {
                        n_punto = resumen.n_punto_r1
                        n_planta = resumen.n_planta_r1
                    }
                }


                // When plantas is 100, route 1 is complete and its add button is disabled.
                plantas = resumen.plantas_r1

                if (plantas ==100 ){
                    val btnR1 = findViewById<ImageButton>(R.id.btnView)
                    btnR1.isEnabled = false
                }

                // A stored Muestreo for pest 8 means it was sampled in this session, so plaga_8
                // becomes 1 whatever the preference says. Without one the flag becomes 0. This
                // keeps the forms and summaries matched to the rows that actually exist.
                val p8 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_8)
                if(p8 != null) {
                    plaga_8_m_id = p8.id


                    // Looks up the Detalle of the last stored point, so that new plants on an
                    // unfinished point attach to that point's row.
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r1.toLong(),plaga_8_m_id)
                    if(det!=null){
                        plaga_8_mdet_id = det.id
                    }

                    plaga_8 = 1
                } else { plaga_8 = 0 }

                // Route 2 counts points, not plants, so plantas_r2 is the number of points already
                // stored.
                plantas_r2 = resumen.plantas_r2
                // Route 2 has no plant counter, only points. A stored 5 means the route is
                // finished and its add button is disabled. A stored 1 is kept while no point is
                // saved (plantas_r2 0); it and any other value move on to the following point.
                when(resumen.n_punto_r2) {
                    1 -> n_punto_r2 = if (resumen.plantas_r2 > 0) resumen.n_punto_r2 + 1 else resumen.n_punto_r2
                    5 -> {
                        val btnR2 = findViewById<ImageButton>(R.id.btnViewR2)
                        btnR2.isEnabled = false
                        n_punto_r2 = resumen.n_punto_r2
                    }
                    else -> n_punto_r2 = resumen.n_punto_r2 + 1
                }
                //CARGAR LAS PLAGAS DE REPETICION 2
                val p3 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_3)
                // Loads the route 2 pests: 3 with its companions 5 and 6, then 4 and 10. Each
                // found Muestreo restores its id and the Detalle of the stored point, and sets the
                // matching flag.
                val p4 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_4)
                val p5 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_5)
                val p6 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_6)
                val p10 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_10)

                if(p3 != null) {
                    plaga_3_m_id = p3.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2.toLong(),plaga_3_m_id)
                    if(det!=null){
                        plaga_3_mdet_id = det.id
                    }
                    plaga_3 = 1
                } else { plaga_3 = 0 }

                if(p4 != null) {
                    plaga_4_m_id = p4.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2.toLong(),plaga_4_m_id)
                    if(det!=null){
                        plaga_4_mdet_id = det.id
                    }
                    plaga_4 = 1
                } else { plaga_4 = 0 }

                // The pest 5 and pest 6 blocks write plaga_3, because pests 5 and 6 have no flags
                // of their own and follow pest 3.
                if(p5 != null) {
                    plaga_5_m_id = p5.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2.toLong(),plaga_5_m_id)
                    if(det!=null){
                        plaga_5_mdet_id = det.id
                    }
                    plaga_3 = 1
                } else { plaga_3 = 0 }

                if(p6 != null) {
                    plaga_6_m_id = p6.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2.toLong(),plaga_6_m_id)
                    if(det!=null){
                        plaga_6_mdet_id = det.id
                    }
                    plaga_3 = 1
                } else { plaga_3 = 0 }

                if(p10 != null) {
                    plaga_10_m_id = p10.id
                    val det= detalleVM.verDetalleForSecMues(resumen.n_punto_r2.toLong(),plaga_10_m_id)
                    if(det!=null){
                        plaga_10_mdet_id = det.id
                    }
                    plaga_10 = 1
                } else { plaga_10 = 0 }


                when {
                    // Same rule as route 1, with 5 plants per point. Stored point 3, plant 5
                    // continues at point 4, plant 1. Point 3, plant 2 with plantas_r3 12 continues
                    // at point 3, plant 3.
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

                // 25 plants close route 3, so its add button is disabled.
                if (plantas_r3 ==25 ){
                    val btnR3 = findViewById<ImageButton>(R.id.btnViewR3)
                    btnR3.isEnabled = false
                }

                // Route 3 pests 9, 7 and 12 are restored the same way, looking up each Detalle at
                // the stored n_punto_r3.
                val p9 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_9)
                val p7 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_7)
                val p12 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_12)

                if(p9 != null) {
                    plaga_9_m_id = p9.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r3.toLong(),plaga_9_m_id)
                    if(det!=null){
                        plaga_9_mdet_id = det.id
                    }
                    plaga_9 = 1
                } else { plaga_9 = 0 }

                if(p7 != null) {
                    plaga_7_m_id = p7.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r3.toLong(),plaga_7_m_id)
                    if(det!=null){
                        plaga_7_mdet_id = det.id
                    }
                    plaga_7 = 1
                } else { plaga_7 = 0 }

                if(p12 != null) {
                    plaga_12_m_id = p12.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r3.toLong(),plaga_12_m_id)
                    if(det!=null){
                        plaga_12_mdet_id = det.id
                    }
                    plaga_12 = 1
                } else { plaga_12 = 0 }


                when {
                    // Same rule with 32 plants per point. Stored point 1, plant 32 continues at
                    // point 2, plant 1. Point 4, plant 10 with plantas_r4 106 continues at point
                    // 4, plant 11.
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

                // 160 plants, 5 points of 32, close route 4.
                if (plantas_r4 ==160 ){
                    val btnR4 = findViewById<ImageButton>(R.id.btnViewR4)
                    btnR4.isEnabled = false
                }

                val p2 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_2)
                val p11 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_11)
                val p13 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_13)

                // Route 4 pests 2, 11 and 13 are restored using the stored n_punto_r4.
                if(p2 != null) {
                    plaga_2_m_id = p2.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r4.toLong(),plaga_2_m_id)
                    if(det!=null){
                        plaga_2_mdet_id = det.id
                    }
                    plaga_2 = 1
                } else { plaga_2 = 0 }

                if(p11 != null) {
                    plaga_11_m_id = p11.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r4.toLong(),plaga_11_m_id)
                    if(det!=null){
                        plaga_11_mdet_id = det.id
                    }
                    plaga_11 = 1
                } else { plaga_11 = 0 }

                if(p13 != null) {
                    plaga_13_m_id = p13.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r4.toLong(),plaga_13_m_id)
                    if(det!=null){
                        plaga_13_mdet_id = det.id
                    }
                    plaga_13 = 1
                } else { plaga_13 = 0 }


                when {
                    // Route 5 has two points of 25 plants, so point 1 follows the rule that points
                    // 1 to 4 follow elsewhere and point 2 follows the last-point rule. Stored
                    // point 1, plant 25 continues at point 2, plant 1. Point 2, plant 9 continues
                    // at point 2, plant 10.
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

                // 50 plants, 2 points of 25, close route 5.
                if (plantas_r5 ==50 ){
                    val btnR5 = findViewById<ImageButton>(R.id.btnViewR5)
                    btnR5.isEnabled = false
                }

                val p1 = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_1)

                // Pest 1 is route 5's only pest. Its Muestreo id and current-point Detalle are
                // restored like the others.
                if(p1 != null) {
                    plaga_1_m_id = p1.id
                    val det = detalleVM.verDetalleForSecMues(resumen.n_punto_r5.toLong(),plaga_1_m_id)
                    if(det!=null){
                        plaga_1_mdet_id = det.id
                    }
                    plaga_1 = 1
                } else { plaga_1 = 0 }




                //CARGAR PUNTOS TERMINADOS
                if(resumen.plantas_r1 >0) {
                    // Rebuilds each point list as 1..stored point when the route has at least one
                    // record. The stored point is the last one used, so a point that is started
                    // but still open is included. For example, n_punto_r1 3 gives puntos [1, 2,
                    // 3]. A route with no records keeps an empty list.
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


                // Fills the result labels from the restored Muestreo totals. Whether those labels
                // are visible is decided later, when inicioProblemas calls organizaActividad.
                printResumenMuestreoR1()
                printResumenMuestreoR2()
                printResumenMuestreoR3()
                printResumenMuestreoR4()
                printResumenMuestreoR5()

                // A resumed session keeps the pest set it was started with, so the configuration
                // button is locked.
                findViewById<ImageButton>(R.id.btnConfigProblemas).isEnabled = false
            }

        }

        // Each route button switches the visible panel. activarRuta* also disables the button of
        // the route being shown.
        findViewById<Button>(R.id.btnChangeRuta1).setOnClickListener { activarRuta1() }
        findViewById<Button>(R.id.btnChangeRuta2).setOnClickListener { activarRuta2() }
        findViewById<Button>(R.id.btnChangeRuta3).setOnClickListener { activarRuta3() }
        findViewById<Button>(R.id.btnChangeRuta4).setOnClickListener { activarRuta4() }
        findViewById<Button>(R.id.btnChangeRuta5).setOnClickListener { activarRuta5() }

        // inicioProblemas must run after the flags are final, because it counts them and chooses
        // the first route shown. The getDetalles calls then draw each route's header and list from
        // the counters restored above.
        inicioProblemas()
        getDetallesR1()
        getDetallesR2()
        getDetallesR3()
        getDetallesR4()
        getDetallesR5()
        // Saving the whole session is handled by a listener class that receives this activity.
        findViewById<Button>(R.id.btnGuardar).setOnClickListener(SaveClickListener(this))
    }

    // Counts the enabled pests into total_plagas, shows the count in the read-only problems field
    // and lays out the screen for them. For example, pests 3, 8 and 9 enabled give 3 PROBLEMA(S).
    // Pests 5 and 6 are not counted separately because they have no flags.
    private fun inicioProblemas() {
        total_plagas =
            plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_7 + plaga_8 + plaga_9 + plaga_10 + plaga_11 + plaga_12 + plaga_13
        etFormProblemas.setText(total_plagas.toString()+" PROBLEMA(S)")
        etFormProblemas.isEnabled=false
        organizaActividad()
    }

// Shows the title and result labels of the enabled pests, opens the first route that has pests,
// and hides the switch buttons of routes that have none. verificarActivos calls it again after
// each switch change in the configuration dialog, so the layout follows the flags immediately.
private fun organizaActividad(){

        // Route buttons 1 and 2 are made visible first. The block at the end of the method sets
        // the final visibility of all five from the per-route sums.
        btnChangeRuta1.visibility = View.VISIBLE
        btnChangeRuta2.visibility = View.VISIBLE
         if (plaga_1 == 1){
             lbl_tit_plaga1.visibility = View.VISIBLE
             lbl_res_plaga1.visibility = View.VISIBLE

         }else{
             lbl_tit_plaga1.visibility = View.GONE
             lbl_res_plaga1.visibility = View.GONE
         }
    if (plaga_2 == 1){
        lbl_tit_plaga2.visibility = View.VISIBLE
        lbl_res_plaga2.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga2.visibility = View.GONE
        lbl_res_plaga2.visibility = View.GONE
    }
    // Pest 3 also controls the labels of pests 5 and 6, because the three are recorded together on
    // route 2.
    if (plaga_3 == 1){
        lbl_tit_plaga3.visibility = View.VISIBLE
        lbl_res_plaga3.visibility = View.VISIBLE
        lbl_tit_plaga5.visibility = View.VISIBLE
        lbl_res_plaga5.visibility = View.VISIBLE
        lbl_tit_plaga6.visibility = View.VISIBLE
        lbl_res_plaga6.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga3.visibility = View.GONE
        lbl_res_plaga3.visibility = View.GONE
        lbl_tit_plaga5.visibility = View.GONE
        lbl_res_plaga5.visibility = View.GONE
        lbl_tit_plaga6.visibility = View.GONE
        lbl_res_plaga6.visibility = View.GONE
    }
    if (plaga_4 == 1){
        lbl_tit_plaga4.visibility = View.VISIBLE
        lbl_res_plaga4.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga4.visibility = View.GONE
        lbl_res_plaga4.visibility = View.GONE
    }
    if (plaga_7 == 1){
        lbl_tit_plaga7.visibility = View.VISIBLE
        lbl_res_plaga7.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga7.visibility = View.GONE
        lbl_res_plaga7.visibility = View.GONE
    }
    if (plaga_8 == 1){
        lbl_tit_plaga8.visibility = View.VISIBLE
        lbl_res_plaga8.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga8.visibility = View.GONE
        lbl_res_plaga8.visibility = View.GONE
    }
    if (plaga_9 == 1){
        lbl_tit_plaga9.visibility = View.VISIBLE
        lbl_res_plaga9.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga9.visibility = View.GONE
        lbl_res_plaga9.visibility = View.GONE
    }
    if (plaga_10 == 1){
        lbl_tit_plaga10.visibility = View.VISIBLE
        lbl_res_plaga10.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga10.visibility = View.GONE
        lbl_res_plaga10.visibility = View.GONE
    }
    if (plaga_11 == 1){
        lbl_tit_plaga11.visibility = View.VISIBLE
        lbl_res_plaga11.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga11.visibility = View.GONE
        lbl_res_plaga11.visibility = View.GONE
    }
    if (plaga_12 == 1){
        lbl_tit_plaga12.visibility = View.VISIBLE
        lbl_res_plaga12.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga12.visibility = View.GONE
        lbl_res_plaga12.visibility = View.GONE
    }
    if (plaga_13 == 1){
        lbl_tit_plaga13.visibility = View.VISIBLE
        lbl_res_plaga13.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga13.visibility = View.GONE
        lbl_res_plaga13.visibility = View.GONE

    }

    // Each ruta value is the number of enabled pests sampled on that route, and 0 means the route
    // has nothing to record. For example, plaga_3 1, plaga_4 0 and plaga_10 1 give ruta2 2.
    val ruta1 = plaga_8
    // plagas 3,4 y 10 obligan a visibilizar la segunda ruta.
    val ruta2 = plaga_3 + plaga_4 + plaga_10
    val ruta3 = plaga_9 + plaga_7 + plaga_12
    val ruta4 = plaga_2 + plaga_11 + plaga_13
    val ruta5 = plaga_1

    // A ConstraintSet copies the layout's current constraints. This lets the content block be
    // re-anchored below a different row without touching the other constraints.
    val constraintLayout = findViewById<View>(R.id.constraint_layout) as ConstraintLayout

    // A fresh set is cloned on each call. Calls from verificarActivos therefore start from the
    // constraints left by the previous call.
    val set = ConstraintSet()
    set.clone(constraintLayout) //Enlazamos el layout a la instancia de ConstraintSet

    // Sin plaga 8 se activa la primera ruta con plagas; en otro caso, la ruta 1
    if (ruta1 == 0 && ruta2 > 0) {
        // The first route with pests, taken in order 2 to 5, is opened when route 1 has no pest.
        // The content block is attached below a view given here as a numeric view id. For example,
        // with only pest 9 enabled, ruta1 and ruta2 are 0 and ruta3 is 1, so route 3 opens.
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362054, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta2()
    } else if (ruta1 == 0 && ruta2 == 0 && ruta3 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362055, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta3()
    } else if (ruta1 == 0 && ruta2 == 0 && ruta3 == 0 && ruta4 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362056, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta4()
    } else if (ruta1 == 0 && ruta2 == 0 && ruta3 == 0 && ruta4 == 0 && ruta5 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362057, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta5()
    } else {
        // Used when pest 8 is enabled or when no route has a pest. The content block is anchored
        // below plagaLin1 and route 1 is shown.
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.plagaLin1, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta1()
    }

    // A route with no enabled pest loses its switch button, so the user cannot open an empty
    // panel.
    if (ruta1 == 0){
            btnChangeRuta1.visibility = View.GONE
        } else{
            btnChangeRuta1.visibility = View.VISIBLE
        }

        if (ruta2 == 0){
            btnChangeRuta2.visibility = View.GONE
        } else{
            btnChangeRuta2.visibility = View.VISIBLE
        }

        if (ruta3 == 0){
            btnChangeRuta3.visibility = View.GONE
        } else{
            btnChangeRuta3.visibility = View.VISIBLE
        }

        if (ruta4 == 0){
            btnChangeRuta4.visibility = View.GONE
        } else{
            btnChangeRuta4.visibility = View.VISIBLE
        }
        if (ruta5 == 0){
            btnChangeRuta5.visibility = View.GONE
        } else{
            btnChangeRuta5.visibility = View.VISIBLE
        }
}

    // Builds the pest on/off dialog. Each switch listener updates its SI/NO label and plaga flag,
    // then calls verificarActivos, which recounts and re-lays the screen right away. The listeners
    // are attached before the switches are set from the flags. A switch whose layout state differs
    // from its flag therefore fires its listener during that setup.
    private fun createDialogConfig() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dv = inflater.inflate(R.layout.dialog_config, null)
        builder.setView(dv)
        adConfig = builder
            .setCancelable(false)
            .create()

        // The activity spinner and its label are looked up and hidden. This dialog uses only the
        // pest switches.
        val spActividadP: Spinner = dv.findViewById(R.id.config_sp_actividad)
        // The spinner is hidden and takes no space in this dialog.
        spActividadP.visibility = View.GONE

        val llActividadP: TextView = dv.findViewById(R.id.config_lbl_actividad_principal)
        llActividadP.visibility = View.GONE

        val ivCloseDialogConfig: ImageView = dv.findViewById(R.id.ivCloseDialogConfig)
        ivCloseDialogConfig.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                adConfig.dismiss()
            }
        })

        // Each pest switch follows the same pattern. When on, it shows SI in the seguimiento
        // colour and sets its flag to 1. When off, it shows NO in the sinenviar colour and sets
        // the flag to 0. The forms, summaries and route layout then read that flag.
        val swPlaga1: Switch = dv.findViewById(R.id.config_sw_plaga1)
        swPlaga1.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_1 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga1)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_1 = 0
                }
                // Runs after the flag change, so the count and the locked-switch rule see the new
                // value.
                verificarActivos(dv)
            }

        })

        val swPlaga2: Switch = dv.findViewById(R.id.config_sw_plaga2)
        swPlaga2.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_2 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga2)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_2 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga3: Switch = dv.findViewById(R.id.config_sw_plaga3)
        swPlaga3.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_3 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga3)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_3 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga4: Switch = dv.findViewById(R.id.config_sw_plaga4)
        swPlaga4.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_4 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga4)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_4 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga7: Switch = dv.findViewById(R.id.config_sw_plaga7)
        swPlaga7.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_7 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga7)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_7 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga8: Switch = dv.findViewById(R.id.config_sw_plaga8)
        swPlaga8.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_8 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga8)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_8 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga9: Switch = dv.findViewById(R.id.config_sw_plaga9)
        swPlaga9.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_9 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga9)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_9 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga10: Switch = dv.findViewById(R.id.config_sw_plaga10)
        swPlaga10.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_10 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga10)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_10 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga11: Switch = dv.findViewById(R.id.config_sw_plaga11)
        swPlaga11.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_11 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga11)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_11 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga12: Switch = dv.findViewById(R.id.config_sw_plaga12)
        swPlaga12.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_12 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga12)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_12 = 0
                }
                verificarActivos(dv)
            }

        })

        val swPlaga13: Switch = dv.findViewById(R.id.config_sw_plaga13)
        swPlaga13.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt.setText("SI")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt2.setTextColor(getResources().getColor(R.color.seguimiento))
                    plaga_13 = 1
                } else {
                    val llExt: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt.setText("NO")
                    val llExt2: TextView = dv.findViewById(R.id.config_lbl_plaga13)
                    llExt2.setTextColor(getResources().getColor(R.color.sinenviar))
                    plaga_13 = 0
                }
                verificarActivos(dv)
            }

        })

        // Restore the switches from the current flags (the listeners above react to the change)
        if (plaga_1 == 1) {
            // A listener runs only when isChecked actually changes. A switch already in the
            // matching state keeps the label text and colour defined by the layout.
            swPlaga1.isChecked = true
        } else {
            swPlaga1.isChecked = false
        }

        if (plaga_2 == 1) {
            swPlaga2.isChecked = true
        } else {
            swPlaga2.isChecked = false
        }

        if (plaga_3 == 1) {
            swPlaga3.isChecked = true
        } else {
            swPlaga3.isChecked = false
        }

        if (plaga_4 == 1) {
            swPlaga4.isChecked = true
        } else {
            swPlaga4.isChecked = false
        }

        if (plaga_7 == 1) {
            swPlaga7.isChecked = true
        } else {
            swPlaga7.isChecked = false
        }

        if (plaga_8 == 1) {
            swPlaga8.isChecked = true
        } else {
            swPlaga8.isChecked = false
        }

        if (plaga_9 == 1) {
            swPlaga9.isChecked = true
        } else {
            swPlaga9.isChecked = false
        }

        if (plaga_10 == 1) {
            swPlaga10.isChecked = true
        } else {
            swPlaga10.isChecked = false
        }

        if (plaga_11 == 1) {
            swPlaga11.isChecked = true
        } else {
            swPlaga11.isChecked = false
        }

        if (plaga_12 == 1) {
            swPlaga12.isChecked = true
        } else {
            swPlaga12.isChecked = false
        }

        if (plaga_13 == 1) {
            swPlaga13.isChecked = true
        } else {
            swPlaga13.isChecked = false
        }


        // The dialog cannot be dismissed by tapping outside, because setCancelable(false) is set.
        // Its close icon is the way out.
        adConfig.show()

    }

    // Recomputes the enabled-pest count for the problems field, stops the last enabled pest from
    // being switched off, and re-lays the screen. The count is shown but not stored in
    // total_plagas.
    private fun verificarActivos(dv: View) {
        val suma = (plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_7 + plaga_8 + plaga_9 + plaga_10 + plaga_11 + plaga_12 + plaga_13)
        findViewById<EditText>(R.id.etFormProblemas).setText(suma.toString() + " PROBLEMA(S)")
        // For example, with pests 2 and 7 on, switching 7 off leaves a sum of 1. The when picks
        // plaga_2 and disables its switch. Turning any other pest on makes the sum 2 and
        // re-enables all eleven switches.
        if (suma == 1) {
            // Solo queda una plaga activa: se bloquea su switch para que no pueda desactivarse
            when {
                plaga_1 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga1).isEnabled = false
                plaga_2 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga2).isEnabled = false
                plaga_3 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga3).isEnabled = false
                plaga_4 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga4).isEnabled = false
                plaga_7 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga7).isEnabled = false
                plaga_8 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga8).isEnabled = false
                plaga_9 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga9).isEnabled = false
                plaga_10 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga10).isEnabled = false
                plaga_11 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga11).isEnabled = false
                plaga_12 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga12).isEnabled = false
                plaga_13 == 1 -> dv.findViewById<Switch>(R.id.config_sw_plaga13).isEnabled = false
            }
        } else {
            // Activamos todos los switches de nuevo
            dv.findViewById<Switch>(R.id.config_sw_plaga1).isEnabled = true
            // The re-enable list covers the same eleven switches as the lock list above, so no
            // switch stays locked once two or more pests are on.
            dv.findViewById<Switch>(R.id.config_sw_plaga2).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga3).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga4).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga7).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga8).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga9).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga10).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga11).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga12).isEnabled = true
            dv.findViewById<Switch>(R.id.config_sw_plaga13).isEnabled = true
        }
        // Re-lays the activity with the new flags. Turning a route's last pest off therefore hides
        // that route's button and may switch the visible panel.
        organizaActividad()
    }

    // Highlights route 1's button and disables it, so it cannot be pressed again while shown, and
    // re-enables the other four. Only DivRuta1 is shown. The other panels become INVISIBLE rather
    // than GONE, so they keep their layout space.
    private fun activarRuta1() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        // The active route's button is disabled rather than hidden, and the colours above mark it
        // as selected.
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    // Same pattern as activarRuta1, for route 2's button and panel.
    private fun activarRuta2() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    // Same pattern as activarRuta1, for route 3's button and panel.
    private fun activarRuta3() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    // Same pattern as activarRuta1, for route 4's button and panel.
    private fun activarRuta4() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.VISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    // Same pattern as activarRuta1, for route 5's button and panel.
    private fun activarRuta5() {
        findViewById<Button>(R.id.btnChangeRuta1).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta1).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta2).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta2).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta3).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta3).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta4).setBackgroundColor(resources.getColor(R.color.grisClaro))
        findViewById<Button>(R.id.btnChangeRuta4).setTextColor(resources.getColor(R.color.grisObscuro))
        findViewById<Button>(R.id.btnChangeRuta5).setBackgroundColor(resources.getColor(R.color.colorAccent))
        findViewById<Button>(R.id.btnChangeRuta5).setTextColor(resources.getColor(R.color.blanco))
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = false
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.VISIBLE
    }

    // Disables the buttons of routes 1 and 2, enables those of routes 3 to 5, and makes all five
    // route panels INVISIBLE.
    private fun desactivarTodo() {
        findViewById<Button>(R.id.btnChangeRuta1).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta2).isEnabled = false
        findViewById<Button>(R.id.btnChangeRuta3).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta4).isEnabled = true
        findViewById<Button>(R.id.btnChangeRuta5).isEnabled = true
        findViewById<View>(R.id.DivRuta1).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta2).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta3).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta4).visibility = View.INVISIBLE
        findViewById<View>(R.id.DivRuta5).visibility = View.INVISIBLE
    }

    // Redraws route 1's header from n_punto, n_planta and plantas, then rebuilds the list adapter.
    // It runs after each save or edit and once in onCreate, so the header matches the counters.
    private fun getDetallesR1(){
        findViewById<TextView>(R.id.tvPuntoNum).text = n_punto.toString()
        findViewById<TextView>(R.id.tvPlantaNum).text = n_planta.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasR1).text = getString(R.string.form_lbl_num_plantas, plantas.toString())
        // puntos.asReversed() is a live reversed view, not a copy. The newest point is listed
        // first, and the adapter sees points appended later. The adapter also gets the Muestreo id
        // so each row can look up that point's values.
        detalleAdapter = RowsAdapter(this, R.layout.list_rows, puntos.asReversed(), application, plaga_8_m_id)
        if(findViewById<ListView>(R.id.form_list_puntos).adapter == null){
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter
        } else {
            detalleAdapter.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntos).adapter = detalleAdapter
        }
        // Sizes the list from the number of points, so it grows as points are added.
        ajuntarListView(puntos.size)
    }

    // Edit form for one route 1 plant; punto is used only in the title. The add button is hidden
    // and the count field is pre-filled from the stored plant. Saving rewrites that plant and
    // rebuilds the Detalle and Muestreo totals. Edits skip the GPS and accuracy checks that adds
    // go through.
    fun createDialogEdit(punto:Int,pNum:Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form, null)
        builder.setView(dve)

        adForm = builder.setCancelable(false).create()
        dve.findViewById<Button>(R.id.dg_btn_addR1).visibility = View.GONE
        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta $pNum"
        dve.findViewById<Button>(R.id.dg_btn_editR1).setOnClickListener {
            // editPlantaR1 updates the plant and its Detalle totals first. generarResumenMuestreo
            // then reads the updated Detalle values when it rebuilds the route summary.
            if(validarFormularioR1(dve)){

                val pDialog = progressDialog(this,R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                pDialog.show()


                    editPlantaR1(dve,pNum.toLong())
                    generarResumenMuestreo()
                    getDetallesR1()
                    adForm.dismiss()
                    pDialog.dismiss()
                    toast(this, "Planta actualizada", Toast.LENGTH_SHORT, true)


            }
        }

        dve.findViewById<ImageView>(R.id.ivCloseDialogFormR1).setOnClickListener {
            adForm.dismiss()
        }

        // Hides the pest 8 section when the pest is off. Validation then passes at once and the
        // save writes nothing.
        adecuarFormulario(dve)
        if(plaga_8 == 1) {
            // The stored plant is found by its plant number within p8_det_id. When no plant
            // matches, the field stays empty and validation requires a value before saving.
            if (plantaVM.verForSecDet(pNum.toLong(), p8_det_id) != null) {
                val datos = plantaVM.verForSecDet(pNum.toLong(), p8_det_id)
                datos?.let {
                    dve.findViewById<EditText>(R.id.capturas_plaga8).setText(it.positivo.toString())
                }
            }
        }

        adForm.show()
    }

    // Writes the edited count onto the stored plant and recomputes the point's Detalle totals.
    // Unlike the add path, this method does not touch the route counters or the point list.
    private fun editPlantaR1(dv:View,pnum:Long){
        val calendar = Calendar.getInstance()
        val today = fechaHoraSiemple(calendar)
        if (plaga_8==1){
            // status is 1 when the count is above 0 and 0 otherwise, and it is stored as the
            // plant's infestation value. For example, a count of 3 stores positivos 3 and
            // infestation 1.0.
            val status = if(dv.findViewById<EditText>(R.id.capturas_plaga8).text.toString().toInt() <= 0) 0 else 1
            plantaVM.updateIdSec(pnum, p8_det_id, dv.findViewById<EditText>(R.id.capturas_plaga8).text.toString().toInt(), status.toFloat(), today)
        }
        generarResumenDetalleR1Edit()
    }

    // Recomputes the edited point's Detalle from its plants. total_p8 sums the counts and p8_ps
    // counts the plants with a count above 0. For example, plants with counts 0, 4 and 1 give a
    // total of 5 and 2.0 positive plants.
    private fun generarResumenDetalleR1Edit(){

        var total_p8 = 0;
        var p8_ps=0f
        var size_p8 = 0

        if(plaga_8 == 1){
            size_p8 = plantaVM.ForDetalle(p8_det_id).size
        }
        val calendar = Calendar.getInstance()

        val today = fechaHoraSiemple(calendar)


        // Plants are read by sequence numbers 1 to size, so this expects sequence numbers without
        // gaps inside the Detalle. When pest 8 is off, size stays 0 and the loop does not run.
        for (caso in 1..size_p8){
            if(plaga_8 == 1){
                plantaVM.verForSecDet(caso.toLong(),p8_det_id)?.let {
                    total_p8 += it.positivo
                    if(it.positivo > 0){
                        p8_ps += 1
                    }
                }
            }
        }

        if(plaga_8 == 1){
            val t_plantas = plantaVM.ForDetalle(p8_det_id)
            // The plant list is stored as JSON beside the totals, so the Detalle row carries a
            // copy of its plants.
            val p8_json = if( t_plantas != null) Gson().toJsonTree(t_plantas).toString() else ""
            detalleVM.updateDetalle(p8_det_id,total_p8,p8_ps,today,p8_json)
        }
    }

    // Add form for the next route 1 plant. A save checks, in order, that GPS is on, that the fix
    // is accurate enough when the plant closes a point, and that the form is valid. It then stores
    // the plant and advances the counters. A failing check shows a toast and saves nothing.
    private fun createDialogAdd() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val dv = layoutInflater.inflate(R.layout.dialog_form, null)
        builder.setView(dv)

        adForm = builder.setCancelable(false).create()

        // The same layout serves add and edit, so the button of the other mode is hidden.
        dv.findViewById<Button>(R.id.dg_btn_editR1).visibility = View.GONE
        dv.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $n_punto / Planta $n_planta"

        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR1).setOnClickListener {
            adForm.dismiss()
        }

        dv.findViewById<Button>(R.id.dg_btn_addR1).setOnClickListener {
            if(isGpsIsEnabled()){
                // plantas + 1 is the count this save will reach. Only 20, 40, 60, 80 and 100 need
                // a good fix, because those plants record the point's coordinates.
                if(validarAcurracy((plantas+1))) {
                    if(validarFormularioR1(dv)){

                        val pDialog = progressDialog(this,R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                        pDialog.show()

                        // The Resumen must exist before NewMuestreoPlagas runs, because each new
                        // Muestreo is created under resumen_id.
                        if (resumen_id == 0L) {
                            nuevoResumen()
                        }
                        NewMuestreoPlagas()
                        // Incremented before the checks below, so plantas is the 1-based number of
                        // the plant being saved. Plants 1, 21, 41, 61 and 81 open a point, and 20,
                        // 40, 60, 80 and 100 close one.
                        plantas += 1
                        // A new detail record starts with the first plant of each point
                        if (plantas == 1) { //1

                            crearRegistroDetalleR1()
                        } else if (plantas == 21) {//21
                            crearRegistroDetalleR1()
                        } else if (plantas == 41) {//41
                            crearRegistroDetalleR1()
                        } else if (plantas == 61) {//61
                            crearRegistroDetalleR1()
                        } else if (plantas == 81) {//81
                            crearRegistroDetalleR1()
                        }
                        // savePlanta attaches the plant to plaga_8_mdet_id, which the branch above
                        // has just set when this plant opens a point.
                        savePlanta(dv)
                        // Rebuilds the Muestreo summary after the plant and its Detalle totals are
                        // stored, so the new plant is included.
                        generarResumenMuestreo()
                        // Progress is stored before n_punto and n_planta advance. The stored pair
                        // is therefore the plant just saved, which is what onCreate's restore
                        // expects when it computes the next plant.
                        resumenVM.updateActualizaAvanceR1(resumen_id, n_planta, n_punto, plantas)

                        // The last plant of each point records its coordinates and moves on to the next point
                        when (plantas) {
                            20 -> {
                                // Writes the current fix onto the closing point's Detalle while
                                // plaga_8_mdet_id still points at it. The next point's Detalle is
                                // created only on the following plant.
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto = 2
                            }
                            40 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto = 3
                            }
                            60 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto = 4
                            }
                            80 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto = 5
                            }
                            // The 100th plant completes route 1. n_punto stays at 5 and the add
                            // button is disabled.
                            100 -> {
                                updateCoordenadasR1()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                findViewById<ImageButton>(R.id.btnView).isEnabled = false
                            }
                        }

                        // n_planta wraps from 20 to 1 when a point closes, and otherwise goes up
                        // by one. For example, saving plant 40 moves n_planta from 20 to 1, with
                        // n_punto already set to 3. After the 100th plant both counters stay where
                        // they are.
                        if (plantas<100) { if (n_planta!=20) { n_planta += 1 }else{ n_planta=1 } }
                        getDetallesR1()
                        adForm.dismiss()

                        // The completion message appears after this form is dismissed and the list
                        // is redrawn.
                        if(plantas == 100){
                            val builder1 = alertDialog(this,R.string.com_title_complete_r1, R.string.com_msj_complete_r1)
                            builder1!!.show()
                        }

                        pDialog.dismiss()

                        }



                }else{
                    // Shown when the plant being saved closes a point and the fix is not yet
                    // accurate enough. The form stays open, so the user can retry once the
                    // subtitle shows the ready state.
                    toast(this, "Esperando precisión", Toast.LENGTH_LONG, true)
                }
            }else{
                // isGpsIsEnabled has already shown its own toast, so the user sees two messages
                // here.
                toast(this, "GPS inactivo", Toast.LENGTH_LONG, true)
            }

        }

        adecuarFormulario(dv)
        adForm.show()
    }

    // Shows the pest 8 section only when pest 8 is enabled for this session.
    private fun adecuarFormulario(dv:View){
        dv.findViewById<RelativeLayout>(R.id.DivPlaga8).visibility = if(plaga_8==1) View.VISIBLE else View.GONE
    }

    // Returns true when pest 8 is off, or when its count field holds an integer from 0 to 1000.
    // The value is parsed with toInt, so the field must contain only an integer. An out-of-range
    // value shows the matching toast and returns false.
    private fun validarFormularioR1(dv:View): Boolean {
        var swValidate = false

        if (plaga_8 == 1) {
            val capturas_plaga8 = dv.findViewById<EditText>(R.id.capturas_plaga8)
            // Bounds are inclusive, so 0 and 1000 both pass.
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

    // Only the plants that close a point (20, 40, 60, 80, 100) must have accuracyNetwork at or
    // below accuracy_permitida; any other number passes. For example, with plantas 39 the call
    // checks 40 and needs a good fix. With plantas 12 it checks 13 and passes.
    private fun validarAcurracy(plantas_temp:Int):Boolean{

        return if(listOf<Int>(20,40,60,80,100).contains(plantas_temp)){
            accuracyNetwork <= accuracy_permitida
        }else{true}

    }

    // Opens route 1's Detalle for the current point with coordinates 1.0 and -1.0 and zero totals.
    // updateCoordenadasR1 later overwrites the position, and generarResumenDetalleR1 the totals.
    private fun crearRegistroDetalleR1(){
        //PLAGA SISTEMA ES :
        //Minador de la hoja - variable plaga_8_m_id

        if (plaga_8 == 1){

            // The returned id becomes the parent of each plant saved until the next point opens.
            // secuencial_detalle holds the point number, which is how verDetalleForSecMues finds
            // the row again.
            this.plaga_8_mdet_id = detalleVM.guardaDetalle(Detalle(
                muestreo_id = this.plaga_8_m_id,
                secuencial_detalle = n_punto.toLong(),
                latitud = 1.0,
                longitud = -1.0,
                accuracy = 0.0,
                positivo = 0,
                infestacion = 0f,
                det_plantas = "",
                status = 1,
                created = fechaHoraSiemple(Calendar.getInstance()),
                created_sat = timeNetwork,
                modified = fechaHoraSiemple(Calendar.getInstance())))
        }
        // The point is appended even when pest 8 is off, so the list and the adapter still advance
        // with the counters.
        puntos.add(n_punto)//Se genera un arreglo con los puntos
    }

    /*-------------------Inicio de detalle------------------*/
    private fun savePlanta(dv:View){
        // Stores the plant under the current point's Detalle, using n_planta as its sequence
        // number, and then refreshes that Detalle's totals.
        val fecha = fechaHoraSiemple(Calendar.getInstance())
        if (plaga_8 == 1){
                plantaVM.guarda(Planta(
                    detalle_id = this.plaga_8_mdet_id,
                    secuencial = n_planta.toLong(),
                    positivo = dv.findViewById<EditText>(R.id.capturas_plaga8).text.toString().toInt(),
                    infestacion = 0f,
                    created = fecha,
                    created_sat = timeNetwork,
                    modified = fecha
                ))
        }

        generarResumenDetalleR1()
    }

    // Sums plants 1 to n_planta of the current point. positivo_incidencia_r1 adds the counts and
    // positivo_registro_r1 counts the plants with any. For example, plants with counts 2, 0 and 5
    // give 7 and 2.0. The totals and the plant list as JSON are then stored on the Detalle.
    private fun generarResumenDetalleR1(){

        val fecha = fechaHoraSiemple(Calendar.getInstance())

        var positivo_incidencia_r1 = 0
        var positivo_registro_r1 = 0.0f

        // n_planta is still the number of the plant just saved, because the add handler advances
        // it only after this runs.
        for (p in 1..n_planta){


                if (plaga_8 == 1){
                    val detallePlantas = plantaVM.verForSecDet(p.toLong(),plaga_8_mdet_id)

                    if (detallePlantas != null){
                        positivo_incidencia_r1 += detallePlantas.positivo

                        if (detallePlantas.positivo>0)
                            positivo_registro_r1 += 1.0f
                    }
                }

        }

        // ForDetalle lists every plant of the Detalle, so the JSON includes the plant just saved.
        if (plaga_8 == 1){
            val tablePlantas = plantaVM.ForDetalle(plaga_8_mdet_id).let { info->
                Gson().toJsonTree(info).toString()
            }

            detalleVM.updateDetalle(plaga_8_mdet_id,
                positivo_incidencia_r1,
                positivo_registro_r1,
                fecha,
                tablePlantas)
        }
    }

    /*GENERAR RESUMEN DEsde la primera Plaga de muestro r1 */
    private fun generarResumenMuestreo(){

        // Rebuilds route 1's Muestreo summary from every point in puntos. tot_afectada counts
        // plants with a count above 0, num_individuos_total_r1 sums all counts, and tot_positivas
        // counts points whose Detalle total is above 0. tiempo_recorrido_r1 sums the minutes
        // between consecutive point creation times.
        var tot_positivas = 0  //Corresponde a positivas
        var tot_afectada = 0
        var num_individuos_total_r1 = 0
        var tiempo_recorrido_r1 = 0.0f

        var puntaje_lastest_date = ""


        // puntos is walked in ascending order from 1, so point 1 sets the reference time before
        // later points measure against it.
        puntos.forEach { m ->


                if (plaga_8 == 1){
                    //Minador de la hoja
                    val detalle = detalleVM.verDetalleForSecMues(m.toLong(),this.plaga_8_m_id)


                    if (detalle!=null){
                        //Agregamos las plantas
                        plantaVM.ForDetalle(detalle.id).let { plantas ->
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
                            // Each later point adds the minutes since the previous point, rounded
                            // to 4 decimals through format(4). For example, point 1 at 10:00:00
                            // and point 2 at 10:07:30 add 7.5 minutes. The created text must match
                            // yyyy-MM-dd HH:mm:ss for parse to succeed.
                            puntaje_lastest_date = detalle.created
                        } else {
                            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            val calendar = Calendar.getInstance()
                            val calendar2 = Calendar.getInstance()

                            calendar.time = sdf.parse(puntaje_lastest_date)
                            calendar2.time = sdf.parse(detalle.created)

                            val date:Date = calendar2.getTime()
                            val dateCompare:Date = calendar.getTime()

                            // The difference is in milliseconds. TimeUnit turns it into whole
                            // seconds, and dividing by 60 gives minutes.
                            val diff: Long =date.getTime() - dateCompare.getTime()

                            //minutes = (actualDate-lastestDate)/60
                            val duration = TimeUnit.MILLISECONDS
                                .toSeconds(diff).toFloat().div(60)

                            // Rounding goes through a formatted string and back to Float, so the
                            // value keeps at most 4 decimals.
                            val durationFormat = duration.format(4)
                            tiempo_recorrido_r1 += durationFormat.toFloat()
                            puntaje_lastest_date = detalle.created
                        }
                    }
                }


        }

        if (plaga_8 == 1){
            // For example, 12 affected plants out of total_plantas 100 give 12.0. The percentage
            // stays 0 while no point is positive.
            val porcentaje_total_plantas = if(tot_positivas>0) (tot_afectada.toFloat().div(total_plantas))*100 else 0f
            // Point positivity is the number of positive points over the 5 points of route 1. For
            // example, 3 positive points give 60.0.
            val porcentaje_positividad = if(tot_positivas>0) (tot_positivas.toFloat().div(5))*100 else 0f

            // Duration and totals are stored on pest 8's Muestreo. The arguments are: plant total,
            // affected plants, plant percentage, point percentage, infestation (0 here) and
            // individuals.
            muestreoVM.updateDuracion(plaga_8_m_id, tiempo_recorrido_r1)
            muestreoVM.updateResumenes(plaga_8_m_id,
                total_plantas,
                tot_afectada,
                porcentaje_total_plantas,
                porcentaje_positividad,
                0f,
                num_individuos_total_r1)
        }


        // The label is refreshed from the row just written, so it shows the stored value.
        printResumenMuestreoR1()
    }

    // Writes the latest GPS fix onto the current point's Detalle. The add handler calls it when a
    // point's last plant is saved.
    private fun updateCoordenadasR1(){

            if (plaga_8 == 1){
                detalleVM.updateCoordenadas(this.plaga_8_mdet_id,
                    latitudeNetwork,
                    longitudeNetwork)
            }

    }

    // Shows pest 8's tot_positivas, read back from its stored Muestreo. The label is left as it is
    // when no Muestreo exists yet.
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

        // Route 2 has no plant counter. The header shows the next point number, and the count line
        // shows how many points are stored.
        findViewById<TextView>(R.id.tvPuntoNumR2).text = n_punto_r2.toString()

        findViewById<TextView>(R.id.lbl_form_num_plantasR2).text = getString(R.string.form_lbl_num_puntos,puntosR2.size.toString())

        val listVisiblesR2:List<Int> = puntosR2.asReversed()
        // The adapter receives all five Muestreo ids, so each row can show that point's values for
        // pests 3, 4, 5, 6 and 10.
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
        // The ListView is given the new adapter on every call, which is what makes new or edited
        // points appear.
        if (form_list_puntosR2.adapter==null){
            form_list_puntosR2.adapter = detalleAdapterR2
        }else{
            detalleAdapterR2.notifyDataSetChanged()
            form_list_puntosR2.adapter = detalleAdapterR2
        }

        ajuntarListViewR2(puntosR2.size)
    }

    // Edit form for one stored route 2 point. The switch flags are reset, the switch listeners are
    // attached, and the fields are then filled from the Detalle ids that the list tap stored.
    // Saving rewrites those Detalle rows and rebuilds the route 2 summaries.
    private fun createDialogEditR2(punto:Int){
        val builder = AlertDialog.Builder(this)
        //LLamamos al layout
        val dv: View = this.layoutInflater.inflate(R.layout.dialog_form_r2, null)
        builder.setView(dv)
        // The dialog is stored in adForm, so the save and close handlers below dismiss it.
        val dialog = builder.setCancelable(false).create()
        this.adForm= dialog

        //Colocamos el punto que corresponde
        //Botones de acciones del dialog
        dv.findViewById<Button>(R.id.dg_btn_addR2).visibility = View.GONE
        // The flags start at 0 for each dialog. A switch left off keeps 0, and the pre-fill below
        // sets a flag only for a stored positive.
        sw_plaga_4 = 0
        sw_plaga_6 = 0
        sw_plaga_10 = 0
        dv.findViewById<TextView>(R.id.lbl_df_tituloR2).text = "Punto ${punto}"

        //Botones de acciones del dialog
        dv.findViewById<Button>(R.id.dg_btn_editR2).setOnClickListener {
            //Validamos nuestro formulario
            if (validarFormularioR2(dv)) {
                //Agregamos a la base de datos

                val dp = progressDialog(this,
                    R.string.com_title_espere,
                    R.string.com_msj_insert_punto,false)
                dp.show()

                // Rewrites the stored rows before the summary is rebuilt, so the summary reads the
                // edited values.
                editDetalleR2(dv)
                //Volvemos a generar los resumenes
                generarResumenMuestreoR2()

                //Actualizamos el listado de las plantas agregadas
                getDetallesR2()

                this.adForm.dismiss()
                dp.dismiss()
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
            // The count fields are filled from the stored Detalle positivo. For pest 6 a stored
            // value of 1 turns the switch on. The listener attached above also sets sw_plaga_6 and
            // the SI label.
            detalleVM.verDetalle(this.p3_det_id)?.let { info->
                dv.findViewById<EditText>(R.id.capturas_plaga3).setText(info.positivo.toString())
            }

            detalleVM.verDetalle(this.p5_det_id)?.let { info->
                dv.findViewById<EditText>(R.id.capturas_plaga5).setText(info.positivo.toString())
            }

            // Switch pests store 1 for present. Any other value leaves the switch off and its flag
            // at 0.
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

    private fun editDetalleR2(dv: View) {
        // Overwrites the point's Detalle rows. Count pests store the count and a 0/1 presence
        // value, and switch pests store their switch state for both. The plant JSON is written
        // empty because route 2 keeps no plants. For example, 3 adults store positivos 3 and
        // infestation 1.0.
        val current = Calendar.getInstance()
        val updated_at = fechaHoraSiemple(current)

        // Pest 3's branch also writes the pest 5 count and the pest 6 switch, because those three
        // are recorded together.
        if (plaga_3 == 1) {
            val p3_presente = if (dv.capturas_plaga3.text.toString().toInt()>0) 1 else 0
            detalleVM.updateDetalle(p3_det_id, dv.capturas_plaga3.text.toString().toInt(), p3_presente.toFloat(), updated_at, "")
            val p5_presente = if (dv.capturas_plaga5.text.toString().toInt()>0) 1 else 0
            detalleVM.updateDetalle(p5_det_id, dv.capturas_plaga5.text.toString().toInt(), p5_presente.toFloat(), updated_at, "")
            detalleVM.updateDetalle(p6_det_id, sw_plaga_6, sw_plaga_6.toFloat(), updated_at, "")
        }
        if (plaga_4 == 1) {
            detalleVM.updateDetalle(p4_det_id, sw_plaga_4, sw_plaga_4.toFloat(), updated_at, "")
        }
        if (plaga_10 == 1) {
            detalleVM.updateDetalle(p10_det_id, sw_plaga_10, sw_plaga_10.toFloat(), updated_at, "")
        }
    }

    // Add form for the next route 2 point. Each save stores one Detalle per enabled pest, carrying
    // the current GPS fix, and no plant rows. The route is complete after point 5.
    private fun createDialogAddR2() {
        val alertDialogBuilder = AlertDialog.Builder(this)

        val dv = layoutInflater.inflate(R.layout.dialog_form_r2, null)
        alertDialogBuilder.setView(dv)
        adForm = alertDialogBuilder
                .setCancelable(false)
                .create()

        // The same layout serves add and edit, so the edit button is hidden.
        dv.dg_btn_editR2.visibility = View.GONE

        // Switches start off, so a pest the user does not touch is saved as absent (0).
        sw_plaga_4 = 0
        sw_plaga_6 = 0
        sw_plaga_10 = 0
        dv.lbl_df_tituloR2.text = "Punto " + n_punto_r2.toString()

        // Llamado a todos los fuctions necearios para el dialog
        dv.ivCloseDialogFormR2.setOnClickListener { adForm.dismiss() }
        // The save path mirrors route 1: GPS check, accuracy check, form check, then session and
        // Muestreo creation on first use, the point's rows, the summary and the progress update.
        dv.dg_btn_addR2.setOnClickListener {
            if (isGpsIsEnabled()) {
            // validarAcurracy returns true for 10 whatever the accuracy, because 10 is not one of
            // its closing plant numbers. Route 2 saves therefore depend on GPS being on and on the
            // form.
            if (validarAcurracy(10)) {
                if (validarFormularioR2(dv)) {
                    val dp = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                    dp.show()

                    // The session row must exist before any Muestreo is created under it.
                    if (resumen_id == 0L) {
                        nuevoResumen()
                    }
                    NewMuestreoPlagas()
                    // plantas_r2 counts stored points. It is incremented before the rows are
                    // written and the progress is saved.
                    plantas_r2++
                    crearRegistroDetalleR2(dv)

                    generarResumenMuestreoR2()
                    // Progress is stored with plant 0 and the point just saved, before n_punto_r2
                    // advances. onCreate's restore reads this pair.
                    resumenVM.updateActualizaAvanceR2(resumen_id, 0, n_punto_r2, plantas_r2)

                    // After point 5 the counter stays at 5 and the add button is disabled.
                    // onCreate's restore handles a stored 5 the same way.
                    if (n_punto_r2!=5) {
                        n_punto_r2++
                    } else {
                        findViewById<ImageButton>(R.id.btnViewR2).isEnabled=false
                        alertDialog(
                        this,
                        R.string.com_title_complete_r2,
                        R.string.com_msj_complete_r2)!!.show()
                    }

                    // Redraws the header with the advanced point and the list including the new
                    // point.
                    getDetallesR2()

                    adForm.dismiss()

                    dp.dismiss()
                }
            } else {
                toast(this, "Esperando precisión", Toast.LENGTH_LONG, true)
            }
            }else{
                toast(this, "GPS inactivo", Toast.LENGTH_LONG, true)
            }
        }

        // The listeners are attached before the dialog is shown, so each toggle updates its flag
        // and label.
        spinerFunctionsR2(dv)
        adecuarFormularioR2(dv)

        adForm.show()
    }

    // Each switch sets its sw_plaga_* flag and its SI/NO label and colour. crearRegistroDetalleR2
    // and editDetalleR2 store those flags as the pest's value.
    private fun spinerFunctionsR2(dv: View) {
        dv.sw_plaga6.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sw_plaga_6 = 1
                dv.lbl_plaga6.text = "SI"
                dv.lbl_plaga6.setTextColor(this.resources.getColor(R.color.seguimiento));
            } else {
                sw_plaga_6 = 0
                dv.lbl_plaga6.text = "NO"
                dv.lbl_plaga6.setTextColor(this.resources.getColor(R.color.sinenviar));
            }
        }
        dv.sw_plaga4.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sw_plaga_4 = 1
                dv.lbl_plaga4.text = "SI"
                dv.lbl_plaga4.setTextColor(this.resources.getColor(R.color.seguimiento));
            } else {
                sw_plaga_4 = 0
                dv.lbl_plaga4.text = "NO"
                dv.lbl_plaga4.setTextColor(this.resources.getColor(R.color.sinenviar));
            }
        }
        dv.sw_plaga10.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                sw_plaga_10 = 1
                dv.lbl_plaga10.text = "SI"
                dv.lbl_plaga10.setTextColor(this.resources.getColor(R.color.seguimiento));
            } else {
                sw_plaga_10 = 0
                dv.lbl_plaga10.text = "NO"
                dv.lbl_plaga10.setTextColor(this.resources.getColor(R.color.sinenviar));
            }
        }
    }

    // Shows the sections of the enabled route 2 pests; pests 5 and 6 have no section check of
    // their own here.
    private fun adecuarFormularioR2(dv: View) {
        if (plaga_3 == 1) dv.DivPlaga3.visibility = View.VISIBLE else dv.DivPlaga3.visibility = View.GONE
        if (plaga_4 == 1) dv.DivPlaga4.visibility = View.VISIBLE else dv.DivPlaga4.visibility = View.GONE
        if (plaga_10 == 1) dv.DivPlaga10.visibility = View.VISIBLE else dv.DivPlaga10.visibility = View.GONE
    }

    // Checks the adult count (pest 3) and then the nymph count (pest 5). Each must be present and
    // an integer from 0 to 1000. The switch pests 4, 6 and 10 need no check.
    private fun validarFormularioR2(dv: View): Boolean {
        // When pest 3 is off, the method returns true right away, since the counts are checked
        // only for that pest.
        if (plaga_3 == 1) {
            if (dv.capturas_plaga3.text.length!=0 && dv.capturas_plaga3.text.toString().toInt()>=0 && dv.capturas_plaga3.text.toString().toInt()<=1000) {
                // Valor válido: se continúa con la validación de ninfas
            } else {
                if (dv.capturas_plaga3.text.length==0) {
                    toast(this, "Debe indicar el número de adultos de chapulín", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga3.text.toString().toInt() < 0 ) {
                    toast(this, "El número de adultos de chapulín debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga3.text.toString().toInt() >= 1000 ) {
                    toast(this, "El número de adultos de chapulín debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                }
                return false
            }

        } else {
            return true
        }

        // The nymph count is read from capturas_plaga5 and shares pest 3's flag, as it is recorded
        // only with pest 3.
        if (plaga_3 == 1) {
            if (dv.capturas_plaga5.text.length!=0 && dv.capturas_plaga5.text.toString().toInt()>=0 && dv.capturas_plaga5.text.toString().toInt()<=1000) {
                // Valor válido
            } else {
                if (dv.capturas_plaga5.text.length==0) {
                    toast(this, "Debe indicar el número de ninfas de chapulín", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga5.text.toString().toInt() < 0) {
                    toast(this, "El número de ninfas de chapulín debe ser mayor o igual a 0", Toast.LENGTH_LONG, true)
                    return false
                } else if (dv.capturas_plaga5.text.toString().toInt() >= 1000) {
                    toast(this, "El número de ninfas de chapulín debe ser menor o igual a 999", Toast.LENGTH_LONG, true)
                }
                return false
            }
        } else {
            return true
        }

        return true
    }

    // Stores one Detalle per enabled route 2 pest for point n_punto_r2, each carrying the current
    // fix and timeNetwork. Pests 3 and 5 store their count and a 0/1 presence. Pests 6, 4 and 10
    // store their switch state twice. The Muestreo ids must already exist, which NewMuestreoPlagas
    // guarantees earlier in the save.
    private fun crearRegistroDetalleR2(dv: View){

        if (plaga_3==1){
            var infestacion_plaga3 = 0
            if ((dv.findViewById<EditText>(R.id.capturas_plaga3)).text.toString().toInt() > 0)
                infestacion_plaga3 = 1

            var infestacion_plaga5 = 0
            if ((dv.findViewById<EditText>(R.id.capturas_plaga5)).text.toString().toInt() > 0)
                infestacion_plaga5 = 1

            // Pests 3, 5 and 6 store accuracyNetwork, while the pest 4 and 10 rows below store an
            // accuracy of 0.0.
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
        // The point is appended once per save, after all of its rows are stored.
        puntosR2.add(n_punto_r2)
    }

    // Rebuilds the Muestreo summaries of pests 3, 5, 6, 4 and 10 from each point's single Detalle.
    // The n_no_conta fields count points with a positive value, the t_capturas fields sum the
    // values, and the tiempo_total fields sum the minutes between consecutive point times.
    private fun generarResumenMuestreoR2(){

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

        // puntosR2 is in ascending order from 1, so point 1 sets each pest's reference time before
        // later points are measured.
        for (n in puntosR2){
            if (plaga_3==1){
                val dPlaga3 = detalleVM.verDetalleForSecMues(n.toLong(), plaga_3_m_id)
                if (dPlaga3!=null){
                    t_capturas3 += dPlaga3.positivo
                    if (dPlaga3.positivo > 0){
                        n_no_conta_3++
                    }
                    // Point 1 only records the start time. Each later point adds its distance from
                    // the previous point and becomes the new reference.
                    if (n==1){
                        fecha_punto3 = dPlaga3.created
                    }else{
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val startCal = Calendar.getInstance()
                        val stopCal = Calendar.getInstance()
                        startCal.time = sdf.parse(fecha_punto3)
                        stopCal.time = sdf.parse(dPlaga3.created)
                        val milisegundos = stopCal.time.time - startCal.time.time
                        // Milliseconds divided by 1000 give seconds; the line below divides by 60
                        // to get minutes. For example, 150000 ms give 150 seconds, which is 2.5
                        // minutes.
                        val minutes = milisegundos / 1000
                        tiempo_total3 += (minutes.toFloat()/60).format(4).toFloat()
                        fecha_punto3 = dPlaga3.created
                    }
                }

                val dPlaga5 = detalleVM.verDetalleForSecMues(n.toLong(), plaga_5_m_id)
                if (dPlaga5!=null){
                    t_capturas5 += dPlaga5.positivo
                    if (dPlaga5.positivo > 0){
                        n_no_conta_5++
                    }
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

            // Pest 4 is summarised the same way as pest 3, using its switch values as the positive
            // count.
            if (plaga_4==1) {
                val dVerDetalle = detalleVM.verDetalleForSecMues(n.toLong(), plaga_4_m_id)
                if (dVerDetalle != null) {
                    t_capturas4 += dVerDetalle.positivo
                    if (dVerDetalle.positivo > 0)
                        n_no_conta_4++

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
            // Both percentages are positive points out of 5. For example, 2 positive points give
            // 40.0 for each.
            prom_capturas3 = if (n_no_conta_3 > 0) (n_no_conta_3.toFloat()/5)*100 else 0f
            prom_tiempo_punto3 = if (n_no_conta_3 > 0) (n_no_conta_3.toFloat()/5)*100 else 0f
            muestreoVM.updateDuracion(plaga_3_m_id, tiempo_total3)
            // The plant total passed here is 5, the number of points, since route 2 samples points
            // rather than plants.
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

        // Refreshes the route 2 labels from the rows just written.
        printResumenMuestreoR2()

    }

    // Shows tot_positivas for the enabled route 2 pests. Pest 3 also fills the labels of pests 5
    // and 6, matching their shared flag.
    private fun printResumenMuestreoR2(){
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

    // Redraws route 3's header from its counters and rebuilds the list adapter over the reversed
    // points, passing the Muestreo ids of pests 9, 7 and 12.
    private fun getDetallesR3(){
        findViewById<TextView>(R.id.tvPuntoNumR3).text = n_punto_r3.toString()
        findViewById<TextView>(R.id.tvPlantaNumR3).text = n_planta_r3.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasR3).text = this.getString(R.string.form_lbl_num_plantas_r3, plantas_r3.toString())

        detalleAdapterR3 = RowsR3Adapter(
            this,
            R.layout.list_rows_r3,
            puntosR3.asReversed(),
            application,
            this.plaga_9_m_id,
            this.plaga_7_m_id,
            this.plaga_12_m_id
        )

        if( findViewById<ListView>(R.id.form_list_puntosR3).adapter == null ){
            findViewById<ListView>(R.id.form_list_puntosR3).adapter = detalleAdapterR3
        }else{
            detalleAdapterR3 .notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR3).adapter = detalleAdapterR3
        }

        ajuntarListViewR3( puntosR3.size )
    }

    // Edit form for one route 3 plant. sw_plaga_9 is reset and the listeners are attached. Pest
    // 9's switch is then set from the stored plant, which through the listener also enables the
    // infestation field. Saving rewrites the plant rows, the point's Detalle totals and the route
    // summaries.
    internal fun createDialogEditR3(punto: Int, pNum: Int) {
        val builder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form_r3, null)
        builder.setView(dve)

        adForm = builder.setCancelable(false).create()

        dve.findViewById<Button>(R.id.dg_btn_addR3).visibility = View.GONE
        // Starts at 0, so a plant stored as negative keeps its switch off and the field stays
        // disabled.
        sw_plaga_9 = 0
        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta $pNum"

        // The save order matters: plant rows, then Detalle totals inside editPlantaR3, then the
        // Muestreo summary, then the redraw.
        dve.findViewById<Button>(R.id.dg_btn_editR3).setOnClickListener {
            if( validarFormularioR3(dve) ){
                val progress = progressDialog(
                    this,
                    R.string.com_title_espere,
                    R.string.com_msj_insert_punto,
                    false
                )
                progress.show()
                editPlantaR3( dve, pNum.toLong() )
                generarResumenMuestreoR3()
                getDetallesR3()
                adForm.dismiss()
                progress.dismiss()
                toast(this, "Planta actualizada", Toast.LENGTH_SHORT, true)
            }
        }

        dve.findViewById<ImageView>(R.id.ivCloseDialogFormR3).setOnClickListener { adForm.dismiss() }

        //metodos
        spinerFunctionsR3(dve)
        adecuarFormularioR3(dve)

        //parte para la plaga 9
        if( plaga_9 == 1 ){
            // Looks up the stored pest 9 plant by its plant number in p9_det_id. Turning the
            // switch on here runs the listener, which enables the infestation field.
            val plantEdit = plantaVM.verForSecDet(pNum.toLong(), p9_det_id)
            if( plantEdit != null ){
                if( plantEdit.positivo == 1 ) {
                    dve.findViewById<Switch>(R.id.sw_plaga9).isChecked = true
                    sw_plaga_9 = 1
                }

                // The stored infestation is written after the switch is set. The listener's reset
                // to 0 runs only when the switch goes off, so it does not overwrite this value.
                dve.findViewById<EditText>(R.id.infestacion_plaga9).setText(plantEdit.infestacion.toString())

                if( sw_plaga_9 == 0 )
                    dve.findViewById<EditText>(R.id.infestacion_plaga9).isEnabled = false
            }
        }

        //parte para la plaga 7
        if( plaga_7 == 1 ){
            // Pests 7 and 12 pre-fill their count fields from the stored positivo.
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

    // Pest 9 stores its switch state as positivo, together with the typed infestation. Pests 7 and
    // 12 store their count with a 0/1 presence value. For example, a count of 4 stores 4 and 1.0.
    // The point's Detalle totals are then recomputed.
    private fun editPlantaR3(dv: View, pnum: Long) {
        val fechaB = Calendar.getInstance()
        val fecha = fechaHoraSiemple(fechaB)

        // The infestation text is parsed as a Float. validarFormularioR3 has already rejected an
        // empty field or a lone dot.
        if( plaga_9 == 1 )
            plantaVM.updateIdSec( pnum, p9_det_id, sw_plaga_9,
                dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat(), fecha)

        if( plaga_7 == 1 ){
            val cap_7 = if( dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() > 0 ) 1 else 0
            plantaVM.updateIdSec( pnum, p7_det_id, dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt(), cap_7.toFloat(), fecha)
        }

        if( plaga_12 == 1 ){
            val cap_12 = if( dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() > 0 ) 1 else 0
            plantaVM.updateIdSec( pnum, p12_det_id, dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt(), cap_12.toFloat(), fecha)
        }

        generarResumenDetalleR3Edit()
    }

    // Recomputes each enabled pest's Detalle for the edited point. Pest 9 keeps the sum of
    // positive flags and the highest infestation. Pests 7 and 12 keep the summed counts and the
    // number of plants with a count. For example, pest 9 plants with infestations 10, 0 and 35
    // give a highest value of 35.0.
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

        // The infestation values are Floats: pest 9 stores a maximum, and pests 7 and 12 store a
        // count of plants.
        var plaga_9_positivas = 0
        var plaga_9_mayor_i: Float = 0f
        var plaga_7_positivas = 0
        var plaga_7_capturas: Float = 0f
        var plaga_12_positivas = 0
        var plaga_12_capturas: Float = 0f

        var planta: Planta?

        if (1 <= total_plantas) {
            // Plants are read by sequence numbers 1..total_plantas, so this relies on plant
            // numbers without gaps within each point. The surrounding check skips the loop when
            // the total is 0.
            for (conteo in 1..total_plantas) {
                //extraemos los datos necesarios para la plaga 9
                if (plaga_9  == 1) {
                    planta = plantaVM.verForSecDet(conteo.toLong(), p9_det_id)
                    if (planta != null) {
                        plaga_9_positivas += planta.positivo
                        if (planta.infestacion > plaga_9_mayor_i)
                            plaga_9_mayor_i = planta.infestacion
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


        val fechaB = Calendar.getInstance()
        val fecha = fechaHoraSiemple(fechaB)


        // Each Detalle stores its totals together with the full plant list as JSON.
        if( plaga_9  == 1 ){
            val plantas_9 = plantaVM.ForDetalle(p9_det_id)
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

    //------------ Dialogs ------------------
    private fun createDialogAddR3() {
        // Add form for the next route 3 plant. It follows the same flow as route 1 with 5 plants
        // per point: Detalles open at plants 1, 6, 11, 16 and 21, and coordinates are written at
        // 5, 10, 15, 20 and 25.
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_form_r3, null)

        builder.setView(dv)
        adForm = builder.setCancelable(false).create()

        val dgButtonEditPunto = dv.findViewById<Button>(R.id.dg_btn_editR3)
        dgButtonEditPunto.visibility = View.GONE
        // The flag starts off and the infestation field starts disabled. Turning pest 9's switch
        // on enables the field.
        sw_plaga_9 = 0
        val ev = dv.findViewById<EditText>(R.id.infestacion_plaga9)
        ev.isEnabled = false
        val lbl_df_titulo = dv.findViewById<TextView>(R.id.lbl_df_titulo)
        lbl_df_titulo.text =  "Punto $n_punto_r3 / Planta $n_planta_r3"
        val dg_cancel = dv.findViewById<ImageView>(R.id.ivCloseDialogFormR3)
        dg_cancel.setOnClickListener{
            adForm.dismiss()
        }

        val dg_Registrar = dv.findViewById<Button>(R.id.dg_btn_addR3)
        // Checks run in order: GPS, accuracy for closing plants, form. A failing check shows a
        // toast and saves nothing.
        dg_Registrar.setOnClickListener {
            val isEnabled = isGpsIsEnabled()
            if(isEnabled) {
                // plantas_r3 + 1 is the plant this save will reach, so only the closing plants of
                // route 3 wait for a good fix.
                val validaAcurracy = validarAcurracyR3(plantas_r3 + 1)
                if(validaAcurracy) {
                    val validaForm = validarFormularioR3(dv)
                    if(validaForm) {
                        val progressDialog = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                        progressDialog.show()
                        // Saving...
                        if(resumen_id == 0L) this.nuevoResumen()
                        this.NewMuestreoPlagas()
                        // Incremented before the checks below, so plantas_r3 is the 1-based number
                        // of the plant being saved.
                        plantas_r3 += 1
                        //-----Nuevo Registro de Detalle de Punto ----------
                        if(plantas_r3 ==  1)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 ==  6)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 == 11)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 == 16)  this.crearRegistroDetalleR3()
                        else if(plantas_r3 == 21)  this.crearRegistroDetalleR3()
                        // Save the R3 plant record
                        this.savePlantaR3(dv)
                        // Update  resumen
                        this.generarResumenMuestreoR3()
                        // Progress is stored before the point and plant counters advance, which
                        // matches the resume rule in onCreate.
                        resumenVM.updateActualizaAvanceR3(this.resumen_id, this.n_planta_r3, this.n_punto_r3, plantas_r3)
                        // Every 5 plants read the GPS coordinates and move to the next point
                        when(plantas_r3) {
                            5 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =2
                            }
                            10 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =3
                            }
                            15 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =4
                            }
                            20 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                n_punto_r3 =5
                            }
                            25 -> {
                                updateCoordenadasR3()
                                toast(this, "COORDENADAS OBTENIDAS", Toast.LENGTH_SHORT, true)
                                // The 25th plant completes route 3. The add button is disabled and
                                // the completion message is shown.
                                val viewsurvey = findViewById<ImageButton>(R.id.btnViewR3)
                                viewsurvey.isEnabled = false
                                val alertDialog = alertDialog(this, R.string.com_title_complete_r1, R.string.com_msj_complete_r3)
                                alertDialog!!.show()
                            }
                        }
                        // Next Plant
                        if(plantas_r3 < 25) {
                            // n_planta_r3 wraps from 5 to 1 when a point closes, and otherwise
                            // goes up by one. After plant 25 it stays at 5.
                            if (n_planta_r3 != 5) n_planta_r3 += 1
                            else n_planta_r3 = 1
                        }
                        // Reload the point details
                        this.getDetallesR3()
                        // Close the dialogs
                        adForm.dismiss()
                        progressDialog.dismiss()
                    }
                } else  toast(this, "Esperando precisión", Toast.LENGTH_LONG, true)
            } else toast(this, "GPS inactivo", Toast.LENGTH_LONG, true)

        }
        // Attaches the switch listener before the dialog is shown, so toggling pest 9 updates
        // sw_plaga_9 and the infestation field.
        this.spinerFunctionsR3(dv)
        this.adecuarFormularioR3(dv)

        adForm.show()

    }

    // Shows the sections of the enabled route 3 pests and hides the others.
    private fun adecuarFormularioR3(dv: View) {
        if(plaga_9==1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga9).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga9).visibility = View.GONE
        if(plaga_7==1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga7).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga7).visibility = View.GONE
        if(plaga_12==1)
            dv.findViewById<RelativeLayout>(R.id.DivPlaga12).visibility = View.VISIBLE
        else
            dv.findViewById<RelativeLayout>(R.id.DivPlaga12).visibility = View.GONE
    }

    // Turning pest 9 on sets the flag and enables the infestation field. Turning it off clears the
    // flag, disables the field and writes 0 into it. A negative plant is therefore saved with an
    // infestation of 0.
    private fun spinerFunctionsR3(dv: View) {
        val sw9 = dv.findViewById<Switch>(R.id.sw_plaga9)
        sw9.setOnCheckedChangeListener { _, ischecked ->
            if (ischecked) {
                sw_plaga_9 = 1
                val text = dv.findViewById<TextView>(R.id.lbl_plaga9)
                text.text = "SI"
                val textView = dv.findViewById<TextView>(R.id.lbl_plaga9)
                textView.setTextColor(resources.getColor(R.color.seguimiento))
                val ev = dv.findViewById<EditText>(R.id.infestacion_plaga9)
                ev.isEnabled = true
            }else{
                sw_plaga_9 = 0
                val text = dv.findViewById<TextView>(R.id.lbl_plaga9)
                text.text = "NO"
                val textView = dv.findViewById<TextView>(R.id.lbl_plaga9)
                textView.setTextColor(resources.getColor(R.color.sinenviar))
                val ev = dv.findViewById<EditText>(R.id.infestacion_plaga9)
                ev.isEnabled = false
                // Writing "0" keeps the field parseable as a Float for the validation and the save
                // that follow.
                dv.findViewById<EditText>(R.id.infestacion_plaga9).setText("0")
            }
        }
    }

    // Funciones de validacion de formularios --------------------------------------------------------
    private fun validarFormularioR3(dv: View): Boolean {
        // plaga 9 infestation
        if(plaga_9==1) {
            // When pest 9 is on, the infestation must be present, must not be a lone dot, must not
            // be negative and must be at most 100. For example, 100 passes and 100.5 is rejected.
            if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.isNotEmpty()) {
                if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString() != ".") {
                    if (!(dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() < 0)) {
                        if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() > 100) {
                            toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} no debe ser mayor a 100", Toast.LENGTH_LONG, true)
                            return false
                        }
                    } else {
                        toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} debe ser mayor a 0", Toast.LENGTH_LONG, true)
                        return false
                    }
                } else {
                    toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} debe un número mayor a 0 y menor o igual a 100", Toast.LENGTH_LONG, true)
                    return false
                }
            } else {
                toast(this, "Debe indicar la infestación de ${this.getString(R.string.lbl_plaga9)}", Toast.LENGTH_LONG, true)
                return false
            }
        }
        // A positive plant needs an infestation above 0
        if (sw_plaga_9 == 1) {
            // A plant marked positive must have an infestation above 0. For example, switch on
            // with 0 is rejected, while switch off with 0 passes.
            if (dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat() == 0.0f) {
                toast(this, "La infestación de ${this.getString(R.string.lbl_plaga9)} debe ser mayor a 0 (Planta positiva)", Toast.LENGTH_LONG, true)
                return false
            }
        }
        // Counts for pests 7 and 12 must be integers from 0 to 1000. The first failing field shows
        // its toast and stops the check.
        if (plaga_7==1) {
            if (dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty() || dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() < 0 || dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() > 1000) {
                if(dv.findViewById<EditText>(R.id.capturas_plaga7).text.isEmpty())  toast(this, "Debe indicar el número de individuos de ${this.getString(R.string.lbl_plaga9)}",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() < 0) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser mayor o igual a 0",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga7).text.toString().toInt() > 1000) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser menor o igual a 999",  Toast.LENGTH_LONG, true)
                return false
            }
        }
        if (plaga_12==1) {
            if (dv.findViewById<EditText>(R.id.capturas_plaga12).text.isEmpty() || dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() < 0 || dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() > 1000) {
                if(dv.findViewById<EditText>(R.id.capturas_plaga12).text.isEmpty())  toast(this, "Debe indicar el número de individuos de ${this.getString(R.string.lbl_plaga9)}",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() < 0) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser mayor o igual a 0",  Toast.LENGTH_LONG, true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga12).text.toString().toInt() > 1000) toast(this, "El número de individuos de ${this.getString(R.string.lbl_plaga9)} debe ser menor o igual a 999",  Toast.LENGTH_LONG, true)
                return false
            }
        }
        return true
    }

    private fun validarAcurracyR3(plantas_temp: Int): Boolean {
        // A plant that does not close a point passes. A closing plant (5, 10, 15, 20 or 25) needs
        // accuracyNetwork at or below accuracy_permitida. For example, at plantas_r3 9 the call
        // checks 10, so it needs a good fix.
        return !listOf(5,10,15,20,25).contains(plantas_temp) || this.accuracyNetwork <= accuracy_permitida
    }
    //----------------------------------------------------------------

    private fun crearRegistroDetalleR3()
    {
        // Each id returned by guardaDetalle becomes the parent of that pest's plants until the
        // next point opens.
        if (plaga_9==1) {
            // Starts with placeholder coordinates 1.0/-1.0, accuracy 0.0 and zero counts.
            // generarResumenDetalleR3 overwrites the counts from the plant rows.
            plaga_9_mdet_id = detalleVM.guardaDetalle(Detalle(plaga_9_m_id, n_punto_r3.toLong(),1.0, -1.0, 0.0, 0, 0f, "", 1,
                fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))
        }
        if (plaga_7==1)
        {
            plaga_7_mdet_id=detalleVM.guardaDetalle(Detalle(plaga_7_m_id,n_punto_r3.toLong(),1.0,-1.0,0.0,0,0f,"",1,
                fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))
        }
        if (plaga_12==1)
        {
            plaga_12_mdet_id=detalleVM.guardaDetalle(Detalle(plaga_12_m_id,n_punto_r3.toLong(), 1.0,-1.0,0.0, 0,0f,"",1,
                fechaHoraSiemple(Calendar.getInstance()),timeNetwork, fechaHoraSiemple(Calendar.getInstance())))
        }

        // The point is appended once, after the Detalles of all enabled pests are created.
        puntosR3.add(n_punto_r3)
    }

    // Stores one plant row per enabled pest with sequence n_planta_r3. Pest 9 stores its switch
    // state and infestation, and pests 7 and 12 store their count with an infestation of 0. The
    // current point's Detalle totals are then refreshed.
    private fun savePlantaR3(dv:View)
    {
        val fechaactual=fechaHoraSiemple(Calendar.getInstance())

        if (plaga_9==1)
        {
            // All rows of this plant share one timestamp, fechaactual, for created and modified.
            plantaVM.guarda(Planta(plaga_9_mdet_id,n_planta_r3.toLong(),sw_plaga_9,dv.findViewById<EditText>(R.id.infestacion_plaga9).text.toString().toFloat(),
                fechaactual,timeNetwork, fechaactual))
        }
        if (plaga_7==1)
        {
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

    // Same aggregation as generarResumenDetalleR3Edit, but over plants 1..n_planta_r3 of the
    // current point's Detalle ids rather than the edited ones.
    private fun generarResumenDetalleR3()
    {

        val fechaactual=fechaHoraSiemple(Calendar.getInstance())

        var ninfestacionmax=0f
        var capturaspl7p=0f
        var capturaspl12p=0f
        var positivosPlaga9=0
        var capturasPlaga7=0
        var capturasPlaga12=0
        var planta:Planta?

        if (1<=n_planta_r3)
        {
        // n_planta_r3 is still the plant just saved, because the add handler advances it only
        // after this runs.
        for (pla in 1..n_planta_r3)
        {
            if (plaga_9==1){
                planta=plantaVM.verForSecDet(pla.toLong(),plaga_9_mdet_id)
                planta?.let {
                    positivosPlaga9 += it.positivo
                    if (it.infestacion>ninfestacionmax)
                    {
                        ninfestacionmax=it.infestacion
                    }

                }
            }
            if (plaga_7==1)
            {

                planta=plantaVM.verForSecDet(pla.toLong(),plaga_7_mdet_id)
                planta?.let {
                    capturaspl7p+=it.positivo
                    if (it.positivo>0) {
                        capturasPlaga7++
                    }

                }


            }
            if (plaga_12==1)
            {


                planta=plantaVM.verForSecDet(pla.toLong(),plaga_12_mdet_id)
                planta?.let {
                    capturaspl12p+=it.positivo
                    if (it.positivo>0) {
                        capturasPlaga12++
                    }

                }
            }

        }
        }

        // Each Detalle gets its totals and the JSON of its plants. Pest 9 stores the highest
        // infestation, and pests 7 and 12 store the number of positive plants.
        if (plaga_9==1)
        {
            val plantasDetalle=plantaVM.ForDetalle(plaga_9_mdet_id)
            val json:String
            if (plantasDetalle!=null) {
                json = Gson().toJsonTree(plantasDetalle).toString()
            }
            else
                json=""
            detalleVM.updateDetalle(plaga_9_mdet_id,positivosPlaga9,ninfestacionmax,fechaactual,json)
        }
        if (plaga_7==1)
        {
            val plantasDetalle=plantaVM.ForDetalle(plaga_7_mdet_id)
            val json:String
            if (plantasDetalle!=null) {
                json = Gson().toJsonTree(plantasDetalle).toString()
            }
            else
                json=""
            detalleVM.updateDetalle(plaga_7_mdet_id,capturaspl7p.toInt(),capturasPlaga7.toFloat(),fechaactual,json)

        }
        if (plaga_12==1)
        {
            val plantasDetalle=plantaVM.ForDetalle(plaga_12_mdet_id)
            val json:String
            if (plantasDetalle!=null) {
                json = Gson().toJsonTree(plantasDetalle).toString()
            }
            else
                json=""
            detalleVM.updateDetalle(plaga_12_mdet_id,capturaspl12p.toInt(),capturasPlaga12.toFloat(),fechaactual,json)
        }


    }

    private fun generarResumenMuestreoR3()
    {

        // Rebuilds the summaries of pests 9, 7 and 12 over every route 3 point. For each pest it
        // counts plants with a positive value, counts points with a positive Detalle and sums the
        // count values. The capturaspl9p, capturaspl7p and capturaspl12p variables hold the summed
        // minutes between points.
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
                // Each point's plants are read through its Detalle id. The Detalle itself supplies
                // the positive-point test, the infestation and the creation time.
                detalle=detalleVM.verDetalleForSecMues(punto.toLong(),plaga_9_m_id)
                detalle?.let {
                    detalleplanta=plantaVM.ForDetalle(it.id).toMutableList()
                    detalleplanta?.let {
                        for (planta in detalleplanta!!)
                        {
                            capturaspl9+=planta.positivo
                            if (planta.positivo > 0) {
                                totalgallina++
                            }
                        }

                    }
                    // A point is positive when its Detalle total is above 0, which for pest 9 is
                    // the number of positive plants.
                    if (it.positivo > 0) {
                        positivosPlaga9++
                    }
                    // Pest 9 sums the point maxima of infestation. The sum is divided by 5 when
                    // stored.
                    infestacionp9+=it.infestacion

                    if (punto==1)
                    {
                        avancenumericogallina = it.created
                    }
                    else
                    {

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        val c1 = Calendar.getInstance()
                        val c2 = Calendar.getInstance()

                        c1.time = format.parse(avancenumericogallina)
                        c2.time = format.parse(it.created)

                        // Seconds between the previous point and this one; the next line turns
                        // them into minutes with 4 decimals.
                        val diff= ((c2.time.time - c1.time.time)/1000)

                        capturaspl9p+=(diff.toFloat()/60).format(4).toFloat()
                        avancenumericogallina = it.created
                    }

                }
            }
            if (plaga_7==1)
            {
                detalle=detalleVM.verDetalleForSecMues(punto.toLong(),plaga_7_m_id)
                detalle?.let {
                    detalleplanta=plantaVM.ForDetalle(it.id).toMutableList()
                    detalleplanta?.let {
                        for (planta in detalleplanta!!)
                        {
                            capturaspl7+=planta.positivo
                            if (planta.positivo > 0) {
                                totaldorsal++
                            }
                        }

                    }
                    if (it.positivo > 0) {
                        positivosPlaga7++
                    }
                    if (punto==1)
                    {
                        avancenumericodorsal = it.created
                    }
                    else
                    {

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        val c1 = Calendar.getInstance()
                        val c2 = Calendar.getInstance()

                        c1.time = format.parse(avancenumericodorsal)
                        c2.time = format.parse(it.created)

                        val diff= ((c2.time.time - c1.time.time)/1000)

                        capturaspl7p+=(diff.toFloat()/60).format(4).toFloat()
                        avancenumericodorsal = it.created
                    }
                }
            }
            if (plaga_12==1)
            {
                detalle=detalleVM.verDetalleForSecMues(punto.toLong(),plaga_12_m_id)
                detalle?.let {
                    detalleplanta=plantaVM.ForDetalle(it.id).toMutableList()
                    detalleplanta?.let {
                        for (planta in detalleplanta!!)
                        {
                            capturaspl12+=planta.positivo

                            if (planta.positivo > 0) {
                                totaldiabrotica++
                            }
                        }

                    }
                    if (it.positivo > 0) {
                        positivosPlaga12++
                    }

                    if (punto==1)
                    {
                        avancenumericodiabrotica = it.created
                    }
                    else
                    {

                        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                        val c1 = Calendar.getInstance()
                        val c2 = Calendar.getInstance()

                        c1.time = format.parse(avancenumericodiabrotica)
                        c2.time = format.parse(it.created)

                        val diff= ((c2.time.time - c1.time.time)/1000)

                        capturaspl12p+=(diff.toFloat()/60).format(4).toFloat()
                        avancenumericodiabrotica = it.created
                    }

                }
            }


        }
        if (plaga_9==1)
        {
            // For example, 5 affected plants out of 25 give 20.0%, and 2 positive points out of 5
            // give 40.0%. Both stay 0 while no point is positive.
            val porcgallin=if (positivosPlaga9>0) ((totalgallina.toFloat()/25.0f)*100.0f) else 0.0f
            val ppgallina=if (positivosPlaga9>0) (positivosPlaga9.toFloat()/5.0f)*100.0f else 0.0f
            // Without positive infestation the result is 0.
            val finfestacionp9=if (infestacionp9>0) infestacionp9/5f else 0.0f
            // The stored infestation is the sum of point maxima over 5. For example, maxima of 30
            // and 10 give 8.0.
            muestreoVM.updateDuracion(plaga_9_m_id,capturaspl9p)
            muestreoVM.updateResumenes(plaga_9_m_id,25,totalgallina,porcgallin,ppgallina,finfestacionp9,capturaspl9.toInt())

        }
        if (plaga_7==1)
        {
            // Pests 7 and 12 use the same two percentages, and their infestation argument is 0.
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

        printResumenMuestreoR3()
    }

    // Writes the latest fix onto the current point's Detalle for each enabled route 3 pest. It
    // runs when a point's fifth plant is saved.
    private fun updateCoordenadasR3() {
        if (plaga_9 == 1)
            detalleVM.updateCoordenadas(plaga_9_mdet_id, latitudeNetwork, longitudeNetwork)
        if (plaga_7 == 1)
            detalleVM.updateCoordenadas(plaga_7_mdet_id, latitudeNetwork, longitudeNetwork)
        if (plaga_12 == 1)
            detalleVM.updateCoordenadas(plaga_12_mdet_id, latitudeNetwork, longitudeNetwork)
    }

    // Shows tot_positivas for the enabled route 3 pests from their stored Muestreo rows.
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

    // Redraws route 4's header from its counters and rebuilds the list adapter with the Muestreo
    // ids of pests 2, 11 and 13.
    private fun getDetallesR4(){

        findViewById<TextView>(R.id.tvPuntoNumR4).text = n_punto_r4.toString()
        findViewById<TextView>(R.id.tvPlantaNumR4).text = n_planta_r4.toString()
        findViewById<TextView>(R.id.lbl_form_num_plantasR4).text = getString(R.string.form_lbl_num_plantas_r4, plantas_r4.toString())

        // puntosR4.asReversed() lists the newest point first and follows later additions to
        // puntosR4.
        detalleAdapterR4 = RowsR4Adapter(this@MuestreoActivity, R.layout.list_rows_r4, puntosR4.asReversed(), application, plaga_2_m_id, plaga_11_m_id, plaga_13_m_id)

        if (findViewById<ListView>(R.id.form_list_puntosR4).adapter == null){
            findViewById<ListView>(R.id.form_list_puntosR4).adapter = detalleAdapterR4
        }else{
            detalleAdapterR4.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR4).adapter = detalleAdapterR4

        }

        ajuntarListViewR4(puntosR4.size)
    }

    // Edit form for one route 4 plant, pre-filled from the stored counts of pests 2, 11 and 13.
    // Saving updates the plant rows, the point's Detalle totals and the route summaries, in that
    // order.
    @SuppressLint("InflateParams")
    internal fun createDialogEditR4(punto: Int, pNum:Int){
        val adFormBuilder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form_r4, null)
        adFormBuilder.setView(dve)
        adForm = adFormBuilder.setCancelable(false).create()

        // The same layout serves add and edit, so the add button is hidden. The title shows the
        // tapped point and plant.
        dve.dg_btn_addR4.visibility = View.GONE
        dve.lbl_df_titulo.text = "Punto $punto / Planta $pNum"


        dve.dg_btn_editR4.setOnClickListener(object : View.OnClickListener{

            override fun onClick(view: View?) {
                if (validarFormularioR4(dve)){

                    val dialog = progressDialog(this@MuestreoActivity, R.string.com_title_espere,  R.string.com_msj_insert_punto, false)
                    dialog.show()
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
        // Each enabled pest's count field is filled from the plant found by plant number in that
        // pest's Detalle. A missing plant leaves the field empty, and validation then requires a
        // value.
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


            // Stores the count with a presence value of 1.0 when it is above 0, and 0.0 otherwise.
            // For example, 0 captures store 0 and 0.0.
            plantaVM.updateIdSec(pnum, p2_det_id, dv.capturas_plaga2.text.toString().toInt() , if(dv.capturas_plaga2.text.toString().toInt() > 0) 1f else 0f, fechaSiemple)
        }

        if (plaga_11 == 1){
            plantaVM.updateIdSec(pnum, p11_det_id, dv.capturas_plaga11.text.toString().toInt() , if(dv.capturas_plaga11.text.toString().toInt() > 0) 1f else 0f, fechaSiemple)

        }

        if (plaga_13 == 1){
            plantaVM.updateIdSec(pnum, p13_det_id, dv.capturas_plaga13.text.toString().toInt() , if(dv.capturas_plaga13.text.toString().toInt() > 0) 1f else 0f, fechaSiemple)
        }

        generarResumenDetalleR4Edit()


    }

    // Recomputes the route 4 Detalle totals of the edited point from its stored plants, then
    // writes them back with the plant JSON.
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

        var listpp11: List<Planta>?

        var listpp13: List<Planta>?



        // Total plants sampled, taken from the last active pest's list
        var ptm = 0

        // Each enabled pest's plant list replaces ptm, so the last enabled pest decides how many
        // plant numbers the loop below reads.
        if (plaga_2 == 1){
            listpp2 = plantaVM.ForDetalle(p2_det_id)
            listpp2.let { ptm = it.size }
        }
        if (plaga_11 == 1){
            listpp11 = plantaVM.ForDetalle(p11_det_id)
            listpp11.let { ptm = it.size }
        }

        if (plaga_13 == 1){
            listpp13 = plantaVM.ForDetalle(p13_det_id)
            listpp13.let { ptm = it.size }
        }

        val fecha_full: Calendar = Calendar.getInstance()
        val fechaSiemple: String = fechaHoraSiemple(fecha_full)

        // Plants are read by sequence numbers 1..ptm, so this assumes they are numbered without
        // gaps. When no pest is active, ptm stays 0 and the loop does not run. For example, plants
        // with 0, 2 and 5 captures give a total of 7 and an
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

        // The plant list is stored as JSON beside the totals.
        if (plaga_2 == 1){
            // The plant list is read again after the loop, so the JSON holds the plants as they
            // are after the edit.
            listpp2 = plantaVM.ForDetalle(p2_det_id)
            var listPlantas:String
            listpp2.let { listPlantas = Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(p2_det_id, p2_p, pp2, fechaSiemple, listPlantas)
        }

        if (plaga_11 == 1){
            listpp11  = plantaVM.ForDetalle(p11_det_id)
            var listPlantas:String
            listpp11.let { listPlantas = Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(p11_det_id, p11_p, pp11, fechaSiemple, listPlantas)

        }

        if (plaga_13 == 1){
            listpp13 = plantaVM.ForDetalle(p13_det_id)
            var listPlantas:String
            listpp13.let { listPlantas = Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(p13_det_id, p13_p, pp13, fechaSiemple, listPlantas)
        }
    }

// Add form for the next route 4 plant, with 32 plants per point. Detalles open at plants 1, 33,
// 65, 97 and 129, and coordinates are written at 32, 64, 96, 128 and 160.
private fun createDialogAddR4(){
    val mBuilder = AlertDialog.Builder(this)
    val dv = layoutInflater.inflate(R.layout.dialog_form_r4, null)
    mBuilder.setView(dv)
    adForm = mBuilder.setCancelable(false).create()
    // The same layout serves add and edit, so the edit button is hidden. The title shows the point
    // and plant the next save will use.
    dv.findViewById<Button>(R.id.dg_btn_editR4).visibility = View.GONE
    dv.findViewById<TextView>(R.id.lbl_df_titulo).text="Punto "+n_punto_r4+" / Planta "+n_planta_r4
    dv.findViewById<ImageView>(R.id.ivCloseDialogFormR4).setOnClickListener {
        adForm.dismiss()
    }
    // Checks run in order: GPS, accuracy for closing plants, form. A failing check shows a toast
    // and saves nothing.
    dv.findViewById<Button>(R.id.dg_btn_addR4).setOnClickListener {

        if(isGpsIsEnabled()) {
            // The plant number this save will reach, which decides whether a good fix is required.
            var valida_plantas=plantas_r4+1
            if(validarAcurracyR4(valida_plantas) ){
                if (validarFormularioR4(dv)) {

                    val alertDialog1 = progressDialog(this, R.string.com_title_espere,
                            R.string.com_msj_insert_punto, false)
                    alertDialog1.show()

                    // The session row must exist before NewMuestreoPlagas creates Muestreo rows
                    // under it.
                    if(resumen_id==0L){
                        nuevoResumen()
                    }



                    NewMuestreoPlagas()
                    // Incremented before the checks below, so plantas_r4 is the 1-based number of
                    // the plant being saved.
                    plantas_r4++



                    // The first plant of each point opens new detail records
                    if(plantas_r4==1) {
                        crearRegistroDetalleR4()
                    }
                    else if(plantas_r4==33){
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



                    // savePlantaR4 attaches the plant to the current point's Detalle ids, which
                    // the branch above has just set when this plant opens a point.
                    savePlantaR4(dv)
                    generarResumenMuestreoR4()

                    // Progress is stored before the counters advance, matching the resume rule in
                    // onCreate.
                    resumenVM.updateActualizaAvanceR4(resumen_id,n_planta_r4,n_punto_r4,plantas_r4)

                    // A closing plant writes the fix onto the point's Detalle while the mdet ids
                    // still refer to it, then moves on to the next point.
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
                        // The 160th plant completes route 4. The add button is disabled and the
                        // completion message is shown.
                        160 -> {
                            updateCoordenadasR4()
                            toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                            findViewById<ImageButton>(R.id.btnViewR4).isEnabled=false
                            alertDialog(this,R.string.com_title_complete_r1,
                                    R.string.com_msj_complete_r4)!!.show()
                        }
                    }


                    // n_planta_r4 wraps from 32 to 1 when a point closes, and otherwise goes up by
                    // one. After plant 160 it stays at 32.
                    if(plantas_r4<160) {
                        if(n_planta_r4!=32)
                            n_planta_r4++
                        else
                            n_planta_r4=1
                    }



                    // Redraws the header and list with the advanced counters before the form
                    // closes.
                    getDetallesR4()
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

    // Shows the sections of the enabled route 4 pests and hides the others.
    private fun adecuarFormularioR4(dv: View) {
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

    private fun validarFormularioR4(dv: View): Boolean {

        // Each enabled pest's count must be present and an integer in 0..1000. The first failing
        // pest shows its toast and returns false. An empty first branch means the value is valid
        // and checking moves on.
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

private fun validarAcurracyR4(plantas:Int):Boolean{

    // The last plant of each point needs a GPS accuracy of 15 or better
    val puntos = listOf(32,64,96,128,160)


    // For example, at plantas_r4 63 the call checks 64, a closing plant, so accuracyNetwork must
    // be at or below accuracy_permitida. Plant 65 passes at any accuracy.
    if( puntos.contains(plantas)  ){
        if(accuracyNetwork <= accuracy_permitida) {
            return true
        }else{
            return false
        }
        }else{
        return true

    }


}

    // Opens a Detalle per enabled route 4 pest for point n_punto_r4, with coordinates 1.0 and -1.0
    // and zero totals. updateCoordenadasR4 and generarResumenDetalleR4 later overwrite those
    // values. The ids become the parents of the plants saved until the next point.
    private fun crearRegistroDetalleR4() {
        if (plaga_2 == 1) {
            plaga_2_mdet_id = detalleVM.guardaDetalle(
                    Detalle(
                            plaga_2_m_id,
                            n_punto_r4.toLong(),
                            1.0, -1.0, 0.0, 0, 0f, "", 1,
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
                            1.0, -1.0, 0.0, 0, 0f, "", 1,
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
                            1.0, -1.0, 0.0, 0, 0f, "", 1,
                            fechaHoraSiemple(Calendar.getInstance()),
                            timeNetwork,
                            fechaHoraSiemple(Calendar.getInstance())
                    )
            )
        }
        // The point is appended once, after the Detalles of all enabled pests are created.
        puntosR4.add(n_punto_r4)

    }

    // Stores plant n_planta_r4 for each enabled route 4 pest under the current point's Detalle,
    // then refreshes those Detalle totals.
    private fun savePlantaR4(dv: View){
        // One timestamp is used for both created and modified, so every pest row of this plant
        // gets the same time.
        val currentDateandTime: String = Calendar.getInstance().fechaHoraSiemple()
        if (plaga_2 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_2_mdet_id,
                    n_planta_r4.toLong(),
                    positivo        = dv.findViewById<EditText>(R.id.capturas_plaga2).text.toString().toInt(),
                    infestacion     = 0f,
                    created         = currentDateandTime,
                    created_sat     = timeNetwork,
                    modified        = currentDateandTime
                )
            )
        }

        if (plaga_11 == 1) {
            plantaVM.guarda(
                Planta(
                    plaga_11_mdet_id,
                    n_planta_r4.toLong(),
                    positivo        = dv.findViewById<EditText>(R.id.capturas_plaga11).text.toString().toInt(),
                    infestacion     = 0f,
                    created         = currentDateandTime,
                    created_sat     = timeNetwork,
                    modified        = currentDateandTime
                )
            )
        }

        if (plaga_13 == 1) {

            plantaVM.guarda(
                Planta(
                    plaga_13_mdet_id,
                    n_planta_r4.toLong(),
                    positivo        = dv.findViewById<EditText>(R.id.capturas_plaga13).text.toString().toInt(),
                    infestacion     = 0f,
                    created         = currentDateandTime,
                    created_sat     = timeNetwork,
                    modified        = currentDateandTime
                )
            )
        }

        generarResumenDetalleR4()
    }

    // Sums plants 1..n_planta_r4 of the current point for each enabled pest. plaga_pos_* adds the
    // counts and plaga_1_cant_* counts the plants with any. For example, counts 0, 3 and 1 give 4
    // and 2.0.
    private fun generarResumenDetalleR4(){
        val currentDateandTime: String = Calendar.getInstance().fechaHoraSiemple()

        var plaga_pos_2 = 0
        var plaga_pos_11 = 0
        var plaga_pos_13 = 0

        var plaga_1_cant_2 = 0f
        var plaga_1_cant_11 = 0f
        var plaga_1_cant_13 = 0f

        var planta_cap: Planta?
        var plantas_json: String


        // n_planta_r4 is still the plant just saved, because the add handler advances it only
        // after this method returns.
        for(x in 1  .. n_planta_r4){
            if (plaga_2 == 1) {
                planta_cap = plantaVM.verForSecDet(x.toLong(),plaga_2_mdet_id)
                if(planta_cap!=null){
                    plaga_pos_2 += planta_cap.positivo
                    if(planta_cap.positivo > 0){
                        plaga_1_cant_2++
                    }
                }
            }

            if (plaga_11 == 1) {
                planta_cap = plantaVM.verForSecDet(x.toLong(),plaga_11_mdet_id)
                if(planta_cap!=null){
                    plaga_pos_11 += planta_cap.positivo
                    if(planta_cap.positivo > 0){
                        plaga_1_cant_11++
                    }
                }
            }

            if (plaga_13 == 1) {
                planta_cap = plantaVM.verForSecDet(x.toLong(),plaga_13_mdet_id)
                if(planta_cap!=null){
                    plaga_pos_13 += planta_cap.positivo
                    if(planta_cap.positivo > 0){
                        plaga_1_cant_13++
                    }
                }
            }
        }


        // Each Detalle receives its totals and the full plant list as JSON.
        if (plaga_2 == 1) {
            // Serializes all plants of the detail.
            plantas_json = plantaVM.ForDetalle(plaga_2_mdet_id).let { Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(
                plaga_2_mdet_id,
                plaga_pos_2,
                plaga_1_cant_2,
                currentDateandTime,
                plantas_json
            )
        }
        if (plaga_11 == 1) {
            plantas_json = plantaVM.ForDetalle(plaga_11_mdet_id).let { Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(
                plaga_11_mdet_id,
                plaga_pos_11,
                plaga_1_cant_11,
                currentDateandTime,
                plantas_json
            )
        }
        if (plaga_13 == 1) {
            plantas_json = plantaVM.ForDetalle(plaga_13_mdet_id).let { Gson().toJsonTree(it).toString() }
            detalleVM.updateDetalle(
                plaga_13_mdet_id,
                plaga_pos_13,
                plaga_1_cant_13,
                currentDateandTime,
                plantas_json
            )
        }
    }

    // Rebuilds the summaries of pests 2, 11 and 13 over every route 4 point. Plants with any
    // count, summed counts, positive points and the minutes between points are gathered per pest.
    private fun generarResumenMuestreoR4(){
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


        // puntosR4 is walked in ascending order from 1, so point 1 sets each pest's reference time
        // first.
        for (y in puntosR4) {
            if (plaga_2 == 1) {
                // Each point's plants come from its Detalle id, and the Detalle itself supplies
                // the positive-point test and the creation time.
                var detalleR5 = detalleVM.verDetalleForSecMues(y.toLong(),plaga_2_m_id)
                if(detalleR5!=null){

                    val plantasDetalle = plantaVM.ForDetalle(detalleR5.id)
                    plantasDetalle.forEach {
                        planta_cap_2 += it.positivo
                        if(it.positivo >0){
                            plaga_1_pos_2++
                        }
                    }

                    // A point is positive when its Detalle total, the sum of its plant counts, is
                    // above 0.
                    if ( detalleR5.positivo > 0 ){
                        plaga_pos_2++
                    }

                    // Point 1 only records the start time. Each later point adds the minutes since
                    // the previous one and becomes the new reference.
                    if (y == 1){
                        fecha_insect_2 = detalleR5.created
                    }else{
                        // Suma los minutos transcurridos desde la captura del punto anterior
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val cal_ini = Calendar.getInstance()
                        val cal_fin = Calendar.getInstance()
                        cal_ini.time = sdf.parse(fecha_insect_2)
                        cal_fin.time = sdf.parse(detalleR5.created)
                        val segRL = ((cal_fin.time.time - cal_ini.time.time) / 1000).toFloat()
                        duracion_2 += (segRL / 60).format(4).toFloat()
                        fecha_insect_2 = detalleR5.created
                    }
                }
            }


            if (plaga_11 == 1) {
                var detalleR5 = detalleVM.verDetalleForSecMues(y.toLong(),plaga_11_m_id)
                if(detalleR5!=null){

                    val plantasDetalle = plantaVM.ForDetalle(detalleR5.id)
                    plantasDetalle.forEach {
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
                var detalleR5 = detalleVM.verDetalleForSecMues(y.toLong(),plaga_13_m_id)
                if(detalleR5!=null){

                    val plantasDetalle = plantaVM.ForDetalle(detalleR5.id)
                    plantasDetalle.forEach {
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
            // 160 is route 4's plant total (5 points of 32) and is used as the denominator of the
            // plant percentage.
            val media_organismos: Float = 160f

            var porc_media_organismos = 0F
            // An Int divided by a Float gives a Float result, so the ratio is not truncated. For
            // example, 40 positive plants give 0.25, stored below as 25.0.
            if (plaga_pos_2 > 0) porc_media_organismos = (plaga_1_pos_2 / media_organismos)
            var porc_incidencia = 0F
            // For example, 3 positive points out of 5 give 0.6, stored below as 60.0.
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
            val media_organismos: Float = 160f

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

        if (plaga_13 == 1) {
            val media_organismos: Float = 160f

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

        // Refreshes the route 4 labels from the rows just written.
        printResumenMuestreoR4()
    }

    // Writes the latest fix onto the current point's Detalle for each enabled route 4 pest. It
    // runs when a point's 32nd plant is saved.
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

    // Shows tot_positivas for the enabled route 4 pests. A label stays as it is when its Muestreo
    // does not exist yet.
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

    // Redraws route 5's header and list from n_punto_r5, n_planta_r5 and plantas_r5, and sizes the
    // list from the number of points.
    private fun getDetallesR5(){
        findViewById<TextView>(R.id.tvPuntoNumR5).text = n_punto_r5.toString()
        findViewById<TextView>(R.id.tvPlantaNumR5).text = n_planta_r5.toString()

        //set el texto con el número de plantas capturadas
        findViewById<TextView>(R.id.lbl_form_num_plantasR5).text = getString(R.string.form_lbl_num_plantas_r5, plantas_r5.toString())

        // The adapter gets pest 1's Muestreo id so each row can look up that point's values.
        detalleAdapterR5 = RowsR5Adapter(this, R.layout.list_rows_r5,puntosR5.asReversed(),application,plaga_1_m_id)
        if(findViewById<ListView>(R.id.form_list_puntosR5).adapter==null){
            findViewById<ListView>(R.id.form_list_puntosR5).adapter=detalleAdapterR5
        }else{
            detalleAdapterR5.notifyDataSetChanged()
            findViewById<ListView>(R.id.form_list_puntosR5).adapter=detalleAdapterR5
        }
        ajuntarListViewR5(puntosR5.size)
    }

    // Edit form for one route 5 plant, pre-filled from pest 1's stored count. Saving updates the
    // plant, the point's Detalle totals and the route summary.
    fun createDialogEditR5(punto : Int, p_num : Int){
        val builder = AlertDialog.Builder(this)
        val dve = layoutInflater.inflate(R.layout.dialog_form_r5, null)

        builder.setView(dve)
        adForm = builder.setCancelable(false).create()

        // The same layout serves add and edit, so the add button is hidden.
        dve.findViewById<Button>(R.id.dg_btn_addR5).visibility=View.GONE
        dve.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $punto / Planta $p_num"

        // The edit skips the GPS and accuracy checks; only the form is validated.
        dve.findViewById<Button>(R.id.dg_btn_editR5).setOnClickListener {
            if(validarFormularioR5(dve)){
                //Creo un progress dialog para saber que se estan guardando los datos

                val dialog = progressDialog(context = this, title = R.string.com_title_espere, msj=R.string.com_msj_insert_punto, estilo = false )
                dialog.show()


                editPlantaR5(dv = dve,pnum=p_num.toLong())

                generarResumenMuestreoR5()

                getDetallesR5()

                adForm.dismiss()

                dialog.dismiss()

                toast(this, "Planta actualizada", Toast.LENGTH_SHORT, true)
            }
        }
        dve.findViewById<ImageView>(R.id.ivCloseDialogFormR5).setOnClickListener { adForm.dismiss() }


        adecuarFormularioR5(dve)
        // The plant is found by plant number in p1_det_id. A missing plant leaves the field empty,
        // and validation then requires a value.
        if(plaga_1==1){
            if(plantaVM.verForSecDet(secuencial = p_num.toLong(), detalle_id=p1_det_id)!=null){
                val rp1 = plantaVM.verForSecDet(secuencial = p_num.toLong(), detalle_id=p1_det_id)
                if(rp1!=null) dve.findViewById<EditText>(R.id.capturas_plaga1).setText(rp1.positivo.toString())
            }
        }





        adForm.show()

    }

    // Writes the edited count onto the stored plant and recomputes the point's Detalle totals.
    private fun editPlantaR5(dv: View, pnum: Long) {
        val c = Calendar.getInstance()
        val fechaRegistro = fechaHoraSiemple(c)

        if(plaga_1==1){

            val capturas = dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt()
            // Presence is 1 for any count above 0 and is stored as the plant's infestation value.
            // For example, 2 captures store 2 and 1.0.
            val positivo = if(capturas>0) 1 else 0
            plantaVM.updateIdSec(secuencial = pnum, detalle_id = p1_det_id, positivos = capturas, infestacion = positivo.toFloat(), modified = fechaRegistro )

        }

        generarResumenDetalleR5Edit()
    }

    // Recomputes the edited point's pest 1 Detalle from its plants and stores the totals with the
    // plant JSON.
    private fun generarResumenDetalleR5Edit() {

        var totalPlanta=0

        // The number of plants to read is taken from the Detalle's plant list, and is 0 when pest
        // 1 is off.
        val numPlantas = if(plaga_1==1){
            plantaVM.ForDetalle(detalle_id = p1_det_id).size
        }else 0


        val c = Calendar.getInstance()
        val fechaRegister = fechaHoraSiemple(c)
        var totalPlagasArrancadas = 0F

        // Plants are read by sequence numbers 1..numPlantas, so this expects plant numbers without
        // gaps.
        for (i in 1..numPlantas){
            //Plaga 1
            if(plaga_1==1) {
                val plantaPos = plantaVM.verForSecDet(secuencial=i.toLong(), detalle_id=p1_det_id)
                if(plantaPos!=null) {
                    // positivo holds the plant's capture count, so totalPlanta sums the captures
                    // and totalPlagas counts the positive plants. Example: 25 plants, 3 with 2
                    // captures each, give totalPlanta 6 and totalPlagas 3.0.
                    totalPlanta+= plantaPos.positivo
                    if(plantaPos.positivo>0) totalPlagasArrancadas +=1F
                }
            }
        }

        if(plaga_1==1){
            val muestreoPlantas = plantaVM.ForDetalle(detalle_id = p1_det_id)
            val jsonPlagas = if(muestreoPlantas!=null) Gson().toJsonTree(muestreoPlantas).toString() else ""
            detalleVM.updateDetalle(
                id=p1_det_id,
                positivos=totalPlanta,
                infestacion = totalPlagasArrancadas,
                modified = fechaRegister,
                det_plantas = jsonPlagas
            )
        }

    }

    // Add form for the next route 5 plant. The route has two points of 25 plants: Detalles open at
    // plants 1 and 26, and coordinates are written at 25 and 50.
    private fun createDialogAddR5() {
        val builder = AlertDialog.Builder(this)
        val dv = layoutInflater.inflate(R.layout.dialog_form_r5, null)
        builder.setView(dv)

        adForm = builder.setCancelable(false).create()

        // The same layout serves add and edit, so the edit button is hidden.
        dv.findViewById<Button>(R.id.dg_btn_editR5).visibility=View.GONE
        dv.findViewById<TextView>(R.id.lbl_df_titulo).text = "Punto $n_punto_r5 / Planta $n_planta_r5"

        dv.findViewById<ImageView>(R.id.ivCloseDialogFormR5).setOnClickListener { adForm.dismiss() }

        dv.findViewById<Button>(R.id.dg_btn_addR5).setOnClickListener {

            // Checks run in order: GPS, accuracy for plants 25 and 50, form. A failing check shows
            // a toast and saves nothing.
            if(isGpsIsEnabled()){
                //Valido que se obtenga una señal antes de guardar los datos

                if (validarAcurracyR5(plantas_r5+1)){

                    if (validarFormularioR5(dv)){

                        val dialog = progressDialog(this, R.string.com_title_espere, R.string.com_msj_insert_punto, false)
                        dialog.show()

                        // The session row must exist before NewMuestreoPlagas creates Muestreo
                        // rows under it.
                        if(resumen_id==0L){
                            nuevoResumen()
                        }

                        //Guardar los datos
                        NewMuestreoPlagas()

                        //Calcular puntos, contar, actualizar el resumen
                        plantas_r5 += 1

                        //Al iniciar cada punto se crea su registro de detalle
                        when(plantas_r5){
                            // The when runs after the increment, so plants 1 and 26 are the first
                            // plants of points 1 and 2.
                            1 -> crearRegistroDetalleR5()
                            26-> crearRegistroDetalleR5()
                        }

                        // savePlantaR5 attaches the plant to plaga_1_mdet_id, which the when above
                        // has just set when this plant opens a point.
                        savePlantaR5(dv)

                        generarResumenMuestreoR5()

                        // Progress is stored before the counters advance, matching the resume rule
                        // in onCreate.
                        resumenVM.updateActualizaAvanceR5(id = resumen_id, n_planta = n_planta_r5, n_punto = n_punto_r5, plantas = plantas_r5)

                        //Validar si se he contado con el numero de plantas requeridas para colocar las coordenadas...
                        when(plantas_r5){
                            // The 25th plant closes point 1. The fix is written onto its Detalle
                            // and sampling moves on to point 2.
                            25->{

                                updateCoordenadasR5()
                                toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)

                                n_punto_r5 = 2

                            }
                            // The 50th plant completes route 5. The add button is disabled and the
                            // completion message is shown.
                            50->{
                                updateCoordenadasR5()
                                toast(this,"COORDENADAS OBTENIDAS",Toast.LENGTH_SHORT,true)
                                findViewById<ImageButton>(R.id.btnViewR5).isEnabled = false

                                val completeDialog = alertDialog(this,R.string.com_title_complete_r1, R.string.com_msj_complete_r5)
                                completeDialog!!.show()

                            }
                        }

                        // n_planta_r5 wraps from 25 to 1 when a point closes, and otherwise goes
                        // up by one. After plant 50 it stays at 25.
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

    // Shows pest 1's section only when pest 1 is enabled.
    private fun adecuarFormularioR5(dv: View) {
        dv.findViewById<RelativeLayout>(R.id.DivPlaga1).visibility = if(plaga_1==1) View.VISIBLE else View.GONE
    }

    // Returns true when pest 1 is off, or when its count field holds an integer from 0 to 1000.
    // Otherwise it shows the matching toast and returns false.
    private fun validarFormularioR5(dv: View): Boolean {

        var isValid = true

        //Plaga 1
        if(plaga_1==1){
            // The field is parsed with toInt, so it must hold only an integer. The empty check
            // comes first so that an empty field is never parsed.
            if(dv.findViewById<EditText>(R.id.capturas_plaga1).text.isEmpty() || dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt() < 0 || dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt() > 1000){
                if (dv.findViewById<EditText>(R.id.capturas_plaga1).text.isEmpty()) toast(this,"Debe indicar el número de individuos de ${getString(R.string.lbl_plaga1)}",Toast.LENGTH_LONG,true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt() < 0) toast(this,"El número de individuos de ${getString(R.string.lbl_plaga1)} debe ser mayor o igual a 0",Toast.LENGTH_LONG,true)
                else if(dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt()>1000)toast(this,"El número de individuos de ${getString(R.string.lbl_plaga1)} debe ser menor o igual a 999",Toast.LENGTH_LONG,true)
                isValid = false
            }
        }


        return isValid
    }

    // For example, with plantas_r5 24 the call checks 25, so a fix at or below accuracy_permitida
    // is required. With plantas_r5 25 it checks 26, which passes at any accuracy.
    private fun validarAcurracyR5(plantas_temp : Int): Boolean {
        //Validar precisión para las plantas 25 y 50

        return if(listOf(25,50).contains(plantas_temp) && accuracyNetwork>accuracy_permitida){
            //Si el valor del accuracy es >15
            false
        }else{
            //si el valor de accuracy <=15 ó no es un punto de obtener gps...
            true
        }

    }

    // Opens pest 1's Detalle for the current point with coordinates 1.0 and -1.0 and zero totals.
    // updateCoordenadasR5 and generarResumenDetalleR5 later overwrite those values.
    private fun crearRegistroDetalleR5() {
        if(plaga_1==1){
            val c = Calendar.getInstance()
            val fechaRegistro = fechaHoraSiemple(c)
            val d = Detalle(
                muestreo_id = plaga_1_m_id,
                secuencial_detalle =  n_punto_r5.toLong(),
                latitud=1.0,
                longitud = -1.0,
                accuracy=0.0,
                positivo=0,
                infestacion=0f,
                det_plantas="",
                status = 1,
                created = fechaRegistro,
                created_sat = timeNetwork,
                modified = fechaHoraSiemple(Calendar.getInstance())
            )
            // The detail's secuencial_detalle holds the point number, not a plant number.
            plaga_1_mdet_id = detalleVM.guardaDetalle(d) //Guarda el registro del la plaga 1
        }
        // The point is appended even when pest 1 is off, so the list follows the counters.
        puntosR5.add(n_punto_r5)
    }

    // Stores plant n_planta_r5 under the current point's Detalle with its count and an infestation
    // of 0, then refreshes the Detalle totals.
    private fun savePlantaR5(dv: View) {
        val c = Calendar.getInstance()
        val created = fechaHoraSiemple(c)

        if (plaga_1==1){

            plantaVM.guarda(Planta(plaga_1_mdet_id, n_planta_r5.toLong(),
                dv.findViewById<EditText>(R.id.capturas_plaga1).text.toString().toInt(),0f, created,timeNetwork,created))

        }

        generarResumenDetalleR5()


    }

    // Sums plants 1..n_planta_r5 of the current point. positivas adds the counts and porcentaje
    // counts the plants with any. For example, counts 1, 0 and 3 give 4 and 2.0. These are stored
    // on the Detalle with the plant JSON.
    private fun generarResumenDetalleR5() {
        val c = Calendar.getInstance()
        val created = fechaHoraSiemple(c)
        var positivas = 0
        var porcentaje = 0.0f
        // n_planta_r5 is still the plant just saved, because the add handler advances it only
        // after this runs.
        for (i in 1..n_planta_r5){



            if (plaga_1==1){
                val p = plantaVM.verForSecDet(i.toLong(),plaga_1_mdet_id)
                if (p != null) {
                    positivas += p.positivo
                    if (p.positivo > 0){
                        porcentaje += 1.0f
                    }
                }
            }





        }

        // ForDetalle includes the plant just saved, so the JSON matches the totals.
        if (plaga_1==1){

            val plantas = plantaVM.ForDetalle(plaga_1_mdet_id)
            var json = ""
            if (plantas != null) {
                json = Gson().toJsonTree(plantas).toString()
            }
            detalleVM.updateDetalle(plaga_1_mdet_id,positivas,porcentaje , created, json)
        }


    }

    // Rebuilds pest 1's Muestreo summary over both route 5 points. It counts plants with any
    // capture, sums the captures and adds up the minutes between the two points.
    private fun generarResumenMuestreoR5() {
        var porcentaje1 = 0

        var positivas1: Int = 0
        var duracion_1 = 0.0f
        var fecha_inicio_1 = ""

        // puntosR5 is walked in ascending order from 1, so point 1 sets the reference time before
        // point 2 is measured against it.
        for (sec in puntosR5){

            if (plaga_1==1){
                val dtMuestreo = detalleVM.verDetalleForSecMues(sec.toLong(),plaga_1_m_id)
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
                    // Point 1 only records its creation time, and point 2 adds the minutes since
                    // then.
                    if (sec == 1){
                        fecha_inicio_1 = dtMuestreo.created
                    }else{
                        // minutos transcurridos desde el punto anterior
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val calendarA = Calendar.getInstance()
                        val calendarB = Calendar.getInstance()
                        calendarA.time = sdf.parse(fecha_inicio_1)
                        calendarB.time = sdf.parse(dtMuestreo.created)
                        // Seconds between the two points; dividing by 60 on the next line gives
                        // minutes.
                        val diferencia = (calendarB.time.time - calendarA.time.time)/1000
                        val horas = (diferencia.toFloat())/60
                        duracion_1 += horas.format(4).toFloat()
                        fecha_inicio_1 = dtMuestreo.created
                    }
                }
            }

        }

        if (plaga_1 == 1){
            var porcentaje_pos_1 = 0.0f
            if (porcentaje1 >0){
                // Positive plants out of 50. For example, 10 positive plants give 20.0.
                porcentaje_pos_1 = (porcentaje1.toFloat() / 50 ) * 100
            }

            muestreoVM.updateDuracion(plaga_1_m_id, duracion_1)

            // The fifth argument, point positivity, is passed as 0 here, while routes 1 to 4 pass
            // positive points out of 5.
            muestreoVM.updateResumenes(plaga_1_m_id,50,porcentaje1,porcentaje_pos_1, 0.0f, 0.0f, positivas1)
        }
        // Refreshes pest 1's label from the row just written.
        printResumenMuestreoR5()
    }

    // Writes the latest fix onto the current point's pest 1 Detalle. It runs at plants 25 and 50.
    private fun updateCoordenadasR5(){
        if (plaga_1==1){
            detalleVM.updateCoordenadas(plaga_1_mdet_id, latitudeNetwork, longitudeNetwork)
        }
    }

    // Shows pest 1's tot_positivas from its stored Muestreo. The label stays as it is when that
    // row does not exist yet.
    private fun printResumenMuestreoR5() {

        if (plaga_1==1){
            val muestreo = muestreoVM.verMuestreoPlaga(resumen_id,plaga_id_sys_1)

            if (muestreo != null){
                findViewById<TextView>(R.id.lbl_res_plaga1).text = "${muestreo.tot_positivas}"
            }
        }
    }

    // Creates the session row from the current point and plant counters of every route, with their
    // record counts at 0, and stores the returned id. It also locks the pest configuration.
    private fun nuevoResumen() {
        val c = Calendar.getInstance()
        val nowFecha = fechaSiemple(c)
        val result = resumenVM.guardaResumen(
            Resumen(nowFecha, campo_id, preferences.user_id,
                n_punto, n_planta,0,n_punto_r2,0,0,
                n_punto_r3, n_planta_r3,0,n_punto_r4, n_planta_r4,0,n_punto_r5, n_planta_r5, 0,3,
                fechaHoraSiemple(Calendar.getInstance()), timeNetwork, fechaHoraSiemple(Calendar.getInstance())
            ))
        // A null result leaves resumen_id at 0. The next save on any route then calls nuevoResumen
        // again.
        resumen_id = result ?: 0



        // Once a session exists, the pest set is fixed, so the configuration button is disabled.
        val btnConfigProblemas = findViewById<ImageButton>(R.id.btnConfigProblemas)
        btnConfigProblemas.isEnabled = false



    }

    // Creates one Muestreo for a pest catalog id under resumen_id, with the latest fix and
    // distance and zeroed totals. It returns the new id, or 0 when none comes back.
    private fun nuevoMuestreo(plaga_muestreo_id: Long): Long {
        val c = Calendar.getInstance()
        val nowFecha = fechaSiemple(c)
        val result = muestreoVM.guardaMuestreo(
            Muestreo(resumen_id, nowFecha,
                campo_id, latitudeNetwork, longitudeNetwork, accuracyNetwork.toDouble(),
                distanceNetwork.toFloat(),plaga_muestreo_id, preferences.user_id,0,0,0,0.0f,0.0f,0.0f,0,0.0f,3,
                fechaHoraSiemple(Calendar.getInstance()), timeNetwork, fechaHoraSiemple(Calendar.getInstance())

            ))

        // A returned 0 leaves the pest's m_id at 0, so NewMuestreoPlagas tries again on the next
        // save.
        return result ?: 0
    }

    // Creates a Muestreo for each enabled pest that does not have one yet. It is called on every
    // add save, and the zero checks stop duplicates. Muestreo rows are created for all enabled
    // pests together, whichever route the save comes from.
    private fun NewMuestreoPlagas(){
            if (plaga_1==1){
                if (plaga_1_m_id == 0L){
                    plaga_1_m_id = nuevoMuestreo(plaga_id_sys_1)
                }
            }
            if (plaga_2==1){
                if (plaga_2_m_id == 0L){
                    plaga_2_m_id = nuevoMuestreo(plaga_id_sys_2)
                }
            }
            if (plaga_3==1){
                if (plaga_3_m_id == 0L){
                    plaga_3_m_id = nuevoMuestreo(plaga_id_sys_3)
                }
            }
            if (plaga_4==1){
                if (plaga_4_m_id == 0L){
                    plaga_4_m_id = nuevoMuestreo(plaga_id_sys_4)
                }
            }
            // Pests 5 and 6 get their Muestreo rows through pest 3's flag, because the three are
            // recorded together on route 2.
            if (plaga_3==1){
                if (plaga_5_m_id == 0L){
                    plaga_5_m_id = nuevoMuestreo(plaga_id_sys_5)
                }
            }
            if (plaga_3==1){
                if (plaga_6_m_id == 0L){
                    plaga_6_m_id = nuevoMuestreo(plaga_id_sys_6)
                }
            }
            if (plaga_7==1){
                if (plaga_7_m_id == 0L){
                    plaga_7_m_id = nuevoMuestreo(plaga_id_sys_7)
                }
            }
            if (plaga_8==1){
                if (plaga_8_m_id == 0L){
                    plaga_8_m_id = nuevoMuestreo(plaga_id_sys_8)
                }
            }
            if (plaga_9==1){
                if (plaga_9_m_id == 0L){
                    plaga_9_m_id = nuevoMuestreo(plaga_id_sys_9)
                }
            }
            if (plaga_10==1){
                if (plaga_10_m_id == 0L){
                    plaga_10_m_id = nuevoMuestreo(plaga_id_sys_10)
                }
            }
            if (plaga_11==1){
                if (plaga_11_m_id == 0L){
                    plaga_11_m_id = nuevoMuestreo(plaga_id_sys_11)
                }
            }
            if (plaga_12==1){
                if (plaga_12_m_id == 0L){
                    plaga_12_m_id = nuevoMuestreo(plaga_id_sys_12)
                }
            }
            if (plaga_13==1){
                if (plaga_13_m_id == 0L){
                    plaga_13_m_id = nuevoMuestreo(plaga_id_sys_13)
                }
            }
    }

    // Sets route 1's list height from its row count: 0 rows give 0, 1 gives 150, 2 gives 300, 3 or
    // 4 give 450, and more give at least 600 layout pixels. requestLayout makes the new height
    // take effect.
    private fun ajuntarListView(rows: Int) {
        // With no points, the list takes no space at all.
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
                        // Above 4 rows the height is only raised to 600. A larger height already
                        // set is kept.
                        if (findViewById<ListView>(R.id.form_list_puntos).layoutParams.height < 600){
            findViewById<ListView>(R.id.form_list_puntos).layoutParams.height = 600
            findViewById<ListView>(R.id.form_list_puntos).requestLayout()
        }
    }

    }

    // Same height rule as ajuntarListView, applied to route 2's list.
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

    // Same height rule as ajuntarListView, applied to route 3's list.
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

    // Same height rule as ajuntarListView, applied to route 4's list.
    private fun ajuntarListViewR4(rows: Int) {

        if (rows == 0) {
            findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height = 0
            findViewById<ListView>(R.id.form_list_puntosR4).requestLayout()
        } else if (rows <= 1){
            findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height = 150
            findViewById<ListView>(R.id.form_list_puntosR4).requestLayout()
        } else if (rows > 1 && rows <= 2){
            findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height = 300
            findViewById<ListView>(R.id.form_list_puntosR4).requestLayout()
        } else if (rows > 2 && rows <= 4){
            findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height = 450
            findViewById<ListView>(R.id.form_list_puntosR4).requestLayout()
        } else if (rows > 4){
            if (findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height < 600 ) {
                findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height = 600
                findViewById<ListView>(R.id.form_list_puntosR4).requestLayout()
            }
        }

    }

    // Same height rule as ajuntarListView, applied to route 5's list.
    private fun ajuntarListViewR5(rows: Int) {

        if (rows == 0) {
            findViewById<ListView>(R.id.form_list_puntosR5).layoutParams.height = 0
            findViewById<ListView>(R.id.form_list_puntosR5).requestLayout()
        } else if (rows <= 1){
            findViewById<ListView>(R.id.form_list_puntosR5).layoutParams.height = 150
            findViewById<ListView>(R.id.form_list_puntosR5).requestLayout()
        } else if (rows > 1 && rows <= 2){
            findViewById<ListView>(R.id.form_list_puntosR5).layoutParams.height = 300
            findViewById<ListView>(R.id.form_list_puntosR5).requestLayout()
        } else if (rows > 2 && rows <= 4){
            findViewById<ListView>(R.id.form_list_puntosR5).layoutParams.height = 450
            findViewById<ListView>(R.id.form_list_puntosR5).requestLayout()
        } else if (rows > 4){
            if (findViewById<ListView>(R.id.form_list_puntosR5).layoutParams.height < 600 ) {
                findViewById<ListView>(R.id.form_list_puntosR5).layoutParams.height = 600
                findViewById<ListView>(R.id.form_list_puntosR5).requestLayout()
            }
        }

    }

    // Stores the new fix, shows it, sets the subtitle to ready or waiting according to
    // accuracy_permitida, and records the fix time. It then computes the distance and bearing to
    // the field. The add handlers read these fields at save time, so each record carries the
    // latest fix.
    override fun onLocationChanged(location: Location) {

        //LOCATION
        longitudeNetwork = location.longitude
        latitudeNetwork = location.latitude
        accuracyNetwork = location.accuracy

        //GPS
        findViewById<TextView>(R.id.tvPosLlat).text = String.format("%.6f", latitudeNetwork)
        findViewById<TextView>(R.id.tvPosLon).text = String.format("%.6f", longitudeNetwork)
        findViewById<TextView>(R.id.tvPosAcc).text = String.format("%.2f", accuracyNetwork)

        // The subtitle shows form_lbl_info_listo when the accuracy is at or below
        // accuracy_permitida, the same limit the closing-plant checks use.
        subTitulo(
            if (accuracyNetwork <= accuracy_permitida) {
                getString(R.string.form_lbl_info_listo)
            } else {
                getString(R.string.form_lbl_info_espera)
            }
        )

        // location.time is the fix time in milliseconds. It is formatted into timeNetwork, which
        // every new record stores as created_sat.
        timeNetwork = fechaHoraSimple(Date(location.time))


        //DISTANCE
        val startPoint = Location("localizacion 1")
        // distanceTo returns metres on the WGS84 ellipsoid. The result is shown with one decimal
        // and stored in distanceNetwork for new Muestreo rows.
        startPoint.latitude = latitudeNetwork
        startPoint.longitude = longitudeNetwork
        val endPoint = Location("localizacion 2")
        endPoint.latitude = qr_lat
        endPoint.longitude = qr_lon
        // The target is qr_lat/qr_lon. Until onCreate sets them from the field, the distance is
        // measured to their default position.
        distanceNetwork = startPoint.distanceTo(endPoint).toDouble()

        //ORIENTATION
        val bearingE = startPoint.bearingTo(endPoint)
        // bearingTo gives degrees east of true north. Utileria.getOrien turns that into the
        // direction text shown beside the distance.
        var orien = Utileria().getOrien(bearingE)
        findViewById<TextView>(R.id.tvDistancia).text =  "%.1f".format(distanceNetwork) + " m. | Dir: " + orien

    }

    // Announces that the GPS provider is on.
    override fun onProviderEnabled(provider: String) {
        toast(R.string.com_msj_YesGPS)
    }

    // Announces that the GPS provider is off. The add handlers also block saves through
    // isGpsIsEnabled.
    override fun onProviderDisabled(provider: String) {
        toast(R.string.com_msj_NotGPS)
    }

    // Inflates the route info menu, whose refresh entry opens the pest legend dialog.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_rutas_info,menu)
        return super.onCreateOptionsMenu(menu)
    }

    // menu_trampas_refresh opens createDialogInfo. Any other item goes to the superclass, which
    // handles the home action.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.menu_trampas_refresh -> {
                createDialogInfo()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // On API 23 and later, updates start at once if both location permissions are granted;
    // otherwise the permissions are requested. Earlier versions grant permissions at install, so
    // updates start directly.
    private fun permisos() {
        // The request asks for fine location, coarse location and phone state together, under
        // request code 100.
        if (Build.VERSION.SDK_INT>=23){
            val permisos = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
            // Both location permissions are checked, since requestLocationUpdates on the GPS
            // provider needs them.
            val whichPermission = ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
            val whichPermission2 = ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)
            if (whichPermission == PackageManager.PERMISSION_GRANTED && whichPermission2 == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
            } else {
                // Request code 100 must match the check in onRequestPermissionsResult, which
                // starts the updates once the grant comes back.
                requestPermissions(permisos, 100)
            }
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,grantResults: IntArray) {
        // Only the first result, fine location, is tested, and then coarse location is confirmed
        // before updates start. If permission is refused, no fix arrives and accuracyNetwork keeps
        // 999.99.
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
                }
            }
        }
    }

    // Required by LocationListener on older API levels. Status changes need no handling here.
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    // Unregisters this listener from location updates, so the destroyed activity no longer
    // receives fixes.
    override fun onDestroy() {
        super.onDestroy()
        locationManager.removeUpdates(this)
    }

    // Reads Settings.Secure location_mode, where 0 means location is off. A missing setting also
    // counts as off. A negative result shows a toast here, and the calling add handler shows its
    // own toast as well.
    private fun isGpsIsEnabled(): Boolean {
        var gpsActive = false
        try {
            // location_mode is the secure setting for the device's location mode; any non-zero
            // value counts as on.
            if (Settings.Secure.getInt(contentResolver, "location_mode") == 0) {
                toast("GPS inactivo.")
                gpsActive = false
            } else {
                gpsActive = true
            }
        } catch (e: Settings.SettingNotFoundException) {
            // A missing location_mode setting is handled like location being off.
            e.printStackTrace()
            gpsActive = false
            toast("GPS inactivo.")
        }
        return gpsActive
    }

    // With a session open, shows the pending-record warning naming the field instead of leaving at
    // once. Without one, it goes back directly.
    override fun onSupportNavigateUp(): Boolean {
        // resumen_id is non-zero once the first save has created the session, or when a session
        // was resumed.
        if(resumen_id != 0L){
            adWarningOut(this, "¡Atención!", "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?.")
        }else{
            onBackPressed()
        }
        return true
    }

    // The hardware back key follows the same rule as the toolbar up arrow. Other keys go to the
    // default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if(resumen_id != 0L){
                    adWarningOut(this, "¡Atención!", "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?.")
                }else{
                    onBackPressed()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode,event)
    }

    //CREA EL DIALOG INFO
    fun createDialogInfo() {
        // Builds the legend dialog that pairs each pest's short code with its label string.
        val mBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val v = inflater.inflate(R.layout.dialog_info_rutas, null)
        mBuilder.setView(v)
        adInfo = mBuilder.setCancelable(false).create()

        //LBL
        v.findViewById<TextView>(R.id.tv_lbl_plaga8).text = "MINA HOJA | " + getString(R.string.lbl_plaga8)
        // The codes are shown beside the label strings, matching the short names used on the
        // result rows.
        v.findViewById<TextView>(R.id.tv_lbl_plaga3).text = "CH-A | " + getString(R.string.lbl_plaga3_1)
        v.findViewById<TextView>(R.id.tv_lbl_plaga5).text = "CH-N | " + getString(R.string.lbl_plaga3_2)
        v.findViewById<TextView>(R.id.tv_lbl_plaga6).text = "CH-O | " + getString(R.string.lbl_plaga3_3)
        v.findViewById<TextView>(R.id.tv_lbl_plaga4).text = "HA | " + getString(R.string.lbl_plaga4)
        v.findViewById<TextView>(R.id.tv_lbl_plaga10).text = "GC | " + getString(R.string.lbl_plaga10)
        v.findViewById<TextView>(R.id.tv_lbl_plaga9).text = "MHB | " + getString(R.string.lbl_plaga9)
        v.findViewById<TextView>(R.id.tv_lbl_plaga7).text = "DBT | " + getString(R.string.lbl_plaga7)
        v.findViewById<TextView>(R.id.tv_lbl_plaga12).text = "CHI | " + getString(R.string.lbl_plaga12)
        v.findViewById<TextView>(R.id.tv_lbl_plaga2).text = "GF | " + getString(R.string.lbl_plaga2)
        v.findViewById<TextView>(R.id.tv_lbl_plaga11).text = "GS | " + getString(R.string.lbl_plaga11)
        v.findViewById<TextView>(R.id.tv_lbl_plaga13).text = "GP | " + getString(R.string.lbl_plaga1)
        v.findViewById<TextView>(R.id.tv_lbl_plaga1).text = "MB | " + getString(R.string.lbl_plaga1)


        //CERRAR DIALOG
        val ivClose = v.findViewById<ImageView>(R.id.ivCloseDialogInfoRutas)
        // The dialog cannot be cancelled from outside, so the close icon is the way to dismiss it.
        ivClose.setOnClickListener {
            adInfo.dismiss()
        }
        // adInfo is replaced each time the menu entry is used, and only the newest dialog is
        // referenced.
        adInfo.show()
    }
}
