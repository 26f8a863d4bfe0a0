/*
 * Handles a tap on a list row: reads the row's point number and three detail ids, stores the ids
 * on the activity, and opens a non-cancelable dialog whose spinner offers plant numbers 1 up to
 * the plant count of the detail chosen below. A fresh Ref.IntRef is shared between the spinner's
 * Plaga2NumSelectedListener, which writes the picked number, and the button's
 * Plaga2SelectListener, which reads it on click and passes the point and number to
 * activity.createDialogEditR4.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import com.ixvilor.bienestar_frijol.Adapters.PlantasAdapter
import com.ixvilor.bienestar_frijol.R

import kotlin.jvm.internal.Ref

class Plaga2ItemClickListener(val activity: MuestreoActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Created on each tap, so a number picked in an earlier dialog never carries over. The
        // element starts at 0 and stays 0 until the spinner reports a selection.
        val numPla = Ref.IntRef()
        val rlPlagaSeleccion: View? = view.findViewById(R.id.tv_list_row_punto)
        val tvP: TextView = rlPlagaSeleccion!!.findViewById(R.id.tv_list_row_punto)
        // The row text must be a plain integer, or toInt throws NumberFormatException. The toLong
        // calls on the three detail id columns below fail the same way.
        val punto: Int = tvP.text.toString().toInt()

        val tvDet_id_Plaga2 = view.findViewById(R.id.tv_list_row_det_id_plaga2) as TextView
        activity.p2_det_id = tvDet_id_Plaga2.text.toString().toLong()

        val tvDet_id_Plaga11 = view.findViewById(R.id.tv_list_row_det_id_plaga11) as TextView
        activity.p11_det_id = tvDet_id_Plaga11.text.toString().toLong()

        val tvDet_id_Plaga13 = view.findViewById(R.id.tv_list_row_det_id_plaga13) as TextView
        activity.p13_det_id = tvDet_id_Plaga13.text.toString().toLong()

        // The order sets precedence: an active 13 overrides 11, which overrides 2.
        var listaPlantas = if (activity.plaga_2 == 1) activity.plantaVM.ForDetalle(activity.p2_det_id).size else 0
        // Example: 2 active with 4 plants and 11 active with 6 plants gives 6.
        listaPlantas = if (activity.plaga_11 == 1) activity.plantaVM.ForDetalle(activity.p11_det_id).size else listaPlantas
        listaPlantas = if (activity.plaga_13 == 1) activity.plantaVM.ForDetalle(activity.p13_det_id).size else listaPlantas

        // The spinner labels run "1" to "n". When none of the three plaga flags is 1, the count is
        // 0, 1..0 is an empty range, the spinner has no entries, and numPla stays 0.
        val listadoSpinner: MutableList<String> = ArrayList()
        for (x in 1..listaPlantas) {
            listadoSpinner.add("$x")
        }

        val builder =  AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_sel_planta, null)
        // Non-cancelable: back presses and outside taps do not dismiss the dialog, so the close
        // icon's listener is the dismissal shown here.
        builder.setView(dialogView)
            .setCancelable(false)
        // Stored on activity so the close listener can dismiss it. Each tap replaces the previous
        // reference.
        activity.adPlantas = builder.create()
        val tituloPlantas: TextView = dialogView.findViewById(R.id.lbl_df_tituloPlantas)
        val puntoTitulo: String = "Punto $punto"
        tituloPlantas.text = puntoTitulo

        //Inicializamos adaptador de la lista a desplegar en el spinner
        val adapter = PlantasAdapter(activity, R.layout.lista_sel_plantas, listadoSpinner)
        val spinner: Spinner = dialogView.findViewById(R.id.dlg_sp_num_plantas)
        spinner.adapter = adapter

        val ivCloseDialogPlantas = dialogView.findViewById<ImageView>(R.id.ivCloseDialogPlantas)
        ivCloseDialogPlantas.setOnClickListener(Plaga2CloseListener(this))

        spinner.onItemSelectedListener = Plaga2NumSelectedListener(numPla)

        val dlg_btn_selec = dialogView.findViewById<Button>(R.id.dlg_btn_selec)
        dlg_btn_selec.setOnClickListener(Plaga2SelectListener(this, punto, numPla))
        activity.adPlantas.show()
    }
}
