/*
 * Builds one row per point number with a single pest marker, in the same way as the three-slot row
 * adapter. The point's number is looked up in DetalleR with plaga_1_m_id. The record's id goes in
 * a text field, and positivo above zero picks ic_circulo_rojo_16, while zero, below zero or no
 * record picks ic_circulo_verde_16.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.DB.Repositories.DetalleR
import com.ixvilor.bienestar_frijol.Util.inflate

class RowsR5Adapter(val context: Context, val layout: Int, var datos: List<Int>, var application: Application, var plaga_1_m_id: Long): BaseAdapter() {
    /**
     * This repository is shared by all rows, so each getView makes at most one detail query.
     */
    private val detalleR= DetalleR(application)
    override fun getItem(position: Int): Any {
        return datos[position]
    }

    override fun getCount(): Int {
        return datos.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var vh: RowR5ViewHolder
        val view: View
        if (convertView == null) {
            view = parent!!.inflate(layout)
            vh = RowR5ViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as RowR5ViewHolder

        }
        vh.punto.text=datos[position].toString()
        // The "0" default clears a recycled row's old id. It stays when the slot is off or no
        // record matches.
        vh.det_id_plaga1.text="0"
        if(plaga_1_m_id > 0) {
            // For example, point 3 with plaga_1_m_id 9 looks up the detail for 3 and 9, and a null
            // result falls through to the green icon.
            val detalle = detalleR.getElementForSecID(datos[position].toLong(), plaga_1_m_id)
            if (detalle != null) {
                vh.det_id_plaga1.text = detalle.id.toString()
                if (detalle.positivo > 0) {
                    val idRe = context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga1.setImageDrawable(draw)
                } else {
                    val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga1.setImageDrawable(draw)
                }
            } else {
                val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                val draw = context.resources.getDrawable(idRe)
                vh.iv_plaga1.setImageDrawable(draw)
            }
        }else
        {
            // A master id of zero or less hides the marker entirely instead of showing a colour.
            vh.iv_plaga1.visibility=View.GONE
        }




        return view
    }
}
