/*
 * Records one capture for a trap. It loads the trap named by the intent's id and shows its field,
 * name, pest and stored coordinates. GPS fixes then update the current position, accuracy, and the
 * distance and bearing to the trap. The user enters an adult count, picks a phenology stage and
 * sets an installed switch, all kept in activity fields. Saving needs location mode on and a fix
 * accurate enough; after confirmation it stores a Captura through CapturaVM, sends it when online,
 * and restarts MainActivity as a new task. Location updates start once permissions allow, and stop
 * in onDestroy.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders

import com.ixvilor.bienestar_frijol.Adapters.FenologiaAdapter
import com.ixvilor.bienestar_frijol.App.accuracy_permitida
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.App.presicion_permitida
import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.adWarningOut
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.fechaHoraSimple
import com.ixvilor.bienestar_frijol.Util.fechaHoraSiemple
import com.ixvilor.bienestar_frijol.Util.fechaSiemple
import com.ixvilor.bienestar_frijol.Util.format
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.Utileria

import kotlinx.android.synthetic.main.activity_trampeo.*

import java.util.Calendar
import java.util.Date

class TrampeoActivity : ToolBarActivity(),LocationListener {

    lateinit var progress: ProgressDialog
    /**
     * Shown while the confirmed Captura is stored and sent, and dismissed before MainActivity is
     * launched.
     */
    lateinit var pross: ProgressDialog
    private var trampa_id: Long = 0L
    /**
     * Holds 1 or 0 as set by the switch; it stays 0 if the switch is never touched.
     */
    private var trampa_instalada : Int = 0
    /**
     * Set from the selected spinner row and reset to 0 when nothing is selected; it is saved as
     * is.
     */
    private var fenologia_id : Long = 0L
    private var trampa_nombre: String = ""
    private var problema_id: Long = 0L

    lateinit var locationManager:LocationManager
    private lateinit var capturaVM:    CapturaVM
    private lateinit var trampaVM:    TrampaVM
    private lateinit var fenologiaVM: FenologiaVM

    //Locacion
    private var latitud: Double = 1.0
    /**
     * These are the trap's stored coordinates and the target for distance and bearing; they keep
     * these defaults when trampaVM.ver finds no trap.
     */
    private var longitud:Double = -1.0
    private var longitudeNetwork: Double = -1.0
    private var latitudeNetwork:  Double = 1.0
    /**
     * Keeps this large value until the first fix arrives, and guardaCaptura compares it against
     * presicion_permitida.
     */
    private var accuracyNetwork:  Float  = 999.99f
    private var distanceNetwork:  Double = 999.0
    /**
     * Stays empty until onLocationChanged formats the fix time, so a save before any fix stores an
     * empty string.
     */
    private var timeNetwork: String = ""
    lateinit var fenologiaAdapter: FenologiaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trampeo)
        progress = progressDialog(this, R.string.com_title_desc, R.string.com_msj_desc, cancel = false)
        pross = progressDialog(this, R.string.msj_tit_insert, R.string.msj_insert,cancel = false)
        toolbarToLoad(toolbar, "Formulario")
        enableHomeDisplay(true)

        //Leer la localización de la app
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        capturaVM    = ViewModelProviders.of(this).get(CapturaVM::class.java)
        trampaVM    = ViewModelProviders.of(this).get(TrampaVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)

        // Must run after locationManager is assigned above, because permisos uses that lateinit
        // field and would throw if it were unset.
        permisos()
        // A missing extra gives 0; if ver returns null for the id, the labels stay empty and the
        // default target coordinates remain.
        trampa_id = intent.getLongExtra("trampa_id", 0L)
        trampaVM.ver(trampa_id)?.let {
            trampa_nombre = it.nombre
            problema_id = it.problema_id
            latitud = it.latitud
            longitud = it.longitud
            tvCampo.text = it.campo_nombre
            tvTrampa.text = it.nombre
            tvPlaga.text = it.problema_nombre
            tvGeopos.text = "${format(it.latitud, 5)} , ${format(it.longitud, 5)}"
        }

        /***************Se Muestra la fecha actual********************/
        tvFecha.text = fechaCompleta(Calendar.getInstance())
        /***************** Fenologia *********************/
        val allfenologia = fenologiaVM.allelementos
        fenologiaAdapter = FenologiaAdapter(this, R.layout.sp_fenologia,allfenologia)
        spFormFenologia.adapter = fenologiaAdapter
        spFormFenologia.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                fenologia_id = 0
            }
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The phenology id is read from a TextView in the row layout, not from position or
                // id, and parsed with toLong, which throws if that text is not a number.
                view!!.findViewById<TextView>(R.id.tvSpinnerFenoID).let {
                    fenologia_id = it.text.toString().toLong()
                }
            }
        }

        sw_from_trampa_inst.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                lbl_trampa_inst.text = "SI"; trampa_instalada = 1
            } else {
                lbl_trampa_inst.text = "NO"; trampa_instalada = 0
            }
        }


        //Eventos de los botones
        btnGuardar.setOnClickListener { guardaCaptura() }
    }

    /**
     * Checks run in order: location mode on, then fix accuracy, then a non-empty adult count; only
     * then is the confirm dialog shown.
     */
    private fun guardaCaptura() {
        if (isGpsIsEnabled()) {
            // This check uses presicion_permitida, while the subtitle in onLocationChanged uses
            // accuracy_permitida. If the two differ, the screen can show "ready" while saving
            // still waits.
            if (accuracyNetwork <= presicion_permitida) {

                // An empty field shows a toast and returns from guardaCaptura itself, so no dialog
                // opens.
                val adultos = if(etFormAdultos.text.isEmpty()) {//Validacion de textbox
                    toast(this, "Debe ingresar de adultos mayor o igual a 0.", Toast.LENGTH_LONG, true)
                    return
                } else { etFormAdultos.text.toString().toInt()}

                AlertDialog.Builder(this)
                        .setTitle("¡Atención!")
                        .setCancelable(false)
                        .setMessage(Html.fromHtml("¿Desea guardar el registro?"))
                        .setPositiveButton("Sí") { dialog, hwih ->
                            pross.show()
                            dialog.dismiss()
                            // Every value comes from the latest fix and the form fields. Accuracy
                            // is widened to Double and distance narrowed to Float. A null id from
                            // guarda becomes 0L before it is passed on.
                            val capturaId = capturaVM.guarda(Captura(
                                fechaSiemple(Calendar.getInstance()),
                                latitudeNetwork,
                                longitudeNetwork,
                                accuracyNetwork.toDouble(),
                                distanceNetwork.toFloat(),
                                preferences.user_id,
                                trampa_id,
                                adultos,
                                trampa_instalada,
                                fenologia_id,
                                2,
                                fechaHoraSiemple(Calendar.getInstance()),
                                timeNetwork,
                                fechaHoraSiemple(Calendar.getInstance())
                            )) ?: 0L
                            // When offline, nothing is sent here and the record remains only in
                            // the local database.
                            if (isOnlineNet(this)) {Utileria().enviarActividad(application, this, capturaId) }
                            pross.dismiss()
                            Intent(this, MainActivity::class.java).apply {
                                putExtra("extra1", 1)
                                putExtra("extra2", "Insertado local.")
                                putExtra("extra3", "Actividad registrada correctamente")
                                // CLEAR_TASK with NEW_TASK empties the back stack, so Back from
                                // MainActivity cannot return to this form; the extras carry the
                                // result message.
                                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            }.also { startActivity(it) }

                        }
                        .setNegativeButton("Cancelar", null)
                        .setIcon(resources.getIdentifier("alerta", "drawable", this.packageName))
                        .show()
            } else toast(this, "Esperando precisión", Toast.LENGTH_LONG, true)
        } else toast(this,"GPS inactivo",Toast.LENGTH_LONG,true)
    }

    /**
     * Each fix overwrites the previous position and accuracy; nothing is averaged.
     */
    override fun onLocationChanged(location: Location) {
        longitudeNetwork = location.longitude; latitudeNetwork = location.latitude;
        accuracyNetwork  = location.accuracy;
        tvPosLlat.text = String.format("%.6f",latitudeNetwork);
        tvPosLon.text  = String.format("%.6f",longitudeNetwork);
        tvPosAcc.text  = String.format("%.2f",accuracyNetwork);
        // For example, if accuracy_permitida were 10 and a fix reported 8.5 m, the "ready" text
        // would show; at 12 m the "waiting" text would show.
        subTitulo(if (accuracyNetwork <= accuracy_permitida) getString(R.string.form_lbl_info_listo) else getString(R.string.form_lbl_info_espera))
        // Location.time is epoch milliseconds, wrapped in a Date for formatting.
        timeNetwork = fechaHoraSimple(Date(location.time))
        val mLocationActual = Location("localizacion 1");
            mLocationActual.latitude  = latitudeNetwork
            mLocationActual.longitude = longitudeNetwork
        val mLocationTrampa = Location("localizacion 2");
            mLocationTrampa.latitude    = latitud
            mLocationTrampa.longitude   = longitud
        // distanceTo returns metres as a Float; 12.34 is shown as "12.3 m." and saved later.
        distanceNetwork = mLocationActual.distanceTo(mLocationTrampa).toDouble()
        // bearingTo gives degrees east of true north in the range -180 to 180, which getOrien
        // turns into the direction label.
        val bearing = Utileria().getOrien(mLocationActual.bearingTo(mLocationTrampa))
        tvDistancia.text = String.format("%.1f",distanceNetwork) + " m. | Dir: $bearing"
    }
    override fun onProviderEnabled(provider: String) {toast(this,R.string.com_msj_YesGPS)}
    override fun onProviderDisabled(provider: String) {toast(this,R.string.com_msj_NotGPS)}
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this listener so fixes stop arriving after the activity is gone.
        locationManager.removeUpdates(this)
    }

    private fun permisos() {
        // From API 23 location access is a runtime permission; below that it is granted at
        // install, so updates start at once.
        if(Build.VERSION.SDK_INT >=23){
            val permissions =   arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.READ_PHONE_STATE)
            // Updates start only if both fine and coarse location are granted. READ_PHONE_STATE is
            // requested with them but not checked here.
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
               ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ){
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,0,0f,this)
            }else {
                // Request code 100 is the one matched in onRequestPermissionsResult.
                requestPermissions(permissions,100)
            }
        }else{
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            100-> {//Permiso de localización.
                    // Only the first result, fine location, is inspected, and coarse is
                    // re-checked. If either is denied no updates start and accuracyNetwork keeps
                    // its default.
                    if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) //Validar permisos de GPS.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
                     }
                }
        }
    }

    //%%%%%%%%%%%%%% FUNCIONES EXTRA %%%%%%%%%%%%%%%%%%%%%%

    private fun isGpsIsEnabled(): Boolean {
        var myLocationMode:Int
        try {
            // A missing LOCATION_MODE setting counts as GPS off, with the same toast and false
            // result.
            myLocationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            toast(this, "GPS inactivo.")
            return false
        }
        if (myLocationMode == Settings.Secure.LOCATION_MODE_OFF) {toast(this, "GPS inactivo."); return false}
        return true
    }

    /*---------------------------------------------*/

    override fun onSupportNavigateUp(): Boolean {
        // Returning true consumes the up action; leaving is left to the adWarningOut dialog.
        adWarningOut(this,"¡Atención!","Se perderán los cambios realizados de la captura para : <b>$trampa_nombre</b>, ¿Desea continuar?.")
        return true
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Hardware Back is consumed the same way as toolbar up; other keys fall through to the
        // default handling.
        when (keyCode){KeyEvent.KEYCODE_BACK-> {adWarningOut(this,"¡Atención!","Se perderán los cambios realizados de la captura para : <b>$trampa_nombre</b>, ¿Desea continuar?."); return true} else -> { return super.onKeyDown(keyCode, event)};}
    }

}
