/*
 * Opens a non-cancelable dialog for a tapped list row, titled with the row's point number. Its
 * spinner lists plant numbers 1 up to the count of plants under the row's plaga8 detail id, which
 * is stored in activity.p8_det_id before the count is read. A per-tap Ref.IntRef links
 * Plaga8NumSelectedListener, which writes the picked number, to Plaga8SelectListener, which sends
 * the point and number to activity.createDialogEdit.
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

class Plaga8ItemClickListener(val activity: MuestreoActivity) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val numPla = Ref.IntRef()
        val rlPlagaSeleccion: View? = view.findViewById(R.id.tv_list_row_punto)
        val tvP: TextView = rlPlagaSeleccion!!.findViewById(R.id.tv_list_row_punto)
        // Throws NumberFormatException if the row's point text, or the detail id text below, is
        // not a plain number.
        val punto: Int = tvP.text.toString().toInt()

        val tvDet_id = view.findViewById(R.id.tv_list_row_det_id_plaga8) as TextView
        activity.p8_det_id = tvDet_id.text.toString().toLong()
        // Plant count for this detail. It is 0 when plaga_8 is not 1.
        val listaPlantas = if (activity.plaga_8 == 1) activity.plantaVM.ForDetalle(activity.p8_det_id).size else 0

        // Example: 3 plants gives the entries "1", "2", "3". A count of 0 leaves the spinner
        // empty, so numPla keeps its initial 0 and the select button sends 0.
        val listadoSpinner: MutableList<String> = ArrayList()
        for (x in 1..listaPlantas) {
            listadoSpinner.add("$x")
        }

        val builder =  AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_sel_planta, null)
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
        // Dismisses activity.adPlantas, which at this point is the dialog created just above.
        ivCloseDialogPlantas.setOnClickListener(Plaga8CloseListener(this))

        spinner.onItemSelectedListener = Plaga8NumSelectedListener(numPla)

        val dlg_btn_selec = dialogView.findViewById<Button>(R.id.dlg_btn_selec)
        dlg_btn_selec.setOnClickListener(Plaga8SelectListener(this, punto, numPla))
        activity.adPlantas.show()
    }
}
