/*
 * Shows the locally stored trap capture records (Captura) for a chosen day and how many are still
 * pending, and lets the user open one record in a dialog, send one or all pending records to the
 * server through Retrofit, or clear the history. onCreateView fills the date fields with today's
 * date, gets the ViewModels, then loads the pending count and the selected day's list. Picking a
 * date changes `cal` and `fechaInicio` and reloads only the day's list. After a send, the
 * callbacks mark the server-confirmed ids as sent through `capturaVM.enviado` and reload both
 * views. The ViewModel calls return their results directly. The ViewModels and the lateinit fields
 * must be set in onCreateView before any list loading or menu action reads them.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.ixvilor.bienestar_frijol.Adapters.CapturaAdapter
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.ViewModels.CapturaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.TrampaVM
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

import java.text.SimpleDateFormat
import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrampeoFragment : Fragment()
{
    /**
     * Holds the selected day. The date listener changes this instance in place, so the picker
     * reopens on the last chosen date.
     */
    var cal = Calendar.getInstance()
    /**
     * Query key passed to getElementosporfecha. It stays "0" until onCreateView replaces it with
     * the fechaSiemple form of today.
     */
    private var fechaInicio = "0"
    lateinit var rootView: View
    /**
     * One progress dialog, created in onCreateView and reused by every send. The Retrofit
     * callbacks dismiss it, and so does sendMore when nothing is pending.
     */
    lateinit var progress: ProgressDialog
	//ViewModel
	lateinit var trampaVM: TrampaVM
	lateinit var fenologiaVM: FenologiaVM
	/**
	 * Each ViewModel is scoped to this fragment and is assigned before getRegistrosFaltantes and
	 * getRegistrosDeHoy run, because both read capturaVM.
	 */
	lateinit var capturaVM: CapturaVM
	//Variables
	lateinit var regs: List<Captura>
	/**
	 * Pending records as of the last refresh. The clear-history menu item reads this cached list,
	 * not a fresh query.
	 */
	lateinit var regs_faltantes: List<Captura>
	/**
	 * Id of the last tapped row. The send buttons read it when clicked, not when the dialog was
	 * built.
	 */
	var registro_id: Long = 0
	//Adaptadores
	private lateinit var adapter: CapturaAdapter
    //Dialogs
    lateinit var alertDialog: android.app.AlertDialog

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		rootView = inflater.inflate(R.layout.fragment_trampeo, container, false)
        // Created once here so that the send paths can show it and the callbacks can dismiss the
        // same instance.
        progress = progressDialog(this, R.string.com_title_send, R.string.com_msj_send, false)
		setHasOptionsMenu(true)
		///obtenemos la fecha de hoy
		Picasso.get().load(R.drawable.calendario).resize(120,120).centerCrop().into(rootView.findViewById<ImageView>(R.id.getf_iniTrampeo))
		// Resets the shared calendar to today. From it come both the query string and the full
		// date shown in the field.
		cal = Calendar.getInstance()
		fechaInicio = fechaSiemple(cal)
		rootView.findViewById<EditText>(R.id.f_iniTrampeo).setText(fechaCompleta(cal))
		trampaVM = ViewModelProviders.of(this).get(TrampaVM::class.java)
		capturaVM = ViewModelProviders.of(this).get(CapturaVM::class.java)
		fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)
		//Obtenemos los registros faltantes
		getRegistrosFaltantes()
		//obtenemos los registros de hoy
		getRegistrosDeHoy()
		// A new date updates cal and fechaInicio, then reloads the day's list. The pending count
		// is left as is because it does not depend on the date.
		val dateSetListener = object : DatePickerDialog.OnDateSetListener {
			override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int,
								   dayOfMonth: Int) {
				cal.set(Calendar.YEAR, year)
				cal.set(Calendar.MONTH, monthOfYear)
				cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
				fechaInicio = fechaSiemple(cal)
				rootView.findViewById<EditText>(R.id.f_iniTrampeo).setText(fechaCompleta(cal))
                getRegistrosDeHoy()
			}
		}
		rootView.findViewById<ImageButton>(R.id.getf_iniTrampeo).setOnClickListener(object : View.OnClickListener{
			override fun onClick(v: View?) {
				// The picker starts on the date currently held in cal. `context!!` throws if the
				// fragment is detached.
				DatePickerDialog(this@TrampeoFragment.context!!, dateSetListener,
					cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH)).show()
			}
		})
		rootView.findViewById<ListView>(R.id.lvRegistrosTrampeo).setOnItemClickListener(object : AdapterView.OnItemClickListener{
			override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
				// The id comes from the text of the row's id TextView, not from the list position.
				// toLong throws if that text is not numeric.
				registro_id = view.findViewById<TextView>(R.id.tv_list_captura_id).text.toString().toLong()
				//Tomamos un registro
				//Tomamos el registro seleccionado
				val registro = capturaVM.ver(registro_id)
				//Armamos el dialog
                val mBuilder = android.app.AlertDialog.Builder(activity as Context)
                // A new dialog is built on each tap and replaces the alertDialog field, so the
                // close and send listeners dismiss this one.
                val mView = activity!!.layoutInflater.inflate(R.layout.dialog_capturas, null)
                mBuilder.setView(mView)
                alertDialog = mBuilder.setCancelable(false).create()
				//Cargamos la información en el dialogo
				if(registro != null)
				{
					//Seteamos los datos de la captura
					val trampa = trampaVM.ver(registro.trampa_id)
					//Si encontramos la trampa en nuestra base imprimimos sus datos sino modificamos el mensaje
					if(trampa != null)
					{
						mView.findViewById<TextView>(R.id.dg_tv_campo).text = trampa.campo_nombre
						mView.findViewById<TextView>(R.id.dg_tv_trampa).text = trampa.nombre
						mView.findViewById<TextView>(R.id.dg_tv_plaga).text = trampa.problema_nombre
					} else
					{
						mView.findViewById<TextView>(R.id.dg_tv_campo).text = "Desconocido"
						mView.findViewById<TextView>(R.id.dg_tv_trampa).text = "No asignada (${registro.trampa_id})"
						mView.findViewById<TextView>(R.id.dg_tv_plaga).text = "Desconocida"
					}
					val calDate = Calendar.getInstance()
					// The stored date must match yyyy-MM-dd; otherwise parse throws and the dialog
					// is never shown.
					calDate.time = SimpleDateFormat("yyyy-MM-dd").parse(registro.fecha)
					mView.findViewById<TextView>(R.id.dg_tv_fecha).text = fechaCompleta(calDate)
					//Seteamos datos dependiendo se el estatus que presenta.
					when(registro.status)
					{
						3 -> {
							mView.findViewById<TextView>(R.id.dg_tv_status).text = "Sin terminar"
							mView.findViewById<TextView>(R.id.dg_tv_status).setTextColor(resources.getColor(R.color.proceso))
							//Se cambian los botones disponibles
							mView.findViewById<Button>(R.id.dg_btn_enviar).visibility = View.GONE
							mView.findViewById<Button>(R.id.dg_btn_reenviar).visibility = View.GONE
						}
						2 -> {
							mView.findViewById<TextView>(R.id.dg_tv_status).text = "Sin enviar"
							mView.findViewById<TextView>(R.id.dg_tv_status).setTextColor(resources.getColor(R.color.sinenviar))
							//Se cambian los botones disponibles
							mView.findViewById<Button>(R.id.dg_btn_reenviar).visibility = View.GONE
						}
						1 -> {
							mView.findViewById<TextView>(R.id.dg_tv_status).text = "Enviado"
							mView.findViewById<TextView>(R.id.dg_tv_status).setTextColor(resources.getColor(R.color.enviado))
							//Se cambian los botones disponibles
							mView.findViewById<Button>(R.id.dg_btn_enviar).visibility = View.GONE
						}
					}
					mView.findViewById<TextView>(R.id.tvAdultos).text = registro.capturas.toString()
					// Only 0 and 1 set the installed text; any other value leaves the layout's
					// default.
					when(registro.instalada)
					{
						0 -> mView.findViewById<TextView>(R.id.tvTrampaInst).text = "No"
						1 -> mView.findViewById<TextView>(R.id.tvTrampaInst).text = "Si"
					}
					// If the phenology id is not in the local table, the raw id is shown in the
					// fallback text.
					val cicloV = fenologiaVM.ver(registro.fenologia_id)
					if(cicloV != null)
					{
						mView.findViewById<TextView>(R.id.tvFenologia).text = cicloV.name
					}else
					{
						mView.findViewById<TextView>(R.id.tvFenologia).text = "Desconocida (${registro.fenologia_id})"
					}
				}
				mView.findViewById<ImageView>(R.id.ivCloseDialogResumen).setOnClickListener(object : View.OnClickListener{
					override fun onClick(v: View?) {
						alertDialog.dismiss()
					}
				})
				//Funcionamientos del botón Enviar
				mView.findViewById<Button>(R.id.dg_btn_enviar).setOnClickListener(object : View.OnClickListener{
					override fun onClick(v: View?) {
						// When offline, the record dialog stays open and an alert shows on top of
						// it. When online, the dialog closes before the progress dialog appears.
						if(isOnlineNet (this@TrampeoFragment))
                        {
                            //Cerramos el dialog
                            alertDialog.dismiss()
                            //Abrimos el progress dialog
                            progress.show()
                            // registro_id still holds this dialog's row, because the dialog cannot
                            // be cancelled and so blocks other taps while open.
                            sendOne(registro_id)
                        }else{
                            val mensajeToast = alertDialog(this@TrampeoFragment, R.string.com_title_atencion, R.string.com_msj_NoConInt)
                            mensajeToast!!.show()
                        }

					}
				})
				//Funcionamiento del botón Reenviar
				mView.findViewById<Button>(R.id.dg_btn_reenviar).setOnClickListener(object : View.OnClickListener{
					// Same flow as Send. Only this button is visible for status 1, and only Send
					// for status 2.
					override fun onClick(v: View?) {
                        if(isOnlineNet (this@TrampeoFragment))
                        {
                            //Cerramos el dialog
                            alertDialog.dismiss()
                            //Abrimos el progress dialog
                            progress.show()
                            sendOne(registro_id)
                        }else{
                            val mensajeToast = alertDialog(this@TrampeoFragment, R.string.com_title_atencion, R.string.com_msj_NoConInt)
                            mensajeToast!!.show()
                        }
					}
				})
				//Mostramos el dialogo
				alertDialog.show()
			}
		})
		return rootView
	}




	@SuppressLint("SetTextI18n")
	private fun getRegistrosFaltantes()
	{
		// Caches the pending list for the menu check and shows its size as the counter.
		regs_faltantes = capturaVM.faltantes()
		val totalF = regs_faltantes.size
		rootView.findViewById<TextView>(R.id.tvNumTrampeo).text = totalF.toString()
	}

	//Obtenemos los registros de hoy
	@SuppressLint("SetTextI18n")
	private fun getRegistrosDeHoy()
	{
		// Reloads the records for fechaInicio, updates the total label and rebuilds the list
		// adapter.
		regs = capturaVM.getElementosporfecha(fechaInicio)
		rootView.findViewById<TextView>(R.id.LabelInfoTotalRefTrampeo).text = "Hay un total de ${regs.size} registros capturados."
		cargatabla(regs)
	}


	//Funcion para cargar/actualizar la tabla
	private fun cargatabla(datos: List<Captura>)
	{
		// A new adapter is built on every refresh instead of updating the existing one. A fragment
		// already left, when a send's answer arrives, has no list to refresh.
		adapter = CapturaAdapter(context ?: return, R.layout.list_capturas, datos, activity!!.application)
		rootView.findViewById<ListView>(R.id.lvRegistrosTrampeo).adapter = adapter
	}

    fun sendOne(registro_id: Long)
    {
        // The `as Captura` cast throws if ver returns null, for example when the row was deleted
        // after the dialog opened.
        val captura: Captura = capturaVM.ver(registro_id) as Captura
        val call: Call<Notificacion> = services.store(captura)
        // The request runs asynchronously, and the callbacks run after this method returns. On
        // Android, Retrofit delivers them on the main thread, so they can touch views.
        call.enqueue(object : Callback<Notificacion>
        {
            override fun onResponse(call: Call<Notificacion>, response: Response<Notificacion>?)
            {
                if (response != null)
                {
                    if (response.isSuccessful)
                    {
                        // Any 2xx code, 201 included, processes the body and dismisses the
                        // progress dialog.
                        if (response.code() in 200..299)
                        {
                            val myResult: Notificacion? = response.body()
                            if (myResult != null)
                            {
                                // The record marked as sent is the one whose id the server echoes
                                // in id_db_cel, not necessarily registro_id.
                                capturaVM.enviado(myResult.id_db_cel)
                                Log.w("Envio http", myResult.msj)
                                toast(this@TrampeoFragment, "" + myResult.msj.toString(), Toast.LENGTH_LONG, true)
                                // Both views are reloaded so that the record's new status and the
                                // lower pending count appear.
                                getRegistrosDeHoy()
                                getRegistrosFaltantes()
                            }
                            // Dismissed even when the body is null; in that case nothing is marked
                            // as sent and no message is shown.
                            progress.dismiss()
                        }
                    } else
                    {
                        //En caso de error en el envio de la información
                        progress.dismiss()
                    }
                } else
                {
                    Log.e("Error", "Al insertar registro.")
                    progress.dismiss()
                }
            }
            override fun onFailure(call: Call<Notificacion>, t: Throwable) {
                // On a network failure the error is only logged; the record keeps its local
                // status.
                Log.e("Http Error", t.toString())
                progress.dismiss()
            }
        })
    }

    //Funcion que realiza el envio de los datos hacia el servidor
	private fun sendMore()
	{
		// Re-queries the pending records instead of using the cached regs_faltantes, so records
		// added since the last refresh are also sent, all in one request.
		val cReFaltantes = capturaVM.faltantes()
		if (cReFaltantes.isNotEmpty()) {
			val call: Call<NotificacionFaltantes> = services.masivo(cReFaltantes)
			call.enqueue(object : Callback<NotificacionFaltantes>
			{
				override fun onResponse(call: Call<NotificacionFaltantes>, response: Response<NotificacionFaltantes>) {
					if (response.isSuccessful)
					{
						if(response.code() in 200..299)
						{
							val result = response.body()
							if(result != null)
							{
								// Only the ids listed in the answer are marked as sent; any
								// pending record the server leaves out stays pending for the next
								// send.
								for(id in result.id_db_cel)
								{
									capturaVM.enviado(id.toLong())
								}
								toast(this@TrampeoFragment, result.msj.toString(), Toast.LENGTH_LONG, true)
								getRegistrosDeHoy()
								getRegistrosFaltantes()
							}
							progress.dismiss()
						}
					}else
					{
						//En caso de error en el envio de la información
						progress.dismiss()
					}
				}

				override fun onFailure(call: Call<NotificacionFaltantes>, t: Throwable) {
					Log.e("Http Error",t.toString())
					progress.dismiss()
				}
			})
		}else
		{
			// The caller has already shown the progress dialog, so it is closed here before the
			// toast explains that nothing was pending.
			progress.dismiss()
            toast(this, R.string.com_msj_no_reg_faltantes)
		}
	}

    //Codigo para generar un menu personalizado
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater)
	{
		super.onCreateOptionsMenu(menu, inflater)
		// Adds the clear-history and send-pending items handled in onOptionsItemSelected.
		inflater.inflate(R.menu.frag_registros, menu)
	}

	//Funcionamiento de las opciones para el menu
	override fun onOptionsItemSelected(item: MenuItem): Boolean {

		when (item.itemId) {
			R.id.frag_reg_reiniciar -> {
				// Deleting is refused while the cached pending list has entries, so records not
				// yet sent cannot be lost through this action.
				if(regs_faltantes.isNotEmpty())
				{
					androidx.appcompat.app.AlertDialog.Builder(context!!)
						.setTitle("No se puede limpiar historial")
						.setMessage("Cuenta con registros pendientes por enviar.")
						.setPositiveButton("Ok", null).show()
				} else
				{
					androidx.appcompat.app.AlertDialog.Builder(context!!)
						.setTitle("¿Limpiar historial?")
						.setMessage("Los registros del móvil anteriores a 7 días serán eliminados, ¿Seguro que desea limpiar historial?")
						.setNegativeButton("Cancelar", null)
						.setPositiveButton("Si", object : DialogInterface.OnClickListener
						{
							override fun onClick(dialog: DialogInterface?, which: Int)
							{
								val deleting = progressDialog(this@TrampeoFragment, R.string.com_title_delete, R.string.com_msj_delete, false)
								deleting.show()
								// select7diasAntes receives seven dates, one for each offset from
								// 0 (today) back to -6. Every record it returns is then deleted by
								// its id.
								val regs = capturaVM.select7diasAntes(sumarRestarDiasFecha(Calendar.getInstance(), 0),
									sumarRestarDiasFecha(Calendar.getInstance(), -1),
									sumarRestarDiasFecha(Calendar.getInstance(), -2),
									sumarRestarDiasFecha(Calendar.getInstance(), -3),
									sumarRestarDiasFecha(Calendar.getInstance(), -4),
									sumarRestarDiasFecha(Calendar.getInstance(), -5),
									sumarRestarDiasFecha(Calendar.getInstance(), -6))
								if(regs.size > 0)
								{
									for(captura in regs)
									{
										capturaVM.borrarElementoEspecifico(captura.id)
									}
								}
								// Both views are refreshed before the progress dialog is
								// dismissed. The query, the deletions and the refresh all run
								// synchronously inside this click handler.
								getRegistrosFaltantes()
								getRegistrosDeHoy()
								deleting.dismiss()
							}
						}).show()
				}
				return true
			}
			R.id.frag_reg_send_faltantes -> {
                // Same connectivity check as the dialog buttons. When online, sendMore is
                // responsible for dismissing the progress dialog shown here.
                if(isOnlineNet (this@TrampeoFragment))
                {
                    progress.show()
                    sendMore()
                }else{
                    val mensajeToast = alertDialog(this@TrampeoFragment, R.string.com_title_atencion, R.string.com_msj_NoConInt)
                    mensajeToast!!.show()
                }
				// Returning true tells the framework the item was handled.
				return true
			}
			else -> return super.onOptionsItemSelected(item)
		}
	}
}
