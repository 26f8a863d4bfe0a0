/*
 * Signs the user in against the server. On success it stores the returned profile and default
 * settings in preferences and opens the main screen as a fresh task. onCreate sets up the screen,
 * the progress dialog and a location permission request, then wires the login button, which checks
 * connectivity and empty inputs before calling login. login shows the dialog and enqueues the
 * request, and each branch of its callback closes the dialog. The back key asks for confirmation
 * before closing the activity.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.ixvilor.bienestar_frijol.App.preferences
import com.ixvilor.bienestar_frijol.App.services
import com.ixvilor.bienestar_frijol.Models.LoginResponse
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.alertDialog
import com.ixvilor.bienestar_frijol.Util.isOnlineNet
import com.ixvilor.bienestar_frijol.Util.progressDialog
import com.ixvilor.bienestar_frijol.Util.toast
import kotlinx.android.synthetic.main.activity_log.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogActivity : AppCompatActivity() {

    //******************************************************************************************************************
    //Declaracion de variables
    //******************************************************************************************************************
    lateinit var progress: ProgressDialog
    //******************************************************************************************************************
    //Fin de Declaracion de variables
    //******************************************************************************************************************


    //******************************************************************************************************************
    //Inicio de metodos de la clase
    //******************************************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log)
        if (Build.VERSION.SDK_INT >= 19) window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) //ventana sin límites de pantalla
        progress = progressDialog(this,R.string.com_title_session,R.string.com_msj_session,false)

        //Permisos de Aplicación
        permisos()


        //Ingresa al sistema
        log_btn_ingresar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both texts are read at click time without trimming, so a username made only of
                // spaces passes the empty check below.
                val username:String = log_et_username.editText!!.text.toString()
                val pass:String  = log_et_contrasena.editText!!.text.toString()

                // Connectivity is checked first, so with no connection the alert appears even when
                // the fields are empty. The username is checked before the password, so each tap
                // shows at most one message.
                if (isOnlineNet(this@LogActivity)){
                    if ((username == "")){
                        toast(this@LogActivity, R.string.lbl_validar_correo, Toast.LENGTH_LONG,true)
                    }else if ((pass == "")){
                        toast(this@LogActivity, R.string.lbl_validar_contrasena, Toast.LENGTH_LONG,true)
                    }else{
                        login(username, pass)
                    }
                }else{
                    val alert = alertDialog(this@LogActivity, R.string.com_title_atencion, R.string.com_msj_NoConInt)
                    alert!!.show()
                }

            }
        })

    }



    /**
     * Shows the dialog before enqueuing. The callbacks then run asynchronously, and each branch of
     * onResponse and onFailure closes it.
     */
    private fun login(username: String, password: String){
        progress.show()
        try{
            val call = services.iniciarsession(username, password)


            call.enqueue(object : Callback<LoginResponse?> {

                // When the server cannot be reached, only the dialog is closed; the user sees no
                // message.
                override fun onFailure(call: Call<LoginResponse?>?, t: Throwable?) {
                    progress.dismiss()

                }

                override fun onResponse(call: Call<LoginResponse?>?, response: Response<LoginResponse?>) {
                    // isSuccessful covers HTTP 200 to 299. A 2xx body with success false is
                    // treated as a rejected login, and its msj text is shown.
                    if (response.isSuccessful()) {
                        val loginResponse: LoginResponse? = response.body()
                        // For an empty 2xx body, closes the dialog, shows a fixed message and
                        // returns before the shared dismiss further down.
                        if (loginResponse == null) {
                            progress.dismiss()
                            toast(this@LogActivity, "Se obtuvo una respuesta inesperada del servidor", Toast.LENGTH_LONG, true)
                            return
                        }
                        if (loginResponse.success) {
                            // When success is true, data is expected to be present.
                            preferences.apply {
                                user_id =  loginResponse.data.user_id
                                nombre =  loginResponse.data.nombre
                                apellido_paterno  =  loginResponse.data.apellido_paterno
                                apellido_materno  =  loginResponse.data.apellido_materno
                                junta_id  =  loginResponse.data.junta_id
                                junta_name  =  loginResponse.data.junta_name
                                personal_id  =  loginResponse.data.personal_id
                                junta_sicafi_id  =  loginResponse.data.junta_sicafi_id
                                email  =  loginResponse.data.email

                                //Valores iniciales para las configuraciones
                                actividad_id = 2
                                plaga1 = true
                                plaga2 = true
                                plaga3 = true
                                plaga4 = true
                                plaga7 = true
                                plaga8 = true
                                plaga9 = true
                                plaga10 = true
                                plaga11 = true
                                plaga12 = true
                                plaga13 = true



                            }
                            val inten = Intent(this@LogActivity, MainActivity::class.java)
                            // NEW_TASK combined with CLEAR_TASK removes this activity and the rest
                            // of the task, so pressing back on the main screen does not return to
                            // login.
                            inten.flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(inten)
                        } else {
                            toast(this@LogActivity, loginResponse.msj, Toast.LENGTH_LONG, true)
                        }
                        // Placed after both branches, so the dialog closes for an accepted login
                        // and for a rejected one.
                        progress.dismiss()
                    } else {
                        // Only a 401 gets a specific message. Any other error code, e.g. 500, just
                        // closes the dialog.
                        if (response.code() == 401) {
                            toast(this@LogActivity, R.string.log_lbl_msj_no_access, Toast.LENGTH_LONG, true)

                        }
                        progress.dismiss()

                    }
                }

            }
            )

        }catch (e: Exception){
            // Catches only exceptions thrown while creating or enqueuing the call, not those
            // raised inside the callbacks.
            Log.e("Error iniciar sesión", e.toString())
        }


    }





    private fun validarEmail(email: String): Boolean{
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }


    private fun permisos() {
        // On API 23 and above, all three permissions are requested in one call with code 100 when
        // either location permission is missing. If both location permissions are granted, nothing
        // is requested, whatever the phone state permission's status.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
            val PERMISION_ALL = 100
            if (ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, PERMISION_ALL)
            }
        }
    }





    //Al presionar el botón atrás
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back opens a confirmation dialog. Cancel closes it with no action, and Accept finishes
        // this activity. The icon is looked up by name at runtime; if no drawable has that name,
        // getIdentifier returns 0. Returning true consumes the key, so the default back handling
        // never runs.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(R.string.com_exit_title)
                    .setMessage(R.string.com_exit_msj)
                    .setIcon(resources.getIdentifier("ic_warning_green_24dp", "drawable", packageName))
                    .setNegativeButton(R.string.com_exit_cancelo,null)
                    .setPositiveButton(R.string.com_exit_accpeto, object:DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface, which: Int) {
                               this@LogActivity.finish()
                        }
                    })
                    .show()
            true
        }else {
            // Every key other than back keeps its default handling.
            super.onKeyDown(keyCode, event)
        }
    }


    //******************************************************************************************************************
    //Fin de metodos de la clase
    //******************************************************************************************************************












}
