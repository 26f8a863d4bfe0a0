/*
 * Shows the fields stored on the device for the current crop in a list, lets the user filter them
 * by typing, and refreshes them from the server on request. onCreate builds the list from the view
 * model's stored rows. The search box's watcher queries the view model on every edit and passes
 * both the text and the result to the adapter. The refresh menu item shows the shared progress
 * dialog and starts obtenerCatalogos, whose asynchronous callback replaces the stored rows and the
 * adapter and dismisses that dialog.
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
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.ixvilor.bienestar_frijol.Adapters.CampoAdapter
import com.ixvilor.bienestar_frijol.App.cultivo_id
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.DB.ViewModels.CampoVM
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.hideKeyboard
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.progressDialog
import kotlinx.android.synthetic.main.activity_campos.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CamposActivity : ToolBarActivity() {


    //******************************************************************************************************************
    //Declaracion de variables
    //******************************************************************************************************************
    var adapter : CampoAdapter?  = null
    /**
     * Created in onCreate and shared by the refresh menu handler, which shows it, and the network
     * callbacks, which dismiss it.
     */
    lateinit var progress: ProgressDialog
    private lateinit var campoVM: CampoVM
    //******************************************************************************************************************
    //Fin de Declaracion de variables
    //******************************************************************************************************************


    //******************************************************************************************************************
    //Inicio de metodos de la clase
    //******************************************************************************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campos)
        toolbarToLoad(findViewById(R.id.toolbar) as Toolbar,"Campos")
        enableHomeDisplay(true)
        progress = progressDialog(this,R.string.com_title_desc,R.string.com_msj_desc,false)


        //Instancia
        campoVM = ViewModelProviders.of(this).get(CampoVM::class.java)
        cargarListView()

//Filtra los campos al escribir en el cuadro de búsqueda
        etSitiosBuscar.addTextChangedListener(object : TextWatcher {
            // Runs after every edit, deletions included. An empty box hides the keyboard but still
            // queries, so the pattern becomes "%%".
            override fun afterTextChanged(s: Editable?) {
                var str = s.toString()
                if (str.length == 0){
                    hideKeyboard(this@CamposActivity)
                }
                // The typed text is wrapped in percent signs before it goes to the view model's
                // search, e.g. "no" becomes "%no%".
                var lista = campoVM.buscar("%$s%")
                // Relies on adapter having been set by cargarListView in onCreate, which runs
                // before any text can be typed.
                adapter!!.filter(s.toString(), lista)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })



    }

    fun cargarListView(){
        // Reads the stored rows straight away. The label below shows how many were loaded, e.g. 12
        // rows give "12".
        var lista : List<Campo> = campoVM.allElementos
        adapter = CampoAdapter(this,R.layout.lista_campos, lista)
        cat_gv_list_Campos.adapter = adapter
        tvNumCamposAsig.setText(lista.size.toString())

    }

    /**
     * Asks the server for the fields of the selected crop for the logged-in user and, when a body
     * arrives, replaces local storage and the on-screen list. The progress dialog should already
     * be showing, because the callback paths close it.
     */
    fun obtenerCatalogos(){

        try{

            // cultivo_id and user_id are read at call time, so the request uses whichever crop and
            // user are current then.
            val catalogos = services.actualizaCampos(cultivo_id,preferences.user_id)
            catalogos.enqueue(object : Callback<List<Campo>> {
                // A network or conversion failure only closes the dialog; the stored rows and the
                // list stay as they were.
                override fun onFailure(call: Call<List<Campo>>, t: Throwable) {
                    progress.dismiss()

                }

                override fun onResponse(call: Call<List<Campo>>, response: Response<List<Campo>>? ) {
                    if (response != null) {
                        if (response.isSuccessful()) {

                            if (response.code() in 200..299) {

                                // A null body leaves the stored rows untouched, and the dialog is
                                // still closed below.
                                var info = response.body()

                                if (info != null) {

                                    // Stored fields are cleared only once the new list has
                                    // arrived, so a failed request keeps them.
                                    campoVM.borrar()
                                    // Rows are saved one at a time. The list is then built from
                                    // the downloaded data itself, not re-read from storage.
                                    for (campo in info) {
                                        campoVM.guarda(campo)
                                    }

                                    // A new adapter replaces the old one, so text typed earlier in
                                    // the search box is not applied to the new list.
                                    adapter = CampoAdapter(applicationContext,R.layout.lista_campos,info)
                                    cat_gv_list_Campos.adapter = adapter
                                    tvNumCamposAsig.setText(info.size.toString())



                                }
                                progress.dismiss()

                            }
                        }else{
                            // Non-2xx answers such as 404 or 500 only close the dialog.
                            progress.dismiss()
                        }
                    }else
                    {
                        Log.e("Error","Error al obtener los campos.")
                        progress.dismiss()
                    }
                }

            })

        }catch (ex: Exception){
            // Catches only exceptions thrown while building or enqueuing the call, not those
            // raised inside the callbacks.
            Log.e("Error atucalizar campos", ex.toString())
        }
    }

    //******************************************************************************************************************
    //Fin de metodos de la clase
    //******************************************************************************************************************


    //******************************************************************************************************************
    //Menu Options
    //******************************************************************************************************************
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_trampas, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Refresh runs only when a connection exists. Otherwise an alert says there is none
            // and no request is sent. Returning true marks the item as handled.
            R.id.menu_trampas_refresh-> {
                if(isOnlineNet(this@CamposActivity)){
                    progress.show()
                    obtenerCatalogos()
                }else{
                    var alert = alertDialog(this@CamposActivity, R.string.com_title_atencion, R.string.com_msj_NoConInt)
                    alert!!.show()
                }
                true
            }


            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    //******************************************************************************************************************
    //Fin de Menu Options
    //******************************************************************************************************************



    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves like the back key and returns to the previous screen.
        super.onBackPressed()
        return true


    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here and passed straight to the default back behaviour, so this
        // screen shows no confirmation.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onBackPressed()
            true
        }else {
            super.onKeyDown(keyCode, event)
        }
    }







}
