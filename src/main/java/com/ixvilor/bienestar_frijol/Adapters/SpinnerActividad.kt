/*
 * Shows each Actividad as a row with its name and its id. The holder is cached in the view tag for
 * recycled rows. BaseAdapter's dropdown view falls back to getView, so the spinner's selected item
 * and its dropdown entries use the same layout.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.Models.Actividad
import com.ixvilor.bienestar_frijol.Util.inflate

class SpinnerActividad(val context: Context, val layout: Int, var datos: List<Actividad>): BaseAdapter() {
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
        var vh: actividadSViewHolder
        val view: View
        if (convertView == null) {
            view = parent!!.inflate(layout)
            vh = actividadSViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as actividadSViewHolder

        }
        vh.nombre.text=datos[position].nombre
        // The id is kept as text in the row, so it can be read back from the view itself.
        vh.id.text=datos[position].id.toString()
        return view
    }
}
