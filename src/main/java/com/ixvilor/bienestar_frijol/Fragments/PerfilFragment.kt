package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.ixvilor.bienestar_frijol.Activities.LogActivity
import com.ixvilor.bienestar_frijol.Adapters.SpinnerActividad
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_frijol.Models.Actividad
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast

class PerfilFragment : Fragment() {
    lateinit var rootView:View
    private lateinit var resumenVM: ResumenVM
    private lateinit var muestreoVM: MuestreoVM
    private lateinit var detalleVM: DetalleVM
    private lateinit var campoVM: CampoVM
    private lateinit var fenologiaVM: FenologiaVM
    private lateinit var trampaVM: TrampaVM
    private lateinit var capturaVM: CapturaVM
    lateinit var progress: ProgressDialog
    private lateinit var activiades:List<Actividad>
    private lateinit var adapter: SpinnerActividad
    private lateinit var adInfo:AlertDialog
    private lateinit var adConfig:AlertDialog

    /**
     * One 0/1 flag per pest switch (1 = shown, 0 = hidden); there is no plaga_5 or plaga_6. They
     * start from the saved preferences. They live as long as the fragment, so they carry over
     * between openings of the config dialog.
     */
    private var plaga_1:Int = if (preferences.plaga1) 1 else 0
    private var plaga_2:Int = if (preferences.plaga2) 1 else 0
    private var plaga_3:Int = if (preferences.plaga3) 1 else 0
    private var plaga_4:Int = if (preferences.plaga4) 1 else 0
    private var plaga_7:Int = if (preferences.plaga7) 1 else 0
    private var plaga_8:Int = if (preferences.plaga8) 1 else 0
    private var plaga_9:Int = if (preferences.plaga9) 1 else 0
    private var plaga_10:Int = if (preferences.plaga10) 1 else 0
    private var plaga_11:Int = if (preferences.plaga11) 1 else 0
    private var plaga_12:Int = if (preferences.plaga12) 1 else 0
    private var plaga_13:Int = if (preferences.plaga13) 1 else 0


    /**
     * Stays 0 until verificarActivos runs for the first time, which happens only from a switch
     * listener. While it is 0, the close icon of the config dialog refuses to dismiss it.
     */
    private var total_plagas:Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_perfil, container, false);
        // This is created once per view and shown only by cerrarsesion.
        progress = progressDialog(this@PerfilFragment, R.string.com_title_session_close, R.string.com_msj_session_close, false)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
        // ViewModelProviders.of(this) scopes each ViewModel to this fragment, so they are
        // recreated if the fragment is.
        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        muestreoVM=ViewModelProviders.of(this).get(MuestreoVM::class.java)
        detalleVM=ViewModelProviders.of(this).get(DetalleVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)
        trampaVM = ViewModelProviders.of(this).get(TrampaVM::class.java)
        capturaVM = ViewModelProviders.of(this).get(CapturaVM::class.java)
        //Chargue Informacion del usuario
        rootView.findViewById<TextView>(R.id.tvNombre).text = preferences.nombre+" "+preferences.apellido_paterno


        //Chargue Informacion del juntamunicipie
        rootView.findViewById<TextView>(R.id.tvJunta).text = preferences.junta_name

        //Chargue Informacion del Extra
        rootView.findViewById<TextView>(R.id.tvUserID).text = preferences.user_id.toString()
        rootView.findViewById<TextView>(R.id.tvPersonalID).text = preferences.personal_id.toString()
        rootView.findViewById<TextView>(R.id.tvEmail).text = preferences.email
        rootView.findViewById<TextView>(R.id.tvUUID).text = preferences.junta_id.toString()

        //Llenar datos de actividades para configuar la seleccion actual del usuario
        activiades = listOf(
            Actividad(2,"Muestreo"),
            Actividad(3,"Trampeo")
        )

        return rootView
    }

    fun createDialogInfo(){
        val builder = AlertDialog.Builder(activity)
        // activity!! throws if the fragment is not attached when the menu item is handled.
        val inflater = activity!!.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_info, null)
        builder.setView(dv)
        // adInfo is assigned before the click listener is set, because the listener dismisses it
        // by field reference.
        adInfo = builder.setCancelable(false).create()



        val name_app = getString(R.string.app_name)
        val text_description = getString(R.string.app_descrip, name_app)

        val credits = getString(R.string.app_credits, name_app, "1.0.8")

        dv.findViewById<TextView>(R.id.info_lbl_version).text = "Versión 1.0.8"

        dv.findViewById<ImageView>(R.id.ivCloseDialogInfo).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                adInfo.dismiss()
            }
        })
        adInfo.show()
    }

    fun createDialogConfig(){
        val builder = AlertDialog.Builder(activity)
        val inflater = activity!!.layoutInflater
        val dv = inflater.inflate(R.layout.dialog_config, null)
        builder.setView(dv)
        // setCancelable(false) blocks both Back and touches outside the dialog. Only the close
        // icon handler can dismiss it.
        adConfig = builder.setCancelable(false).create()

        //Llenamos Spinner de actividades
        adapter = SpinnerActividad(context!!,R.layout.spinner_actividad, activiades)
        val config_sp_actividad = dv.findViewById<Spinner>(R.id.config_sp_actividad)
        config_sp_actividad.adapter = adapter

        //Selecionar Actividad Actual al Spinner
        when(preferences.actividad_id){
            // Spinner positions follow the order of activiades: position 0 is id 2 and position 1
            // is id 3. Any other saved actividad_id leaves the spinner on its default position.
            2 -> dv.findViewById<Spinner>(R.id.config_sp_actividad).setSelection(0)
            3 -> dv.findViewById<Spinner>(R.id.config_sp_actividad).setSelection(1)
        }

        dv.findViewById<ImageView>(R.id.ivCloseDialogConfig).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {


                // The dialog is not cancelable, so this icon is the only way out. It dismisses
                // only while at least one pest is counted as active.
                if (total_plagas > 0){
                    adConfig.dismiss()
                }else{
                    val alert = alertDialog(
                        this@PerfilFragment,
                        R.string.com_title_atencion,
                        R.string.com_msj_NoPlagasSeleccioandas
                    )
                    // alertDialog returns a nullable dialog; the !! throws if it returns null.
                    alert!!.show()
                }

            }

        })

        // This is assigned after setSelection, but the Spinner still reports its current selection
        // once laid out. That call writes back the same actividad_id it was opened with.
        dv.findViewById<Spinner>(R.id.config_sp_actividad).onItemSelectedListener= object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(spinner: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The id is read from the TextView of the selected row, not from the position.
                // toInt() throws if that text is not an integer.
                val actividad_id: Int =
                    view.findViewById<TextView>(R.id.tvSpinnerActividadID).text.toString().toInt()
                // Only ids 2 and 3 are stored; any other value leaves preferences.actividad_id
                // unchanged.
                when(actividad_id){
                    2 -> preferences.actividad_id = 2
                    3 -> preferences.actividad_id = 3
                }
            }

        }

        // The preference is written as soon as the switch changes, so the choice persists even
        // though the dialog offers no save step. Each listener then updates the SI/NO label, the
        // plaga_N flag and the lock state.
        dv.findViewById<Switch>(R.id.config_sw_plaga1).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga1 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga1 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga1).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga1).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_1 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga1).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga1).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_1 = 0
            }
            verificarActivos(dv)
        }

        dv.findViewById<Switch>(R.id.config_sw_plaga2).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga2 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga2 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga2).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga2).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_2 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga2).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga2).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_2 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga3).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga3 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga3 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga3).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga3).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_3 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga3).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga3).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_3 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga4).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga4 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga4 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga4).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga4).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_4 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga4).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga4).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_4 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga7).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga7 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga7 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga7).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga7).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_7 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga7).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga7).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_7 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga8).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga8 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga8 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga8).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga8).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_8 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga8).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga8).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_8 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga9).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga9 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga9 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga9).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga9).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_9 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga9).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga9).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_9 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga10).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga10 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga10 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga10).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga10).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_10 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga10).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga10).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_10 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga11).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga11 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga11 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga11).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga11).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_11 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga11).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga11).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_11 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga12).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga12 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga12 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga12).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga12).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_12 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga12).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga12).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_12 = 0
            }
            verificarActivos(dv)

        }

        dv.findViewById<Switch>(R.id.config_sw_plaga13).setOnCheckedChangeListener { buttonView, isChecked ->

            //Salvar en preferences plaga13 la preferencia del usuario para mostrar la plaga en la seccion de muestreo, trampeo, etc
            preferences.plaga13 = isChecked

            if (isChecked){
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga13).text="SI"
                dv.findViewById<TextView>(R.id.config_lbl_plaga13).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.seguimiento))
                plaga_13 = 1
            }else{
                //SI SE NECESITA MOSTRAR EL SELEC DE LAS PLAGAS USAR esta logica
                dv.findViewById<TextView>(R.id.config_lbl_plaga13).text="NO"
                dv.findViewById<TextView>(R.id.config_lbl_plaga13).setTextColor(this@PerfilFragment.context!!.resources.getColor(R.color.sinenviar))
                plaga_13 = 0
            }
            verificarActivos(dv)

        }

        // The listeners are attached above, before these assignments, so that restoring a saved
        // value runs its listener. A listener fires only when the value differs from the switch's
        // current state. If a preference already matches the layout's initial state, nothing
        // fires, and that switch's plaga_N counter keeps whatever value it held before.
        dv.findViewById<Switch>(R.id.config_sw_plaga1).isChecked = preferences.plaga1
        dv.findViewById<Switch>(R.id.config_sw_plaga2).isChecked = preferences.plaga2
        dv.findViewById<Switch>(R.id.config_sw_plaga3).isChecked = preferences.plaga3
        dv.findViewById<Switch>(R.id.config_sw_plaga4).isChecked = preferences.plaga4
        dv.findViewById<Switch>(R.id.config_sw_plaga7).isChecked = preferences.plaga7
        dv.findViewById<Switch>(R.id.config_sw_plaga8).isChecked = preferences.plaga8
        dv.findViewById<Switch>(R.id.config_sw_plaga9).isChecked = preferences.plaga9
        dv.findViewById<Switch>(R.id.config_sw_plaga10).isChecked = preferences.plaga10
        dv.findViewById<Switch>(R.id.config_sw_plaga11).isChecked = preferences.plaga11
        dv.findViewById<Switch>(R.id.config_sw_plaga12).isChecked = preferences.plaga12
        dv.findViewById<Switch>(R.id.config_sw_plaga13).isChecked = preferences.plaga13

        // Shown only after all switches are restored, so the labels and locks are already set when
        // it appears.
        adConfig.show()

    }

    // Si solo queda una plaga activa se bloquea su switch para que no se pueda desactivar
    private fun verificarActivos(dv: View){
        // Counts how many pest switches are on, from 0 to 11. Example: all on gives 11; only
        // plaga_4 and plaga_9 on gives 2; only plaga_4 on gives 1.
        total_plagas = plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_7 + plaga_8 +
                plaga_9 + plaga_10 + plaga_11 + plaga_12 + plaga_13

        // With exactly one pest left, only that switch is disabled, so the last active pest cannot
        // be turned off. The chain stops at the first flag equal to 1, which is the only one when
        // the total is 1.
        if (total_plagas == 1){
            if (plaga_1 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga1).setEnabled(false)
            }else if (plaga_2 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga2).setEnabled(false)
            }else if (plaga_3 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga3).setEnabled(false)
            }else if (plaga_4 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga4).setEnabled(false)
            }else if (plaga_7 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga7).setEnabled(false)
            }else if (plaga_8 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga8).setEnabled(false)
            }else if (plaga_9 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga9).setEnabled(false)
            }else if (plaga_10 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga10).setEnabled(false)
            }else if (plaga_11 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga11).setEnabled(false)
            }else if (plaga_12 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga12).setEnabled(false)
            }else if (plaga_13 == 1){
                dv.findViewById<Switch>(R.id.config_sw_plaga13).setEnabled(false)
            }
        }else{
            // Runs for any total other than 1, including 0. A switch disabled when it was the last
            // one becomes usable again as soon as a second switch is turned on.
            dv.findViewById<Switch>(R.id.config_sw_plaga1).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga2).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga3).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga4).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga7).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga8).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga9).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga10).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga11).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga12).setEnabled(true)
            dv.findViewById<Switch>(R.id.config_sw_plaga13).setEnabled(true)
        }
    }

    /**
     * The menu_perfil items handled below are menu_config, menu_info and menu_logout.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_perfil, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each branch opens a new dialog; adInfo and adConfig are overwritten on every selection.
        return when (item.itemId){
            R.id.menu_config ->{
                createDialogConfig()
                true
            }
            R.id.menu_info ->{
                createDialogInfo()
                true
            }

            R.id.menu_logout -> {
                //Crear Dialogo para borrar todo y salir
                val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
                builder.setTitle(R.string.fg_profile_exit_title)
                builder.setMessage(R.string.fg_profile_exit_msj)
                builder.setNegativeButton(R.string.com_exit_cancelo, null)
                // The DB checks and the logout run only on confirmation; cancel does nothing.
                builder.setPositiveButton(R.string.fg_profile_accpeto,object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        //Extraer los resumen de muestreo falatantes de notificar a zonateca
                        var resumen = resumenVM.faltantes()
                        // faltantes() may return null; it is treated as "nothing pending" so the
                        // checks below see an empty list.
                        if (resumen == null)
                            resumen = emptyList()

                        //Extraer los resumen de trampas falatantes de notificar a zonateca
                        var captura = capturaVM.faltantes()
                        if (captura == null)
                            captura = emptyList()

                        //Si existen datos por notificar a Zonateca nos enviara una alerta en modo de Toast para hacer el envio
                        if ((resumen!=null && resumen.count()>0) || (captura!=null && captura.count()>0)){
                            toast(this@PerfilFragment, R.string.com_msj_reg_faltantes)
                        }else{
                            //Si no existen pendientes por Notificar a Zonateca se cierra la sesion
                            cerrarsesion()
                        }
                    }
                })
                // Returning true below marks the item as handled even though logout waits for the
                // dialog's answer.
                builder.show()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The order matters: local tables are cleared and user preferences reset before LogActivity is
     * started, so the login screen never sees the previous user's data. The progress dialog is
     * shown and dismissed on the same thread around these calls.
     */
    private fun cerrarsesion(){
        //Borrar todo de la SQlite
        progress.show()
        resumenVM.borrarResumen()
        muestreoVM.borrar()
        detalleVM.borrarDetalles()
        fenologiaVM.borrar()
        campoVM.borrar()
        trampaVM.borrar()

        //Borrar las preferencias del usuario
        preferences.user_id = 0L
        preferences.nombre = ""
        preferences.apellido_paterno = ""
        preferences.apellido_materno = ""
        preferences.junta_id = 0L
        preferences.junta_name = ""
        preferences.junta_sicafi_id = 0L
        preferences.email = ""
        // The pest flags go back to all true, matching the plaga_N defaults of 1, so the next
        // session starts with every pest shown.
        preferences.plaga1 = true
        preferences.plaga2 = true
        preferences.plaga3 = true
        preferences.plaga4 = true
        preferences.plaga7 = true
        preferences.plaga8 = true
        preferences.plaga9 = true
        preferences.plaga10 = true
        preferences.plaga11 = true
        preferences.plaga12 = true
        preferences.plaga13 = true
        progress.dismiss()

        //Ir a LogActivity
        val intent = Intent(context, LogActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from the login screen
        // cannot return to this signed-out profile.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
