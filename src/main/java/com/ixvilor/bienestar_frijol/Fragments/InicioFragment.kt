/*
 * Builds the home screen: today's day name and date, counts of today's sampling and trapping
 * records, and two tabbed lists of assigned fields and traps that lie within distancia_permitida
 * of the current GPS fix. onCreateView sets up the view models, loads the counts and the stored
 * field and trap catalogs into camposAsig and trampas_asignadas, and wires up the list clicks. It
 * then calls permisos, which starts GPS updates and calls verificarNumUbicaciones to download the
 * catalogs when both local tables are empty. Each fix reaches onLocationChanged, which rebuilds
 * the nearby lists from the shared catalog fields. Tapping a row looks for earlier records and
 * either opens the form activity or asks for confirmation first.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.ixvilor.bienestar_frijol.Activities.MuestreoActivity
import com.ixvilor.bienestar_frijol.Activities.TrampeoActivity
import com.ixvilor.bienestar_frijol.Adapters.UbicacionCercanaAdapter
import com.ixvilor.bienestar_frijol.Adapters.UbicacionCercanaAdapterT
import com.ixvilor.bienestar_frijol.App.cultivo_id
import com.ixvilor.bienestar_frijol.App.distancia_permitida
import com.ixvilor.bienestar_frijol.App.f_name
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_frijol.Models.Catalogos
import com.ixvilor.bienestar_frijol.Models.UbicacionCercana
import com.ixvilor.bienestar_frijol.Models.UbicacionCercanaT
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.fechaSiemple
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.nombreDiaActual
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.sumarRestarDiasFecha
import com.ixvilor.bienestar_frijol.Util.toast
import com.ixvilor.bienestar_frijol.Util.Utileria

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own LocationListener, so permisos and onRequestPermissionsResult register this
 * instance and onDestroyView removes it.
 */
class InicioFragment : Fragment(), LocationListener {

    private lateinit var capturaVM: CapturaVM
    private lateinit var campoVM: CampoVM
    private lateinit var fenologiaVM: FenologiaVM
    private lateinit var trampaVM: TrampaVM
    /**
     * Set in onCreateView. It must exist before permisos runs, because permisos may request
     * updates at once.
     */
    private lateinit var locationManager: LocationManager
    private lateinit var resumenVM: ResumenVM
    lateinit var rootView: View
    private lateinit var adapter: UbicacionCercanaAdapter
    private lateinit var adapterT: UbicacionCercanaAdapterT
    /**
     * Holds null until getCampos runs in onCreateView, before any location update can start.
     * obtenerCatalogos replaces it after a successful download. getUbicacionesCercanas reads it
     * with !!.
     */
    private var camposAsig: List<Campo>? = null
    private var trampas_asignadas: List<Trampa>? = null
    /**
     * The list behind the fields adapter. It is created lazily on the first fix and is replaced
     * only when the nearby ids or their order change.
     */
    var ubicacionesCercanas: MutableList<UbicacionCercana>? = null
    var ubicacionesCercanasTrampas: MutableList<UbicacionCercanaT>? = null
    /**
     * Rebuilt empty on every fix and filled with the fields in range, sorted by distance.
     */
    lateinit var cecanasTemp: MutableList<UbicacionCercana>
    lateinit var cecanasTempTrampas: MutableList<UbicacionCercanaT>
    /**
     * Overwritten on every onLocationChanged call. The starting values are never passed to
     * getUbicacionesCercanas, because it only runs from a real fix.
     */
    private var longitudeNetwork = -1.0
    private var latitudeNetwork = 1.0
    private var accuracyNetwork = 999.99f

    /**
     * Created in onCreateView, shown by verificarNumUbicaciones before a catalog download, and
     * dismissed by every outcome of the obtenerCatalogos callback.
     */
    lateinit var progress: ProgressDialog

    /**
     * The order matters: rootView and the view models must exist before the get calls, because
     * those calls read the view models and write into views inside rootView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_inicio, container, false)
        progress = progressDialog(R.string.com_title_desc, R.string.com_msj_desc, false)
        // context!! throws if the fragment is not attached.
        locationManager =  context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)
        trampaVM = ViewModelProviders.of(this).get(TrampaVM::class.java)
        capturaVM = ViewModelProviders.of(this).get(CapturaVM::class.java)

        // The catalogs are loaded here, before permisos, so camposAsig and trampas_asignadas are
        // non-null when the first location fix arrives.
        getMuestreos()
        getTrampeos()
        getCampos()
        getTrampas()

        rootView.findViewById<TextView>(R.id.tvNameDay).text = nombreDiaActual(Calendar.getInstance())

        rootView.findViewById<TextView>(R.id.tvCompleteDay).text = fechaCompleta(Calendar.getInstance())

        // The field id comes from a TextView inside the tapped row. toLong throws if that text is
        // not a number.
        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanas).setOnItemClickListener{ parent, view, position, id ->

            val campo_id = view.findViewById<TextView>(R.id.list_ubi_cer_id).text.toString().toLong()
            // Looks up an unfinished summary for this field, passing the dates produced with
            // offsets 0 and -1 from today.
            val response = resumenVM.verResumenSinTerminar(campo_id, sumarRestarDiasFecha(Calendar.getInstance(), 0), sumarRestarDiasFecha(Calendar.getInstance(), -1))
            if (response != null) {
                // A status of 3 reopens that summary by its id. Any other status asks for
                // confirmation when the record's fecha equals today's date; otherwise a new form
                // opens with resumen_id 0. For example, a record from yesterday with status 1 goes
                // straight to a new form.
                if (response.status == 3){
                    goToFormM(response.id, campo_id)
                }else{
                    if (response.fecha == fechaSiemple(Calendar.getInstance())){
                        cuestionM(0, campo_id)
                    }else{
                        goToFormM(0, campo_id)
                    }
                }
            } else {
                goToFormM(0, campo_id)
            }
        }

        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanasT).setOnItemClickListener{ parent, view, position, id ->

            val trampa_id = view.findViewById<TextView>(R.id.list_ubi_cer_t_id).text.toString().toLong()
            // Passes seven dates, from offset 0 back to -6, so the query covers today and the six
            // previous days.
            val response = capturaVM.select7dias(
                trampa_id
                , sumarRestarDiasFecha(Calendar.getInstance(), 0)
                , sumarRestarDiasFecha(Calendar.getInstance(), -1)
                , sumarRestarDiasFecha(Calendar.getInstance(), -2)
                , sumarRestarDiasFecha(Calendar.getInstance(), -3)
                , sumarRestarDiasFecha(Calendar.getInstance(), -4)
                , sumarRestarDiasFecha(Calendar.getInstance(), -5)
                , sumarRestarDiasFecha(Calendar.getInstance(), -6)
            )
            // Any capture of this trap in that window leads to the confirmation dialog. A null or
            // empty result opens the form directly.
            if (response != null && response.size > 0) {
                cuestionT(trampa_id)
            } else {
                goToFormT(trampa_id)
            }
        }

        // Called after the listeners are wired, because it may start location updates and a
        // catalog download right away.
        permisos()

        // A caller can pass status 1 together with a titulo message, which is then shown as a
        // toast.
        val bundle_in = this.arguments
        if (bundle_in != null) {
            val result = bundle_in.getInt("status")
            val error = bundle_in.getString("titulo")
            if (result == 1)
                toast(error.toString())
        }

        rootView.findViewById<Button>(R.id.btnChangeCampos).setOnClickListener {
            muestreoActivo()
        }

        rootView.findViewById<Button>(R.id.btnChangeTrampas).setOnClickListener {
            trampeoAtivo()
        }

        // The saved activity picks the starting tab: 2 selects fields and 3 selects traps. Any
        // other value leaves the buttons and lists as inflated.
        when(preferences.actividad_id) {
            2 -> muestreoActivo()
            3 -> trampeoAtivo()
        }

        return rootView
    }

    /**
     * Highlights the fields button and disables it so it cannot be pressed again, enables the
     * traps button, and swaps which list is visible. INVISIBLE keeps the hidden list's space in
     * the layout.
     */
    private fun muestreoActivo() {
        rootView.findViewById<Button>(R.id.btnChangeCampos).setBackgroundColor(resources.getColor(R.color.colorAccent))
        rootView.findViewById<Button>(R.id.btnChangeCampos).setTextColor(resources.getColor(R.color.blanco))

        rootView.findViewById<Button>(R.id.btnChangeTrampas).setBackgroundColor(resources.getColor(R.color.grisClaro))
        rootView.findViewById<Button>(R.id.btnChangeTrampas).setTextColor(resources.getColor(R.color.grisObscuro))

        rootView.findViewById<Button>(R.id.btnChangeCampos).isEnabled = false
        rootView.findViewById<Button>(R.id.btnChangeTrampas).isEnabled = true

        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanas).visibility = View.VISIBLE
        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanasT).visibility = View.INVISIBLE
    }

    /**
     * Mirror of muestreoActivo for the traps tab.
     */
    private fun trampeoAtivo() {
        rootView.findViewById<Button>(R.id.btnChangeCampos).setBackgroundColor(resources.getColor(R.color.grisClaro))
        rootView.findViewById<Button>(R.id.btnChangeCampos).setTextColor(resources.getColor(R.color.grisObscuro))

        rootView.findViewById<Button>(R.id.btnChangeTrampas).setBackgroundColor(resources.getColor(R.color.colorAccent))
        rootView.findViewById<Button>(R.id.btnChangeTrampas).setTextColor(resources.getColor(R.color.blanco))

        rootView.findViewById<Button>(R.id.btnChangeCampos).isEnabled = true
        rootView.findViewById<Button>(R.id.btnChangeTrampas).isEnabled = false

        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanas).visibility = View.INVISIBLE
        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanasT).visibility = View.VISIBLE
    }

    /**
     * Sí always opens a new sampling form with resumen id 0, and Cancelar just closes the dialog.
     * The icon is looked up by the resource name "alerta", and getIdentifier returns 0 when no
     * such drawable exists.
     */
    private fun cuestionM(resumen_id: Long, campo_id: Long) {
        AlertDialog.Builder(rootView.context)
            .setTitle("¡Atención!")
            .setCancelable(false)
            .setMessage("Ya existe un registro capturado el día de hoy, ¿Desea continuar ?")
            .setPositiveButton("Sí") { dialog, which ->
                goToFormM(0, campo_id)
            }
            .setNegativeButton("Cancelar", null)
            .setIcon(
                resources.getIdentifier(
                    "alerta",
                    "drawable",
                    rootView.context.packageName
                )
            )
            .show()
    }

    /**
     * Sí opens the trapping form for the same trap, and Cancelar closes the dialog. Being
     * non-cancelable means the dialog can only close through one of its two buttons.
     */
    private fun cuestionT(trampa_id: Long) {
        AlertDialog.Builder(rootView.context)
            .setTitle("¡Atención!")
            .setCancelable(false)
            .setMessage("Existe un registro capturado en los últimos 7 días, ¿Desea continuar ?")
            .setPositiveButton("Sí") { dialog, which ->
                goToFormT(trampa_id)
            }
            .setNegativeButton("Cancelar", null)
            .setIcon(
                resources.getIdentifier(
                    "alerta",
                    "drawable",
                    rootView.context.packageName
                )
            )
            .show()
    }

    /**
     * Callers pass 0 as resumen_id whenever no unfinished summary is reused.
     */
    private fun goToFormM(resumen_id: Long, campo_id: Long){
        val intent = Intent(context, MuestreoActivity::class.java)
        intent.putExtra("resumen_id", resumen_id)
        intent.putExtra("campo_id", campo_id)
        startActivity(intent)
    }

    /**
     * Passes only the trap id. TrampeoActivity reads it back under the key "trampa_id".
     */
    private fun goToFormT(trampa_id: Long){
        val intent = Intent(context, TrampeoActivity::class.java)
        intent.putExtra("trampa_id", trampa_id)
        startActivity(intent)
    }

    /**
     * Counts the summaries stored under today's date and shows that count. A null result shows 0.
     */
    private fun getMuestreos() {
        val response = resumenVM.verResumenFecha(fechaSiemple(Calendar.getInstance()))
        val response2 = if (response == null) {
            listOf()
        } else {
            response
        }
        rootView.findViewById<TextView>(R.id.tvTotRegMuest).text = response2.size.toString()
    }

    /**
     * Counts today's captures in the same way. A null result shows 0.
     */
    private fun getTrampeos() {
        val response = capturaVM.getElementosporfecha(fechaSiemple(Calendar.getInstance()))
        val response2 = if (response == null) {
            listOf()
        } else {
            response
        }
        rootView.findViewById<TextView>(R.id.tvTotRegTramp).text = response2.size.toString()
    }

    /**
     * Reads campoVM.all into memory. verificarNumUbicaciones reads allElementos instead.
     */
    private fun getCampos() {
        val campos = campoVM.all
        camposAsig = if (campos == null) {
            listOf()
        } else {
            campos
        }
    }

    /**
     * A null result becomes an empty list, so later loops over trampas_asignadas run zero times
     * instead of failing.
     */
    private fun getTrampas() {
        val trampas = trampaVM.allElementos
        trampas_asignadas = if (trampas == null) {
            listOf()
        } else {
            trampas
        }
    }

    /**
     * Local catalogs are replaced only by a successful response. A failed or unsuccessful response
     * leaves the tables as they were, and the next verificarNumUbicaciones call tries again.
     */
    fun obtenerCatalogos() {
        try {
            // Sends cultivo_id and the stored user id. enqueue runs the call asynchronously, so
            // this method returns before the tables change.
            services.actualizaCatalogos(
                cultivo_id,
                preferences.user_id
            ).enqueue(object : Callback<Catalogos> {
                // A network failure only closes the progress dialog. Nothing is deleted.
                override fun onFailure(call: Call<Catalogos>, t: Throwable) {
                    progress.dismiss()
                }

                override fun onResponse(
                    call: Call<Catalogos>,
                    response: Response<Catalogos>
                ) {
                    if (response.isSuccessful) {
                        // isSuccessful already means a code in 200..299, so every successful
                        // response takes this branch.
                        when (response.code()){
                            // Only a 2xx response stores catalogs.
                            in 200..299 -> {
                                val catalogos = response.body()
                                if (catalogos != null) {
                                    // All three tables are cleared only after a non-null body
                                    // arrives. This keeps entries that the server no longer sends
                                    // from staying behind. A null body leaves the tables
                                    // untouched.
                                    fenologiaVM.borrar()
                                    campoVM.borrar()
                                    trampaVM.borrar()
                                    catalogos.fenologias.forEach{ fenologiaVM.guarda(it) }
                                    catalogos.campos.forEach{ campoVM.guarda(it) }
                                    catalogos.trampas.forEach{ trampaVM.guarda(it) }
                                    // The in-memory lists are also updated, so the next fix uses
                                    // the new catalog without rereading the database.
                                    camposAsig = catalogos.campos
                                    trampas_asignadas = catalogos.trampas
                                }
                                progress.dismiss()
                            }
                        }
                    }else {
                        progress.dismiss()
                    }
                }

            })
        } catch (except: Exception) {
            // Only exceptions thrown while enqueuing reach this handler; errors inside
            // the callbacks do not.
            Log.e("Error atucalizar catálo", except.toString())
        }
    }

    private fun getUbicacionesCercanas(latitudeNetwork: Double, longitudeNetwork: Double) {
        try {
            // Created lazily so the !! comparisons and the adapters below never see null after the
            // first fix.
            if (this.ubicacionesCercanas == null) {
                ubicacionesCercanas = ArrayList()
            }
            if (this.ubicacionesCercanasTrampas == null) {
                ubicacionesCercanasTrampas = ArrayList()
            }
            cecanasTemp = mutableListOf()
            cecanasTempTrampas = mutableListOf()
            val locActual = Location("localizacion 1")
            locActual.latitude = latitudeNetwork
            locActual.longitude = longitudeNetwork
            // tot counts every assigned field, not only the ones in range. It decides whether a
            // comparison happens at all.
            val tot = camposAsig!!.size
            for (campo in camposAsig!!) {
                val locFor = Location("localizacion 2")
                locFor.latitude = campo.latitud
                locFor.longitude = campo.longitud
                val distance = locActual.distanceTo(locFor)
                if (distance <= distancia_permitida) {
                    val distance2Fixed = String.format(Locale.US, "%.3f", distance / 1000)
                    val distanciaFormat = distance2Fixed.toDouble()
                    // The bearing in degrees from the fix to the field is turned into an
                    // orientation value by Utileria().getOrien.
                    val bearing = locActual.bearingTo(locFor)
                    val orien = Utileria().getOrien(bearing)
                        cecanasTemp.add(UbicacionCercana(
                            campo.id,
                            campo.name,
                            campo.latitud,
                            campo.longitud,
                            campo.has,
                            distanciaFormat,
                            orien
                        ))
                    // Se ordena la lista por distancia
                    if (this.cecanasTemp.size > 1) {
                        // Re-sorting after each add leaves the list in ascending distance once the
                        // loop ends.
                        cecanasTemp.sortBy { it.distancia }
                    }
                }
            }
            // Same filtering, rounding and sorting as for the fields, applied to the assigned
            // traps.
            val totT = trampas_asignadas!!.size
            for (trampa in trampas_asignadas!!) {
                val locForT = Location("localizacion 2")
                locForT.latitude = trampa.latitud
                locForT.longitude = trampa.longitud
                val distanceT = locActual.distanceTo(locForT)
                if (distanceT <= distancia_permitida) {
                    val distance2FixedT = String.format(Locale.US, "%.3f", distanceT / 1000)
                    val distanciaFormatT = distance2FixedT.toDouble()
                    val bearingT = locActual.bearingTo(locForT)
                    val orienT = Utileria().getOrien(bearingT)
                    cecanasTempTrampas.add(UbicacionCercanaT(
                        trampa.id,
                        trampa.nombre,
                        trampa.latitud,
                        trampa.longitud,
                        distanciaFormatT,
                        trampa.problema_nombre,
                        orienT
                    ))
                    if (this.cecanasTempTrampas.size > 1) {
                        cecanasTempTrampas.sortBy { it.distancia }
                    }
                }
            }

            // The result counts as unchanged when it holds the same ids in the same order as the
            // shown list. The adapter is then not rebuilt, so the distances on screen stay from an
            // earlier fix.
            var igual = false
            // For example, shown ids [4, 7] against new ids [7, 4] differ by order, so the adapter
            // is rebuilt. When the new list is empty, the size check makes igual false, so an
            // empty list is reloaded on every fix.
            if (tot > 0) {
                igual = this.ubicacionesCercanas!!.size > 0
                        && this.ubicacionesCercanas!!.size == cecanasTemp.size
                        && this.ubicacionesCercanas!!.map { it.id } == cecanasTemp.map { it.id }
            }

            if (igual){
                // Hides the progress bar that onLocationChanged showed, since the list itself is
                // not reloaded.
                rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.GONE
            } else {
                // With no assigned fields, the temp list does not replace ubicacionesCercanas. The
                // adapter is rebuilt over whatever that list already holds.
                if (tot > 0) {
                    this.ubicacionesCercanas = cecanasTemp
                    cargaListView()
                } else {
                    cargaListView()
                }
            }

            // Ubicaciones cercanas de trampas
            if (totT > 0) {
                // Reuses igual and applies the same ids-and-order test to the traps.
                igual = this.ubicacionesCercanasTrampas!!.size > 0
                        && this.ubicacionesCercanasTrampas!!.size == cecanasTempTrampas.size
                        && this.ubicacionesCercanasTrampas!!.map { it.id } == cecanasTempTrampas.map { it.id }
                if (igual){
                    rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.GONE
                } else {
                    this.ubicacionesCercanasTrampas = cecanasTempTrampas
                    cargaListViewT()
                }
            } else {
                // With no assigned traps, the adapter is rebuilt over the current trap list, which
                // stays empty unless an earlier fix filled it.
                cargaListViewT()
            }


        } catch (ex: Exception) {
            // Any exception leaves both shown lists as they were. The progress bar stays visible
            // when the exception comes before a branch that hides it.
            Log.e("Ubicaciones cercanas", "Error: $ex")
        }

    }

    /**
     * A download starts only when both the field and trap tables are empty and isOnlineNet allows
     * it. If just one of the two tables is empty, nothing is downloaded.
     */
    fun verificarNumUbicaciones() {
        val camposObsv = campoVM.allElementos
        val trampasObsv = trampaVM.allElementos
        val elementos2 = if (camposObsv == null) {
            listOf()
        } else {
            camposObsv
        }
        val elementos_t2 = if (trampasObsv == null) {
            listOf()
        } else {
            trampasObsv
        }

        if ((elementos_t2.isEmpty() && elementos2.isEmpty()) && isOnlineNet(this)) {
            // Shown before obtenerCatalogos so that its callbacks have a visible dialog to
            // dismiss.
            progress.show()
            obtenerCatalogos()
        }
    }

    /**
     * Builds a new adapter on every call. It relies on getUbicacionesCercanas having created
     * ubicacionesCercanas first, so the !! holds.
     */
    fun cargaListView() {
        rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.GONE
        adapter = UbicacionCercanaAdapter(context!!, R.layout.list_ubicaciones_cescanas, ubicacionesCercanas!!)
        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanas).adapter = adapter
        rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.GONE
    }

    /**
     * Same as cargaListView, for the traps list and its own row layout.
     */
    fun cargaListViewT() {
        rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.GONE
        adapterT = UbicacionCercanaAdapterT(context!!, R.layout.list_ubicaciones_cescanas_t, ubicacionesCercanasTrampas!!)
        rootView.findViewById<ListView>(R.id.lvUbicacionesCercanasT).adapter = adapterT
        rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.GONE
    }

    /**
     * Shows the progress bar, stores the fix, and prints latitude and longitude to six decimals
     * and the accuracy in meters to two, using the device locale.
     */
    override fun onLocationChanged(location: Location) {
        rootView.findViewById<ProgressBar>(R.id.pgbarLoadCercanas).visibility = View.VISIBLE
        longitudeNetwork = location.longitude
        latitudeNetwork = location.latitude
        accuracyNetwork = location.accuracy
        rootView.findViewById<TextView>(R.id.tvPosLat).text = String.format("%.6f", latitudeNetwork)
        rootView.findViewById<TextView>(R.id.tvPosLon).text = String.format("%.6f", longitudeNetwork)
        rootView.findViewById<TextView>(R.id.tvPosPre).text = String.format("%.2f", accuracyNetwork)
        // The nearby lists are recomputed only while f_name equals "Inicio". Otherwise the
        // progress bar shown above stays visible.
        if (f_name.equals("Inicio")) {
            getUbicacionesCercanas(latitudeNetwork, longitudeNetwork)
        }
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    // Updates start again from permisos when the view is created anew.
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, no further fixes arrive to touch the views of a destroyed rootView.
        locationManager.removeUpdates(this)
    }

    /**
     * Each time a provider is enabled or disabled, the user sees a toast.
     */
    override fun onProviderEnabled(provider: String) {
        toast(R.string.com_msj_YesGPS)
    }

    override fun onProviderDisabled(provider: String) {
        toast(R.string.com_msj_NotGPS)
    }

    /**
     * Se usa este metodo para pedir los Permisos de la Ubicación
     */
    private fun permisos() {
        // Below API 23 location permissions are granted at install time, so updates start without
        // a runtime request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val per_requeridos =
                arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            // Updates start only when both the fine and the coarse permission are granted. If
            // either is missing, both are requested.
            val result = context!!.let { ActivityCompat.checkSelfPermission(it, ACCESS_FINE_LOCATION) }
            val result1 = context!!.let { ActivityCompat.checkSelfPermission(it, ACCESS_COARSE_LOCATION) }
            if ((result == PackageManager.PERMISSION_GRANTED) && (result1 == PackageManager.PERMISSION_GRANTED)) {
                // minTime 0 and minDistance 0 ask the GPS provider for every update it produces.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
                // Verificamos si ya cuenta con datos de catalogos si no los baja
                verificarNumUbicaciones()
            } else {
                // The answer arrives in onRequestPermissionsResult under request code 100.
                requestPermissions(per_requeridos, 100)
            }
        } else {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
            // Verificamos si ya cuenta con datos de catalogos si no los baja
            verificarNumUbicaciones()
        }
    }

    /**
     * grantResults[0] matches ACCESS_FINE_LOCATION, the first entry in the request. Coarse is
     * rechecked directly. When permission is denied, neither location updates nor the catalog
     * download start until the view is created again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val result1 = context!!.let { ActivityCompat.checkSelfPermission(it, ACCESS_COARSE_LOCATION) }
                    val has_permiss = PackageManager.PERMISSION_GRANTED
                    if (has_permiss == result1) {
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this)
                        // Verificamos si ya cuenta con datos de catalogos si no los baja
                        verificarNumUbicaciones()
                    }
                }
            }
            else -> {}
        }
    }

}
