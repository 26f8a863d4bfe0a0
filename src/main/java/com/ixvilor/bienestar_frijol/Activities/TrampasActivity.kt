/*
 * Lists the stored traps, lets the user narrow the list by typing, and refreshes it from the
 * server on demand. onCreate sets up the view model and the adapter before wiring the search box.
 * The search listener queries the view model on each edit and passes the result to the adapter.
 * The refresh menu item shows the progress dialog and starts an asynchronous request. Its callback
 * replaces the stored traps, swaps in a new adapter and hides the dialog.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.ixvilor.bienestar_frijol.Adapters.TrampaAdapter
import com.ixvilor.bienestar_frijol.App.cultivo_id
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.DB.ViewModels.TrampaVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.hideKeyboard
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.progressDialog
import kotlinx.android.synthetic.main.activity_trampas.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrampasActivity : ToolBarActivity() {
    var adapter: TrampaAdapter? = null
    lateinit var progress: ProgressDialog
    private lateinit var trampaVM: TrampaVM
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trampas)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbarToLoad(toolbar, "Trampas")
        enableHomeDisplay(true)
        progress = progressDialog(this, R.string.com_title_desc, R.string.com_msj_desc, false)
        trampaVM = ViewModelProviders.of(this).get(TrampaVM::class.java)
        // This must run before the listener is added, because afterTextChanged dereferences
        // adapter with !! and would throw while it is still null.
        cargarListView()
        etSitiosBuscar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing the box hides the keyboard, but the search below still runs, with the
                // pattern "%%".
                if (s.toString().isEmpty()) {
                    hideKeyboard(this@TrampasActivity)
                }
                // The typed text is wrapped in % on both sides, so "ab" is looked up as "%ab%".
                // The adapter gets both the raw text and the matches.
                val trampas = trampaVM.buscar("%$s%")
                adapter!!.filter(s.toString(), trampas)
            }
        })
    }

    /**
     * Fills the list from every element the view model holds and shows how many there are in the
     * counter.
     */
    fun cargarListView() {
        val trampas = trampaVM.allElementos
        adapter = TrampaAdapter(this, R.layout.lista_trampas, trampas)
        cat_gv_list.adapter = adapter
        tvNumTrampasAsig.text = trampas.count().toString()
    }

    /**
     * Requests the traps for cultivo_id and preferences.user_id. The call is asynchronous, so this
     * returns at once and results arrive in the callbacks. The caller shows the progress dialog
     * first, and the callbacks hide it.
     */
    fun obtenerCatalogos() {
        try {
            services.actualizaTrampas(cultivo_id, preferences.user_id)
                .enqueue(object : Callback<List<Trampa>> {
                    override fun onResponse(call: Call<List<Trampa>>, response: Response<List<Trampa>>) {
                        if (response.isSuccessful) {
                            // Only a 2xx response with a body replaces the stored traps and
                            // rebuilds the list, so a failed request keeps them.
                            when (response.code()) {
                                in 200..299 -> {
                                    val trampas: List<Trampa>? = response.body()
                                    if (trampas != null) {
                                        // Stored rows are cleared before the new ones are saved,
                                        // so traps missing from the response do not remain.
                                        trampaVM.borrar()
                                        for (t in trampas) {
                                            trampaVM.guarda(t)
                                        }
                                        // Replacing the field matters because the search listener
                                        // reads adapter on every edit, so later searches go to
                                        // this new adapter.
                                        adapter = TrampaAdapter(applicationContext, R.layout.lista_trampas, trampas)
                                        cat_gv_list.adapter = adapter
                                        tvNumTrampasAsig.text = trampas.size.toString()
                                    }
                                    progress.dismiss()

                                }
                                else -> {

                                }
                            }
                        } else {
                            // A non-2xx response leaves both the list and the stored traps
                            // unchanged and only hides the dialog.
                            progress.dismiss()
                        }
                    }

                    // Network and conversion errors end up here, and the list stays as it was.
                    override fun onFailure(call: Call<List<Trampa>>, t: Throwable) {
                        progress.dismiss()
                    }
                })
        }catch (e:Exception){
            // Only exceptions raised while building or enqueueing the call reach this handler;
            // errors during the request go to onFailure.
            Log.e("Error atucalizar tramp",e.toString())
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_trampas, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.menu_trampas_refresh->{
                // A refresh is attempted only when the device is online; otherwise an alert is
                // shown and the progress dialog is never displayed. Returning true marks the item
                // as handled either way.
                if (isOnlineNet(this)) {
                    progress.show()
                    obtenerCatalogos()
                } else {
                    val alertDialog = alertDialog(this, R.string.com_title_atencion, R.string.com_msj_NoConInt)
                    alertDialog!!.show()
                }
                return true
            }else->{
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The toolbar's up arrow behaves the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        super.onBackPressed()
        return true
    }

    /**
     * The back key is consumed here and forwarded to onBackPressed; every other key gets the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onBackPressed()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
