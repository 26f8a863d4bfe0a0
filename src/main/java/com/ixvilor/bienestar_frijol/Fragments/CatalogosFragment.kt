/*
 * Shows a grid with three local catalogs (fields, traps and phenologies), each with its record
 * count, read from three view models when the view is created. Tapping an entry opens the screen
 * that matches the id in that entry's label. The menu's update item works only when online. It
 * shows a progress dialog and asks the remote service for the catalogs of the current crop and
 * user. A successful answer replaces all three local tables, rewrites the counts and rebuilds the
 * grid adapter, and every callback path dismisses the dialog.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.ixvilor.bienestar_frijol.Activities.CamposActivity
import com.ixvilor.bienestar_frijol.Activities.TrampasActivity
import com.ixvilor.bienestar_frijol.Adapters.CatalogoAdapter
import com.ixvilor.bienestar_frijol.App.cultivo_id
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.FenologiaVM
import com.ixvilor.bienestar_frijol.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_frijol.Models.Catalogo
import com.ixvilor.bienestar_frijol.Models.Catalogos
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.progressDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CatalogosFragment : Fragment() {
    /**
     * The order is a rule: index 0 is fields (id 1), index 1 is traps (id 2) and index 2 is
     * phenologies (id 3). obtenerCatalogos writes totals by these indexes.
     */
    private val catalogoos_disponibles = ArrayList<Catalogo>()
    var adapter: CatalogoAdapter? = null
    lateinit var rootView: View
    /**
     * Created in onCreateView. It is shown by the update menu item and dismissed only from the
     * download callbacks.
     */
    lateinit var progress: ProgressDialog
    private lateinit var trampaVM: TrampaVM
    private lateinit var campoVM: CampoVM
    private lateinit var fenologiaVM: FenologiaVM
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_catalogos, container, false)
        progress = progressDialog(R.string.com_title_send, R.string.com_msj_send, false)
        // Without this call, onCreateOptionsMenu is never called and the update item does not
        // appear.
        setHasOptionsMenu(true)
        // The view models are scoped to this fragment, so the same instances serve both the
        // initial counts and the download that replaces the data.
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        fenologiaVM = ViewModelProviders.of(this).get(FenologiaVM::class.java)
        trampaVM = ViewModelProviders.of(this).get(TrampaVM::class.java)
        // The counts are read once, here. Later changes appear only when obtenerCatalogos rewrites
        // the totals.
        val campos = campoVM.allElementos
        val fenologias = fenologiaVM.allelementos
        val trampas = trampaVM.allElementos
        catalogoos_disponibles.add(Catalogo(1, "Campos", campos.size))
        catalogoos_disponibles.add(Catalogo(2, "Trampas", trampas.size))
        catalogoos_disponibles.add(Catalogo(3, "Fenologías", fenologias.size))
        cargarGridView()
        rootView.findViewById<GridView>(R.id.cat_gv_list).setOnItemClickListener { parent, view, i, l ->
            val id = view.findViewById<TextView>(R.id.ce_lbl_id)
            // The id is parsed from the tapped cell's text. For example, "2" opens
            // TrampasActivity, while 3 (phenologies) matches no branch and nothing opens.
            when (Integer.parseInt(id.text.toString())) {
                1 -> {
                    startActivity(Intent(context, CamposActivity::class.java).apply {
                    })
                }
                2 -> {
                    startActivity(Intent(context, TrampasActivity::class.java).apply {
                    })
                }
                else -> {
                }
            }
        }
        return rootView
    }
    fun cargarGridView(){
        // Builds a new adapter over the same list so the updated totals are redrawn. A fragment
        // already left, when the download's answer arrives, has no grid to redraw.
        adapter = CatalogoAdapter(context ?: return, R.layout.catalogo_entry, catalogoos_disponibles)
        rootView.findViewById<GridView>(R.id.cat_gv_list).adapter = adapter
    }
    /**
     * The caller shows the progress dialog first, because the callbacks only dismiss it.
     */
    fun obtenerCatalogos(){
        try {
            // The call is asynchronous, so this try only covers enqueuing. Exceptions
            // inside the callbacks are not caught here.
            services.actualizaCatalogos(cultivo_id,
                    preferences.user_id)
                    .enqueue(object: Callback<Catalogos> {
                        // On a network failure no local table is touched, so the previous catalogs
                        // and counts remain.
                        override fun onFailure(call: Call<Catalogos>, t: Throwable) {
                            progress.dismiss()
                        }
                        override fun onResponse(call: Call<Catalogos>, response: Response<Catalogos>) {
                            if (response.isSuccessful) {
                                if (response.code() in 200..299) {
                                    // The local tables are emptied only when a new body has
                                    // arrived, so a failed request keeps them.
                                    response.body()?.let { it ->
                                        fenologiaVM.borrar()
                                        campoVM.borrar()
                                        trampaVM.borrar()
                                        // All three tables have been emptied just above, so each
                                        // list from the answer becomes the full new content.
                                        it.fenologias.forEach { fenologiaVM.guarda(it)}
                                        it.campos.forEach { campoVM.guarda(it) }
                                        it.trampas.forEach { trampaVM.guarda(it)}
                                        // The totals come from the downloaded lists, not from the
                                        // database. For example, 4 fields and 2 traps give totals
                                        // 4 and 2 at indexes 0 and 1.
                                        catalogoos_disponibles[0].total = it.campos.size
                                        catalogoos_disponibles[1].total = it.trampas.size
                                        catalogoos_disponibles[2].total = it.fenologias.size
                                        cargarGridView()
                                    }
                                    progress.dismiss()
                                }
                            } else {
                                progress.dismiss()
                            }
                        }
                    })
        } catch (e: Exception) {
            // Only exceptions raised while building or enqueuing the request reach this log.
            Log.e("Error atucalizar catálo", e.toString())
        }
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.frag_catalogos, menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.acti_catalogos_update -> {
                // When offline, no request is made and no progress dialog is shown; only the alert
                // appears.
                if (isOnlineNet(this)) {
                    progress.show()
                    obtenerCatalogos()
                } else {
                    alertDialog(R.string.com_title_atencion, R.string.com_msj_NoConInt)!!.show()
                }
                // The item counts as handled in both the online and the offline case.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
