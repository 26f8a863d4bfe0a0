/*
 * Handles a tap on a summary list row by opening a detail dialog for that record. It reads the
 * record id from the row's list_reg_id text, stores it on the fragment and loads the record
 * through the fragment's view models. It then fills a non-cancelable dialog with the date, the
 * field name, the number of problems and the totals for each of thirteen pest slots. It also shows
 * the phenology and a status that decides which action buttons are visible. The id, the raw date,
 * the field name and the dialog are left on the fragment. The button listeners created at the end
 * receive that same fragment, so resumen_id must be set before the per-pest queries and
 * alertDialog must be assigned before show().
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.fechaCompleta
import com.ixvilor.bienestar_frijol.Util.format
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Receives the fragment that owns the list, and takes all view models and shared state from it.
 * The internal constructor limits creation to code in the same module.
 */
class ResumenItemClickListener internal constructor(private val fragment: MuestreoFragment) : AdapterView.OnItemClickListener {

    /**
     * Only the tapped row view is used. The position and id arguments are ignored, and the record
     * key comes from the row's own text.
     */
    override fun onItemClick(parent: AdapterView<*>?,view: View, position: Int, id: Long) {
        // If the row layout has no list_reg_id view, the result is null and the cast to TextView
        // throws.
        val list_reg_id = view.findViewById<View>(R.id.list_reg_id) as TextView
        val resumen_idaux = list_reg_id.text.toString()

        // toLong throws NumberFormatException on empty or non-numeric text. It is assigned here
        // because every verMuestreoPlaga call below reads fragment.resumen_id rather than a local
        // value.
        fragment.resumen_id=resumen_idaux.toLong()




        // rv can be null. The dialog is still built and shown, but then only the close, send and
        // resend listeners are attached and all labels keep their layout defaults.
        var rv : Resumen? = fragment.resumenVM.verResumen(fragment.resumen_id)


        val context: Context? = fragment.activity

        val builder = AlertDialog.Builder(context)
        // The !! throws if the fragment is not attached to an activity at click time.
        val inflater = fragment.activity!!.layoutInflater
        // Inflated with a null root because AlertDialog supplies the parent when setView is used.
        val addView: View = inflater.inflate(R.layout.dialog_resumen,null)

        builder.setView(addView)

        // With setCancelable(false), back presses and outside taps do not dismiss the dialog, so
        // the close icon's listener is the way out. The dialog is stored on the fragment so that
        // listener can reach it later.
        fragment.alertDialog = builder.setCancelable(false).create()


        if (rv != null){
            val cal_reg = Calendar.getInstance()
            // The stored fecha must match year-month-day with hyphens. Otherwise parse throws
            // ParseException, and a null result would fail when assigned to cal_reg.time.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            cal_reg.time = sdf.parse(rv.fecha);
            addView.findViewById<TextView>(R.id.dg_tv_fecha).text = fechaCompleta(cal_reg)
            // Keeps the raw stored string on the fragment, not the long text produced by
            // fechaCompleta.
            fragment.fecha_reg = rv.fecha

            var nombre_campo: String

            // When no field matches, the id is shown in the fallback text. For example, campo_id 7
            // becomes "Desconocido (7)", and the same string goes to fragment.campo_reg.
            var respuesta_campo = fragment.campoVM.ver(rv.campo_id)

            if (respuesta_campo!=null){
                addView.findViewById<TextView>(R.id.dg_tv_campo).text = respuesta_campo.name
                fragment.campo_reg = respuesta_campo.name
            }
            else{
                nombre_campo = "Desconocido (" + rv.campo_id + ")"
                addView.findViewById<TextView>(R.id.dg_tv_campo).text = nombre_campo
                fragment.campo_reg = nombre_campo
            }

            // Singular only for exactly one row. A count of 0 gives "0 problemas fitosanitarios"
            // and 3 gives "3 problemas fitosanitarios".
            val muestreo_enc = fragment.muestreoVM.muestreos(rv.id)
            if (muestreo_enc.size==1) addView.findViewById<TextView>(R.id.dg_tv_plaga).text = "Un problema fitosanitario"
            else addView.findViewById<TextView>(R.id.dg_tv_plaga).text = muestreo_enc.size.toString() + " problemas fitosanitarios"


            // Each pest slot that finds a row overwrites this value, so the result is the
            // fenologia_id of the highest-numbered slot with data. For example, if slots 2 and 5
            // have rows, slot 5's value is kept. If no slot has data it stays 0.
            var fenologia_reg: Long = 0

            // Each of the thirteen blocks repeats one pattern. It looks up the row for this
            // summary and the fragment's plaga_id_sys_N. If a row is found it fills labels N;
            // otherwise it hides the whole DivResPlagaN section so empty pests take no space.
            val respuesta_muestreo_pl1 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_1)
            if (respuesta_muestreo_pl1!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga1).text = "Puntos positivos: " + respuesta_muestreo_pl1.tot_positivas.toString()
                // Infestation and dispersion are passed to format with 2 as the second argument
                // before the percent sign is appended; positive points are shown as-is.
                addView.findViewById<TextView>(R.id.LblInfPlaga1).text = "Infestación: " + format(respuesta_muestreo_pl1.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga1).text = "Dispersión: " + format(respuesta_muestreo_pl1.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl1.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga1).visibility = LinearLayout.GONE
            }

            // Same pattern as slot 1, using plaga_id_sys_2 and the views with suffix 2.
            val respuesta_muestreo_pl2 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_2)
            if (respuesta_muestreo_pl2!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga2).text = "Puntos positivos: " + respuesta_muestreo_pl2.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga2).text = "Infestación: " + format(respuesta_muestreo_pl2.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga2).text = "Dispersión: " + format(respuesta_muestreo_pl2.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl2.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga2).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl3 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_3)
            if (respuesta_muestreo_pl3!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga3).text = "Puntos positivos: " + respuesta_muestreo_pl3.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga3).text = "Infestación: " + format(respuesta_muestreo_pl3.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga3).text = "Dispersión: " + format(respuesta_muestreo_pl3.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl3.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga3).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl4 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_4)
            if (respuesta_muestreo_pl4!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga4).text = "Puntos positivos: " + respuesta_muestreo_pl4.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga4).text = "Infestación: " + format(respuesta_muestreo_pl4.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga4).text = "Dispersión: " + format(respuesta_muestreo_pl4.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl4.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga4).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl5 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_5)
            if (respuesta_muestreo_pl5!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga5).text = "Puntos positivos: " + respuesta_muestreo_pl5.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga5).text = "Infestación: " + format(respuesta_muestreo_pl5.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga5).text = "Dispersión: " + format(respuesta_muestreo_pl5.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl5.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga5).visibility = LinearLayout.GONE
            }

            // Slots 6 through 12 follow the same pattern. Changing the number of pests means
            // changing both these blocks and the matching view ids in dialog_resumen.
            val respuesta_muestreo_pl6 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_6)
            if (respuesta_muestreo_pl6!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga6).text = "Puntos positivos: " + respuesta_muestreo_pl6.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga6).text = "Infestación: " + format(respuesta_muestreo_pl6.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga6).text = "Dispersión: " + format(respuesta_muestreo_pl6.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl6.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga6).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl7 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_7)
            if (respuesta_muestreo_pl7!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga7).text = "Puntos positivos: " + respuesta_muestreo_pl7.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga7).text = "Infestación: " + format(respuesta_muestreo_pl7.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga7).text = "Dispersión: " + format(respuesta_muestreo_pl7.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl7.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga7).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl8 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_8)
            if (respuesta_muestreo_pl8!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga8).text = "Puntos positivos: " + respuesta_muestreo_pl8.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga8).text = "Infestación: " + format(respuesta_muestreo_pl8.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga8).text = "Dispersión: " + format(respuesta_muestreo_pl8.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl8.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga8).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl9 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_9)
            if (respuesta_muestreo_pl9!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga9).text = "Puntos positivos: " + respuesta_muestreo_pl9.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga9).text = "Infestación: " + format(respuesta_muestreo_pl9.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga9).text = "Dispersión: " + format(respuesta_muestreo_pl9.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl9.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga9).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl10 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_10)
            if (respuesta_muestreo_pl10!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga10).text = "Puntos positivos: " + respuesta_muestreo_pl10.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga10).text = "Infestación: " + format(respuesta_muestreo_pl10.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga10).text = "Dispersión: " + format(respuesta_muestreo_pl10.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl10.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga10).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl11 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_11)
            if (respuesta_muestreo_pl11!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga11).text = "Puntos positivos: " + respuesta_muestreo_pl11.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga11).text = "Infestación: " + format(respuesta_muestreo_pl11.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga11).text = "Dispersión: " + format(respuesta_muestreo_pl11.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl11.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga11).visibility = LinearLayout.GONE
            }

            val respuesta_muestreo_pl12 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_12)
            if (respuesta_muestreo_pl12!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga12).text = "Puntos positivos: " + respuesta_muestreo_pl12.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga12).text = "Infestación: " + format(respuesta_muestreo_pl12.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga12).text = "Dispersión: " + format(respuesta_muestreo_pl12.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl12.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga12).visibility = LinearLayout.GONE
            }

            // Last slot. When it has a row, its fenologia_id wins over every earlier slot.
            val respuesta_muestreo_pl13 = fragment.muestreoVM.verMuestreoPlaga(fragment.resumen_id, fragment.plaga_id_sys_13)
            if (respuesta_muestreo_pl13!=null){
                addView.findViewById<TextView>(R.id.LblPosPlaga13).text = "Puntos positivos: " + respuesta_muestreo_pl13.tot_positivas.toString()
                addView.findViewById<TextView>(R.id.LblInfPlaga13).text = "Infestación: " + format(respuesta_muestreo_pl13.tot_infestacion,2) + "%"
                addView.findViewById<TextView>(R.id.LblDisPlaga13).text = "Dispersión: " + format(respuesta_muestreo_pl13.tot_dispersion,2) + "%"
                fenologia_reg = respuesta_muestreo_pl13.fenologia_id
            }
            else{
                addView.findViewById<LinearLayout>(R.id.DivResPlaga13).visibility = LinearLayout.GONE
            }




            var nombre_fenologia : String
            // When no slot had data, the lookup runs with 0. A null answer from either case shows
            // "DESCONOCIDA".
            var respuesta_fenologia = fragment.fenologiaVM.ver(fenologia_reg)
            if (respuesta_fenologia !=null) nombre_fenologia = respuesta_fenologia.name
            else nombre_fenologia = "DESCONOCIDA"

            addView.findViewById<TextView>(R.id.dg_tv_fenologia).text = nombre_fenologia


            // Status 1 shows only the resend button, 2 only the send button and 3 only the finish
            // button. Any other value leaves the status text and all three buttons as the layout
            // defines them.
            if (rv.status==1){
                addView.findViewById<TextView>(R.id.dg_tv_status).text = "Enviado"
                addView.findViewById<Button>(R.id.btn_dr_enviar).visibility = Button.GONE
                addView.findViewById<Button>(R.id.btn_dr_reenviar).visibility = Button.VISIBLE
                addView.findViewById<Button>(R.id.btn_dr_terminar).visibility = Button.GONE
            }
            else{
                if (rv.status==2){
                    addView.findViewById<TextView>(R.id.dg_tv_status).text = "Sin enviar"
                    addView.findViewById<Button>(R.id.btn_dr_enviar).visibility = Button.VISIBLE
                    addView.findViewById<Button>(R.id.btn_dr_reenviar).visibility = Button.GONE
                    addView.findViewById<Button>(R.id.btn_dr_terminar).visibility = Button.GONE
                }
                else{
                    if (rv.status==3){
                        addView.findViewById<TextView>(R.id.dg_tv_status).text = "Sin terminar"
                        addView.findViewById<Button>(R.id.btn_dr_enviar).visibility = Button.GONE
                        addView.findViewById<Button>(R.id.btn_dr_reenviar).visibility = Button.GONE
                        addView.findViewById<Button>(R.id.btn_dr_terminar).visibility = Button.VISIBLE
                    }
                }
            }
            // Only wired when rv is non-null, and it receives the loaded record. When rv is null,
            // the finish button keeps no click handler.
            addView.findViewById<Button>(R.id.btn_dr_terminar).setOnClickListener(MuestreoRegistroClickListener(fragment, rv))
        }



        // Passes a lambda instead of the dialog itself, so fragment.alertDialog is read when the
        // icon is clicked rather than when the listener is created.
        addView.findViewById<ImageView>(R.id.ivCloseDialogResumen).setOnClickListener(MuestreoDismissClickListener { fragment.alertDialog })
        // Send and resend receive only the fragment, not rv. They are attached even when the
        // record was not found.
        addView.findViewById<Button>(R.id.btn_dr_enviar).setOnClickListener(MuestreoEnviarClickListener(fragment))
        addView.findViewById<Button>(R.id.btn_dr_reenviar).setOnClickListener(MuestreoEnviarRetryClickListener(fragment))

        // Shown last, after every view is filled and every listener attached, so the user never
        // sees a partly built dialog.
        fragment.alertDialog.show()
    }

}
