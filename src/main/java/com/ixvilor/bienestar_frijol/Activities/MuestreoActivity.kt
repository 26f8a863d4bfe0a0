package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.app.ProgressDialog
import android.location.LocationListener
import android.location.LocationManager
import com.ixvilor.bienestar_frijol.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_frijol.Adapters.RowsAdapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR2Adapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR3Adapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR4Adapter
import com.ixvilor.bienestar_frijol.Adapters.RowsR5Adapter
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.PlantaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity

/**
 * This activity is its own LocationListener, so location updates arrive through callbacks on this
 * instance while it is registered with locationManager.
 */
class MuestreoActivity : ToolBarActivity(), LocationListener {

    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so these must be set before first use.
     */
    lateinit var muestreoVM: MuestreoVM
    lateinit var resumenVM: ResumenVM
    lateinit var plantaVM: PlantaVM

    private var progress: ProgressDialog? = null
    private var campoVM: CampoVM? = null
    /**
     * Adapters and view models below are nullable and start as null, so every use has to
     * null-check them.
     */
    private var detalleAdapter: RowsAdapter? = null
    private var detalleAdapterR2: RowsR2Adapter? = null
    private var detalleAdapterR3: RowsR3Adapter? = null
    private var detalleAdapterR4: RowsR4Adapter? = null
    private var detalleAdapterR5: RowsR5Adapter? = null
    private var fenologiaAdapter: FenologiaAdapter? = null
    private var detalleVM: DetalleVM? = null
    private var fenologiaVM: FenologiaVM? = null

    /**
     * Separate from the nullable progress above; this one is lateinit and must be assigned before
     * use.
     */
    lateinit var pross: ProgressDialog

    lateinit var adPlantas: AlertDialog
    private lateinit var adForm: AlertDialog
    /**
     * Unlike the other dialogs this one is nullable, so it can be absent without throwing.
     */
    private var adFormEdit: AlertDialog? = null
    private lateinit var adInfo: AlertDialog
    private lateinit var adConfig: AlertDialog

    //Muestreo IDs
    var p1_det_id: Long = 0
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

    var plaga_1_m_id: Long = 0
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

    private var sw_plaga_4 = 0
    private var sw_plaga_6 = 0
    private var sw_plaga_9 = 0
    private var sw_plaga_10 = 0

    /**
     * The type is the read-only List, so changing the contents means assigning a new list.
     */
    private var puntos: List<Int> = ArrayList()
    private var puntosR2: List<Int> = ArrayList()
    private var puntosR3: List<Int> = ArrayList()
    private var puntosR4: List<Int> = ArrayList()
    private var puntosR5: List<Int> = ArrayList()


    var resumen_id: Long = 0
    var fenologia_id: Long = 0
    var plaga_1: Int = 1
    var plaga_2: Int = 1
    var plaga_3: Int = 1
    var plaga_4: Int = 1
    private var total_plagas: Int = 0
    var plaga_7: Int = 1
    var plaga_8: Int = 1
    var plaga_9: Int = 1
    var plaga_10: Int = 1
    var plaga_11: Int = 1
    var plaga_12: Int = 1
    var plaga_13: Int = 1
    /**
     * The suffix is not the id: plaga_id_sys_1 is 5 and plaga_id_sys_5 is 23. Look values up by
     * name, never compute them from the suffix.
     */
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
    private var campo_id: Long = 0
    var plantas: Int = 0
    var plantas_r2: Int = 0
    var plantas_r3: Int = 0
    var plantas_r4: Int = 0
    var plantas_r5: Int = 0
    private var ubicacion_name: String = ""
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
    private var locationManager: LocationManager? = null

    // Obtener datos de GPS
    var longitudeNetwork = -1.0
    var latitudeNetwork = 1.0
    /**
     * Accuracy is a Float while distance is a Double, so comparing or combining them widens the
     * Float.
     */
    var accuracyNetwork = 999.99f
    var distanceNetwork = 999.00
    private var timeNetwork: String = ""

    // Obtener datos de posicion desde el QR
    private var qr_lat = 29.076216
    private var qr_lon = -110.941825
    /**
     * Fixed count declared with val, so it cannot change at runtime, unlike the plantas counters
     * above.
     */
    private val total_plantas = 100
}
