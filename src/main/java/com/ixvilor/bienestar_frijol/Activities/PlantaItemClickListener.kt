/*
 * Opens a dialog for choosing a plant number when a sampling-point row is tapped. The row's point
 * number and detail id are read from its own TextViews. The id is stored in activity.p1_det_id
 * and, only when plaga_1 is 1, passed to plantaVM.ForDetalle, whose result size sets how many
 * numbers the spinner offers. The dialog is kept in activity.adPlantas so the close icon can
 * dismiss it, and the select button passes the point and the last chosen number to
 * activity.createDialogEditR5.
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

class PlantaItemClickListener(private val activity: MuestreoActivity):AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {

        val tvPunto = view.findViewById<TextView>(R.id.tv_list_row_punto)
        // The point number comes from the row's displayed text, so that TextView must hold a plain
        // integer.
        val punto = tvPunto.text.toString().toInt()

        activity.p1_det_id = view.findViewById<TextView>(R.id.tv_list_row_det_id_plaga1).text.toString().toLong()

        // When plaga_1 is not 1, pla is null, npla becomes 0 and the spinner gets no entries.
        val pla = if (activity.plaga_1 == 1) activity.plantaVM.ForDetalle(activity.p1_det_id) else null
        val npla = pla?.size ?: 0
        val plantas: MutableList<String> = mutableListOf()

        // With npla 0 the range is empty; with a list of size 3 the options become "1", "2", "3".
        for (i in 1..npla) plantas.add(i.toString()) //ex 1,2,3

        val  mBuilder= AlertDialog.Builder(activity)
        val  mView= activity.layoutInflater.inflate(R.layout.dialog_sel_planta,null)
        mBuilder.setView(mView)
        // Because it is not cancelable, back presses and outside taps do not close the dialog; in
        // this code only the close icon dismisses it.
        activity.adPlantas = mBuilder.setCancelable(false).create()
        val planta = mView.findViewById(R.id.lbl_df_tituloPlantas) as TextView
        planta.text = "Punto $punto"
        val adapter = PlantasAdapter(activity,R.layout.lista_sel_plantas,plantas)
        val spPlantas = mView.findViewById(R.id.dlg_sp_num_plantas) as Spinner
        spPlantas.adapter = adapter
        //region Close Dialog------------------------------------------------------------------------------------------------------
        val labelTitle = mView.findViewById(R.id.ivCloseDialogPlantas) as ImageView
        labelTitle.setOnClickListener { activity.adPlantas.dismiss() }
        //endregion Close Dialog---------------------------------------------------------------------------------------------------
        var numPla=0
        spPlantas.onItemSelectedListener = object:
            AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View, position: Int, id: Long) {
                val tvpois = selectedView.findViewById<TextView>(R.id.tv_list_dia_se_pla)
                // The number is read back from the selected row's view rather than looked up in
                // plantas by position.
                numPla = tvpois.text.toString().toInt()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        //region dlg_btn_selec------------------------------------------------------------------------------------------------------
        val btnUpdate = mView.findViewById(R.id.dlg_btn_selec) as Button
        btnUpdate.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // The selection dialog is not dismissed here; it stays open behind whatever
                // createDialogEditR5 shows.
                activity.createDialogEditR5(punto,numPla)
            }
        })
        //endregion dlg_btn_selec-------------------------------------------------------------------------------------------
        activity.adPlantas.show()
    }
}
