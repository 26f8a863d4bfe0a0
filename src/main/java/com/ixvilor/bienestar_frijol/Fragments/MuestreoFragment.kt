/*
 * Lists the locally stored sampling summaries for a chosen date, counts the ones still unsent, and
 * sends them to the server. onCreateView sets the date to today, builds the view models and loads
 * two lists: the pending summaries in regs_faltantes and the chosen day's summaries in regs.
 * Sending one summary through enviarRegistro, or every pending one from the menu, gathers each
 * summary's thirteen plaga samples into MuestreoCompleto and posts them through services with
 * cultivo_id. On a successful answer, the ids the server returns are marked sent and both lists
 * reload. The menu also clears history: it deletes the summaries returned by select7diasAntes
 * together with their samples and details.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.ixvilor.bienestar_frijol.Adapters.ResumenAdapter
import com.ixvilor.bienestar_frijol.App.cultivo_id
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.DetalleVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.MuestreoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.ResumenVM
import com.ixvilor.bienestar_frijol.Models.MuestreoCompleto
import com.ixvilor.bienestar_frijol.Models.Notificacion
import com.ixvilor.bienestar_frijol.Models.NotificacionFaltantes
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.fechaSiemple
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.sumarRestarDiasFecha
import com.ixvilor.bienestar_frijol.Util.toast
import com.squareup.picasso.Picasso

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shadowing warnings are silenced for the whole class, for example the local progress dialog and
 * the loop variable item in the clear-history handler.
 */
@Suppress("NAME_SHADOWING")
class MuestreoFragment : Fragment() {

    /**
     * One dialog shared by both send paths. Each callback branch dismisses it. The clear-history
     * path builds its own local dialog instead.
     */
    lateinit var progress: ProgressDialog
    /**
     * Assigned first in onCreateView. Every loader finds its views through it, so no loader may
     * run before onCreateView.
     */
    lateinit var rootView: View
    /**
     * Summaries for the date in fechaInicio, refilled by getRegistrosDeHoy after each date change
     * or send.
     */
    lateinit var regs: List<Resumen>
    lateinit var regs_faltantes: List<Resumen>
    /**
     * Replaced with a new instance on every cargatabla call.
     */
    private lateinit var adapter : ResumenAdapter
    /**
     * The view models are scoped to this fragment through ViewModelProviders.of(this).
     */
    private lateinit var detalleVM: DetalleVM
    internal lateinit var campoVM: CampoVM
    internal lateinit var resumenVM: ResumenVM
    internal lateinit var muestreoVM: MuestreoVM
    internal lateinit var fenologiaVM: FenologiaVM
    /**
     * Never assigned in this class, yet enviarRegistro dismisses it after a successful send, so it
     * must be set before such an answer arrives.
     */
    internal lateinit var alertDialog: AlertDialog
    internal var resumen_id: Long=0
    /**
     * Date key in fechaSiemple format used to query summaries. onCreateView replaces the initial
     * value before any query runs.
     */
    private var fechaInicio = "0"
    /**
     * Holds the chosen date. The picker opens on it and writes the picked day back into it.
     */
    var cal = Calendar.getInstance()
    internal var fecha_reg=""
    internal var campo_reg=""

    /**
     * The thirteen plaga ids are fixed here. Their order decides which slot each sample fills in
     * MuestreoCompleto, and both send paths use the same order. Clearing history removes the
     * samples of all thirteen.
     */
    internal val plaga_id_sys_1:Long=5
    internal val plaga_id_sys_2:Long=6
    internal val plaga_id_sys_3:Long=3
    internal val plaga_id_sys_4:Long=4
    internal val plaga_id_sys_5:Long=23
    internal val plaga_id_sys_6:Long=24
    internal val plaga_id_sys_7:Long=7
    internal val plaga_id_sys_8:Long=25
    internal val plaga_id_sys_9:Long=8
    internal val plaga_id_sys_10:Long=11
    internal val plaga_id_sys_11:Long=12
    internal val plaga_id_sys_12:Long=13
    internal val plaga_id_sys_13:Long=14

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The progress dialog is created here but shown only when a send starts.
        rootView = inflater.inflate(R.layout.fragment_muestreo, container, false)
        progress = progressDialog(this, R.string.com_title_send, R.string.com_msj_send, false)
        setHasOptionsMenu(true)

        // Picasso loads the calendar drawable, resized to 120 by 120 and center-cropped, into the
        // date button.
        Picasso.get().load(R.drawable.calendario).resize(120, 120).centerCrop().into(rootView.findViewById<ImageButton>(R.id.getf_ini))
        // The query key and the shown text both come from the same Calendar, so the displayed date
        // always matches the queried one.
        cal = Calendar.getInstance()
        fechaInicio=fechaSiemple(cal)
        rootView.findViewById<EditText>(R.id.f_ini).setText(fechaCompleta(cal))

        // The view models must exist before the two loaders below, which read through resumenVM.
        resumenVM = ViewModelProviders.of(this).get(ResumenVM::class.java)
        muestreoVM = ViewModelProviders.of(this).get(MuestreoVM::class.java)
        detalleVM = ViewModelProviders.of(this).get(DetalleVM::class.java)
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)

        // Each loader fills different views: the pending counter, and the day's label and table.
        getRegistrosFaltantes()
        getRegistrosDeHoy()


        //********************** set las FECHAS
        val dateSetListener = object: DatePickerDialog.OnDateSetListener{
            // Only the day's list is reloaded here, because resumenVM.faltantes() takes no date
            // and the pending count cannot change with one.
            override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                cal.set(Calendar.YEAR, year)
                cal.set(Calendar.MONTH, monthOfYear)
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                fechaInicio=fechaSiemple(cal)
                rootView.findViewById<EditText>(R.id.f_ini).setText(fechaCompleta(cal))
                getRegistrosDeHoy()
            }
        }
        // The picker opens on the day currently held in cal.
        rootView.findViewById<ImageButton>(R.id.getf_ini).setOnClickListener { DatePickerDialog(context!!, dateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show() }
        // A tap on a row is handed to ResumenItemClickListener, which receives this fragment.
        rootView.findViewById<ListView>(R.id.lvRegistros).setOnItemClickListener(ResumenItemClickListener(this))
        return rootView
    }

    private fun getRegistrosFaltantes(){
        // regs_faltantes is always set after this call. The menu handler and enviarFaltanres
        // depend on that.
        regs_faltantes=resumenVM.faltantes()
        // The pending counter shows the plain size; for example, three unsent summaries show "3".
        rootView.findViewById<TextView>(R.id.tvNumUbicacion).setText(regs_faltantes.size.toString())
    }

    private fun getRegistrosDeHoy(){
        regs=resumenVM.getResumenporfecha(fechaInicio)
        // The label reports how many summaries exist for the chosen date, not how many are
        // pending.
        rootView.findViewById<TextView>(R.id.LabelInfoTotalRef).setText("Hay un total de ${regs.size} registros capturados.")
        cargatabla(regs)
    }

    fun cargatabla(datos: List<Resumen>){
        // A new adapter is built on every reload. A fragment already left, when a send's answer
        // arrives, has no table to reload.
        adapter = ResumenAdapter(context ?: return, R.layout.list_muestreos, datos,activity!!.application)
        rootView.findViewById<ListView>(R.id.lvRegistros).adapter=adapter
    }

    /**
     * Builds every payload on the calling thread before any request is made. A summary with
     * samples only for plaga ids 5 and 3 gets real ids in Pid1 and Pid3 and 0L in the other eleven
     * slots. Those 0L values are still passed to verMuestreoConActividad.
     */
    private fun enviarFaltanres(){
        // With nothing pending, no request is made and only a toast is shown.
        if (regs_faltantes.isNotEmpty()){
            progress.show()
            val completas = arrayListOf<MuestreoCompleto>()
            // One MuestreoCompleto per pending summary, in the order resumenVM.faltantes()
            // returned them.
            for (i in regs_faltantes){
                val Pid1 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_1)?.id ?:0L
                val Pid2 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_2)?.id ?:0L
                val Pid3 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_3)?.id ?:0L
                val Pid4 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_4)?.id ?:0L
                val Pid5 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_5)?.id ?:0L
                val Pid6 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_6)?.id ?:0L
                val Pid7 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_7)?.id ?:0L
                val Pid8 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_8)?.id ?:0L
                val Pid9 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_9)?.id ?:0L
                val Pid10 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_10)?.id ?:0L
                val Pid11 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_11)?.id ?:0L
                val Pid12 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_12)?.id ?:0L
                val Pid13 = muestreoVM.verMuestreoPlaga(i.id,plaga_id_sys_13)?.id ?:0L

                val valores1 = muestreoVM.verMuestreoConActividad(Pid1)
                val valores2 = muestreoVM.verMuestreoConActividad(Pid2)
                val valores3 = muestreoVM.verMuestreoConActividad(Pid3)
                val valores4 = muestreoVM.verMuestreoConActividad(Pid4)
                val valores5 = muestreoVM.verMuestreoConActividad(Pid5)
                val valores6 = muestreoVM.verMuestreoConActividad(Pid6)
                val valores7 = muestreoVM.verMuestreoConActividad(Pid7)
                val valores8 = muestreoVM.verMuestreoConActividad(Pid8)
                val valores9 = muestreoVM.verMuestreoConActividad(Pid9)
                val valores10 = muestreoVM.verMuestreoConActividad(Pid10)
                val valores11 = muestreoVM.verMuestreoConActividad(Pid11)
                val valores12 = muestreoVM.verMuestreoConActividad(Pid12)
                val valores13 = muestreoVM.verMuestreoConActividad(Pid13)

                // The thirteen value lists go in plaga_id_sys_1 to plaga_id_sys_13 order, matching
                // enviarRegistro.
                completas.add(MuestreoCompleto(i,valores1,valores2,valores3,valores4,valores5,valores6,valores7,valores8,valores9,valores10,valores11,valores12,valores13))
            }

            try{
              // enqueue returns at once and the answer comes later through the callback. The
              // surrounding try catches only errors thrown while enqueuing, not errors from the
              // callbacks.
              services.sendFaltantes(cultivo_id,completas).enqueue(object :Callback<NotificacionFaltantes>{
                  // A transport failure marks nothing sent; every summary stays pending and can be
                  // sent again.
                  override fun onFailure(call: Call<NotificacionFaltantes>, t: Throwable) {
                      progress.dismiss()
                      toast(this@MuestreoFragment, R.string.com_msj_error_envio)
                  }

                  override fun onResponse(call: Call<NotificacionFaltantes>, response: Response<NotificacionFaltantes>) {
                   // The body is read before the success checks. The double-bang below runs only
                   // inside the 200 branch.
                   val respuestaEncuesta = response.body()
                      if (response.isSuccessful) {
                          // Local state changes only for a successful 200 response whose status is
                          // true. Other outcomes leave every summary unsent; a false status shows
                          // the server's message.
                          if (response.code()==200) {

                              if (respuestaEncuesta!!.status) {

                                  // Only the ids the server lists are marked. If summaries 10, 11
                                  // and 12 are sent and the server returns [10, 12], then 11 stays
                                  // pending and the counter reloads to 1.
                                  respuestaEncuesta.id_db_cel.forEach {
                                      resumenVM.enviado(it.toLong())
                                      muestreoVM.enviadoAllResumen(it.toLong())
                                  }

                                  // Reloading after marking updates the pending counter and the
                                  // day's table to the new sent state.
                                  getRegistrosFaltantes()
                                  getRegistrosDeHoy()
                                  progress.dismiss()

                                  toast(this@MuestreoFragment, respuestaEncuesta.msj.toString(), Toast.LENGTH_LONG, true)
                              }else{
                                  progress.dismiss()
                                  toast(this@MuestreoFragment, respuestaEncuesta.msj.toString(), Toast.LENGTH_LONG, true)
                              }
                          }else{
                              progress.dismiss()
                          }
                      }else{
                          progress.dismiss()
                      }
                  }

              })
            }catch (ex:Exception){
                // The failure is logged under a fixed tag.
                Log.e("Envio a SIM Syncrono: ","$ex")
                progress.show()
            }

        }else{
            toast(this, R.string.com_msj_no_reg_faltantes)
        }
    }

    /**
     * Connectivity is checked before any database read. If the id has no summary, the method
     * returns without a dialog, toast or request.
     */
    internal fun enviarRegistro(resumen_id:Long){
        if (isOnlineNet(this)) {

            val regn = resumenVM.verResumen(resumen_id)
            if (regn!=null){

                // Same per-plaga lookup as the pending send. A missing sample becomes 0L in its
                // slot.
                val Pid1 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_1)?.id ?:0L
                val Pid2 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_2)?.id ?:0L
                val Pid3 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_3)?.id ?:0L
                val Pid4 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_4)?.id ?:0L
                val Pid5 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_5)?.id ?:0L
                val Pid6 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_6)?.id ?:0L
                val Pid7 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_7)?.id ?:0L
                val Pid8 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_8)?.id ?:0L
                val Pid9 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_9)?.id ?:0L
                val Pid10 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_10)?.id ?:0L
                val Pid11 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_11)?.id ?:0L
                val Pid12 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_12)?.id ?:0L
                val Pid13 = muestreoVM.verMuestreoPlaga(regn.id,plaga_id_sys_13)?.id ?:0L

                val valores1 = muestreoVM.verMuestreoConActividad(Pid1)
                val valores2 = muestreoVM.verMuestreoConActividad(Pid2)
                val valores3 = muestreoVM.verMuestreoConActividad(Pid3)
                val valores4 = muestreoVM.verMuestreoConActividad(Pid4)
                val valores5 = muestreoVM.verMuestreoConActividad(Pid5)
                val valores6 = muestreoVM.verMuestreoConActividad(Pid6)
                val valores7 = muestreoVM.verMuestreoConActividad(Pid7)
                val valores8 = muestreoVM.verMuestreoConActividad(Pid8)
                val valores9 = muestreoVM.verMuestreoConActividad(Pid9)
                val valores10 = muestreoVM.verMuestreoConActividad(Pid10)
                val valores11 = muestreoVM.verMuestreoConActividad(Pid11)
                val valores12 = muestreoVM.verMuestreoConActividad(Pid12)
                val valores13 = muestreoVM.verMuestreoConActividad(Pid13)



                // The single payload keeps the same thirteen-slot order as the batch send.
                val registroCompleto = MuestreoCompleto(regn,valores1,valores2,valores3,valores4,valores5,valores6,valores7,valores8,valores9,valores10,valores11,valores12,valores13)

                // The dialog appears only once the payload is built, so the offline and
                // missing-summary cases never show it.
                progress.show()

                try {
                    services.sendMuestreo(cultivo_id,registroCompleto).enqueue(object :Callback<Notificacion>{
                        override fun onFailure(call: Call<Notificacion>, t: Throwable) {
                            progress.dismiss()
                            toast(this@MuestreoFragment, R.string.com_msj_error_envio)
                        }

                        // Here both parameters are nullable, so a null response gets its own
                        // branch that just dismisses the dialog.
                        override fun onResponse(call: Call<Notificacion>?, response: Response<Notificacion>?) {
                            val respuestaRegistro = response?.body()
                            if (response != null) {
                                if (response.isSuccessful) {
                                    if (response.code() == 200) {

                                        if (respuestaRegistro!!.status) {
                                            // The server echoes one id_db_cel, and that id is
                                            // marked without conversion. The summary and all its
                                            // samples are flagged.
                                            resumenVM.enviado(respuestaRegistro.id_db_cel)
                                            muestreoVM.enviadoAllResumen(respuestaRegistro.id_db_cel)
                                            getRegistrosFaltantes()
                                            getRegistrosDeHoy()
                                            // The caller's dialog is closed only on success, so
                                            // after any failure it stays open for another try.
                                            alertDialog.dismiss()
                                            progress.dismiss()


                                            toast(this@MuestreoFragment, respuestaRegistro.msj, Toast.LENGTH_LONG, true)

                                        } else {
                                            // Nothing is marked; the server's message says why.
                                            progress.dismiss()
                                            toast(this@MuestreoFragment, respuestaRegistro.msj, Toast.LENGTH_LONG, true)
                                        }
                                    } else {
                                        progress.dismiss()
                                    }
                                } else {
                                    progress.dismiss()
                                }
                            }else{
                                progress.dismiss()
                            }
                        }

                    })
                }catch (ex:Exception){
                    Log.e("Envio a SIM Syncrono: ","$ex")
                    progress.show()
                }
            }
        }else{
            // Offline, no lookup or request happens; only a warning dialog is shown.
            alertDialog(this,R.string.com_title_atencion,R.string.com_msj_NoConInt)!!.show()
        }
    }

    //**********************************************************************************OPCIONES DEL ACTION BAR
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The menu provides the clear-history and send-pending items handled below.
        inflater.inflate(R.menu.frag_registros,menu)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            // Clearing is refused while regs_faltantes, as last loaded, holds any summary. This
            // prevents unsent samples from being deleted.
            R.id.frag_reg_reiniciar ->{

                if (regs_faltantes.isNotEmpty()){
                    androidx.appcompat.app.AlertDialog.Builder(context!!)
                        .setTitle("No se puede limpiar historial")
                        .setMessage("Cuenta con registros pendientes por enviar.")
                        .setPositiveButton("Ok", null)
                        .show()
                }else{
                    androidx.appcompat.app.AlertDialog.Builder(context!!)
                            .setTitle("¿Limpiar historial?")
                            .setMessage("Los registros del móvil anteriores a 7 días serán eliminados, ¿Seguro que desea limpiar historial?")
                            .setNegativeButton("Cancelar", null)
                            .setPositiveButton("Si", object: DialogInterface.OnClickListener{
                                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                    // This local dialog shadows the progress field and is
                                    // dismissed at the end of this handler.
                                    val progress = progressDialog(this@MuestreoFragment, R.string.com_title_delete, R.string.com_msj_delete, false)
                                    progress.show()
                                    // Seven date strings are passed, each built from a fresh
                                    // Calendar: today D, then D-1 down to D-6.
                                    val registros = resumenVM.select7diasAntes(sumarRestarDiasFecha(Calendar.getInstance(), 0), sumarRestarDiasFecha(Calendar.getInstance(), -1), sumarRestarDiasFecha(Calendar.getInstance(), -2), sumarRestarDiasFecha(Calendar.getInstance(), -3), sumarRestarDiasFecha(Calendar.getInstance(), -4), sumarRestarDiasFecha(Calendar.getInstance(), -5), sumarRestarDiasFecha(Calendar.getInstance(), -6))
                                    if (registros.isNotEmpty()){

                                        // Here item is each selected summary and shadows the menu
                                        // item parameter.
                                        for (item in registros) {
                                            // Each sample's details are deleted before the sample
                                            // itself, so that no detail points at a removed
                                            // sample.
                                            val ma = muestreoVM.verMuestreoPlaga(item.id,plaga_id_sys_1)
                                            val mb = muestreoVM.verMuestreoPlaga(item.id,plaga_id_sys_2)
                                            val mc = muestreoVM.verMuestreoPlaga(item.id,plaga_id_sys_3)
                                            val md = muestreoVM.verMuestreoPlaga(item.id,plaga_id_sys_4)
                                            val me = muestreoVM.verMuestreoPlaga(item.id,plaga_id_sys_5)
                                            val mf = muestreoVM.verMuestreoPlaga(item.id,plaga_id_sys_6)
                                            if (ma!=null){
                                                detalleVM.deleteDetallesMuestreo(ma.id)
                                                muestreoVM.borrarMuestreo(ma.id)
                                            }
                                            if (mb!=null){
                                                detalleVM.deleteDetallesMuestreo(mb.id)
                                                muestreoVM.borrarMuestreo(mb.id)
                                            }
                                            if (mc!=null){
                                                detalleVM.deleteDetallesMuestreo(mc.id)
                                                muestreoVM.borrarMuestreo(mc.id)
                                            }
                                            if (md!=null){
                                                detalleVM.deleteDetallesMuestreo(md.id)
                                                muestreoVM.borrarMuestreo(md.id)
                                            }
                                            if (me!=null){
                                                detalleVM.deleteDetallesMuestreo(me.id)
                                                muestreoVM.borrarMuestreo(me.id)
                                            }
                                            if (mf!=null){
                                                detalleVM.deleteDetallesMuestreo(mf.id)
                                                muestreoVM.borrarMuestreo(mf.id)
                                            }
                                            // The remaining seven plaga ids get the same
                                            // detail-then-sample deletion, skipping any plaga with
                                            // no sample.
                                            for (plaga in listOf(plaga_id_sys_7, plaga_id_sys_8, plaga_id_sys_9, plaga_id_sys_10, plaga_id_sys_11, plaga_id_sys_12, plaga_id_sys_13)) {
                                                val m = muestreoVM.verMuestreoPlaga(item.id, plaga) ?: continue
                                                detalleVM.deleteDetallesMuestreo(m.id)
                                                muestreoVM.borrarMuestreo(m.id)
                                            }
                                            // The summary is removed only after all of its samples
                                            // are gone.
                                            resumenVM.borrarElementoEspecifico(item.id)
                                        }
                                    }

                                   // Both lists reload even when nothing was deleted, and the
                                   // dialog closes afterwards.
                                   getRegistrosFaltantes()
                                    getRegistrosDeHoy()
                                    progress.dismiss()
                                }
                            }).show()
                }
                // Returning true marks the item handled, whether the user confirms or cancels.
                return true
            }
            R.id.frag_reg_send_faltantes ->{
                // The batch send runs only with connectivity; otherwise a warning dialog is shown
                // and nothing is queued.
                if (isOnlineNet(this)) {
                    enviarFaltanres()
                }else{
                    alertDialog(this,R.string.com_title_atencion,R.string.com_msj_NoConInt)!!.show()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
