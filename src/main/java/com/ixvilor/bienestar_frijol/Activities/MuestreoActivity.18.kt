package com.ixvilor.bienestar_frijol.Activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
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
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.ixvilor.bienestar_frijol.App.accuracy_permitida
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.adWarningOut
import com.ixvilor.bienestar_frijol.Util.fechaHoraSimple
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.Utileria
import java.util.Date

class MuestreoActivity : ToolBarActivity(),LocationListener {

    /**
     * This must be assigned before permisos() or the permission callback runs. Otherwise access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var locationManager: LocationManager
    var longitudeNetwork = 0.00
    var latitudeNetwork = 0.00
    var accuracyNetwork = 0.00f
    var distanceNetwork = 0.00
    private var timeNetwork: String? = null
    private var ubicacion_name: String? = null
    private var qr_lat = 0.0
    private var qr_lon = 0.0

    /**
     * This is assigned in createDialogInfo before its close listener can fire.
     */
    private lateinit var adInfo: AlertDialog
    /**
     * 0 means no pending record. Any other value makes back and up navigation warn before leaving.
     */
    var resumen_id : Long = 0

    /**
     * Height steps: 0 rows gives 0, 1 row gives 150, 2 rows give 300, 3 to 4 rows give 450, and 5
     * or more give at least 600. Negative counts fall into the 150 branch.
     */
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
            // With more than four rows the height only grows to 600. A list that is already taller
            // keeps its height.
            if (findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height < 600 ) {
                findViewById<ListView>(R.id.form_list_puntosR4).layoutParams.height = 600
                findViewById<ListView>(R.id.form_list_puntosR4).requestLayout()
            }
        }

    }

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

    override fun onLocationChanged(location: Location) {

        //LOCATION
        longitudeNetwork = location.longitude
        latitudeNetwork = location.latitude
        accuracyNetwork = location.accuracy

        //GPS
        findViewById<TextView>(R.id.tvPosLlat).text = String.format("%.6f", latitudeNetwork)
        findViewById<TextView>(R.id.tvPosLon).text = String.format("%.6f", longitudeNetwork)
        findViewById<TextView>(R.id.tvPosAcc).text = String.format("%.2f", accuracyNetwork)

        // Location.accuracy is a radius in metres, so lower is better. A value equal to
        // accuracy_permitida already counts as ready.
        subTitulo(
            if (accuracyNetwork <= accuracy_permitida) {
                getString(R.string.form_lbl_info_listo)
            } else {
                getString(R.string.form_lbl_info_espera)
            }
        )

        // This uses the fix's own timestamp, not the time the callback ran.
        timeNetwork = fechaHoraSimple(Date(location.time))


        //DISTANCE
        val startPoint = Location("localizacion 1")
        startPoint.latitude = latitudeNetwork
        startPoint.longitude = longitudeNetwork
        val endPoint = Location("localizacion 2")
        endPoint.latitude = qr_lat
        endPoint.longitude = qr_lon
        // The target is qr_lat/qr_lon, which start at 0.0. Until they are set, the distance is
        // measured to latitude 0, longitude 0.
        distanceNetwork = startPoint.distanceTo(endPoint).toDouble()

        //ORIENTATION
        val bearingE = startPoint.bearingTo(endPoint)
        var orien = Utileria().getOrien(bearingE)
        findViewById<TextView>(R.id.tvDistancia).text =  "%.1f".format(distanceNetwork) + " m. | Dir: " + orien

    }

    override fun onProviderEnabled(provider: String) {
        toast(R.string.com_msj_YesGPS)
    }

    override fun onProviderDisabled(provider: String) {
        toast(R.string.com_msj_NotGPS)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_rutas_info,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Despite its id, this item opens the info dialog.
            R.id.menu_trampas_refresh -> {
                createDialogInfo()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun permisos() {
        // Runtime permissions start at API 23. Older devices hold them from install, so updates
        // are requested directly.
        if (Build.VERSION.SDK_INT>=23){
            val permisos = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE)
            val whichPermission = ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)
            val whichPermission2 = ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)
            // Both fine and coarse location must be granted. Otherwise all three permissions are
            // requested with code 100, which onRequestPermissionsResult matches.
            if (whichPermission == PackageManager.PERMISSION_GRANTED && whichPermission2 == PackageManager.PERMISSION_GRANTED) {
                // A minimum time of 0 and a minimum distance of 0f deliver every GPS fix with no
                // throttling. Updates come only from the GPS provider.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
            } else {
                requestPermissions(permisos, 100)
            }
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
        }
    }

    /**
     * super is not called, so the lint check is silenced.
     */
    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,grantResults: IntArray) {
        if (requestCode == 100) {
            // Only the first result, fine location, is checked here. Coarse location is re-checked
            // before subscribing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
                }
            }
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    private fun isGpsIsEnabled(): Boolean {
        var gpsActive = false
        try {
            // A location_mode of 0 means location is off. A missing setting is treated as inactive
            // as well.
            if (Settings.Secure.getInt(contentResolver, "location_mode") == 0) {
                toast("GPS inactivo.")
                gpsActive = false
            } else {
                gpsActive = true
            }
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            gpsActive = false
            toast("GPS inactivo.")
        }
        return gpsActive
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation follows the same rule as the back key. Returning true marks the event as
        // handled.
        if(resumen_id != 0.toLong()){
            adWarningOut(this, "¡Atención!", "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?.")
        }else{
            onBackPressed()
        }
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if(resumen_id != 0.toLong()){
                    adWarningOut(this, "¡Atención!", "Dejará un registro pendiente de terminar, para el campo: <b>$ubicacion_name</b>, ¿Desea continuar?.")
                }else{
                    onBackPressed()
                }
                // The back key is consumed, so the default finish never runs while a record is
                // pending.
                return true
            }
        }
        return super.onKeyDown(keyCode,event)
    }

    //CREA EL DIALOG INFO
    fun createDialogInfo() {
        val mBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val v = inflater.inflate(R.layout.dialog_info_rutas, null)
        mBuilder.setView(v)
        // With setCancelable(false), back and outside taps do not close the dialog. Only the close
        // icon dismisses it.
        adInfo = mBuilder.setCancelable(false).create()

        //LBL
        v.findViewById<TextView>(R.id.tv_lbl_plaga8).text = "MINA HOJA | " + getString(R.string.lbl_plaga8)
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
        ivClose.setOnClickListener {
            adInfo.dismiss()
        }
        adInfo.show()
    }

}
