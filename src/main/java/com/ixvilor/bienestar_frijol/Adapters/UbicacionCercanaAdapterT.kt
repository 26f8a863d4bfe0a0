/*
 * Lists UbicacionCercanaT entries, meaning nearby traps. It binds each one's id, name, pest name
 * and distance with direction into a TrampaCercanaViewHolder that is kept in the view tag.
 * Recycled views skip inflation and the findViewById calls.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.Models.UbicacionCercanaT
import com.ixvilor.bienestar_frijol.Util.inflate

class UbicacionCercanaAdapterT(val context: Context, val layout: Int, var datos: List<UbicacionCercanaT>): BaseAdapter() {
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
        var vh: TrampaCercanaViewHolder
        val view: View
        if (convertView == null) {
            view = parent!!.inflate(layout)
            vh = TrampaCercanaViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as TrampaCercanaViewHolder

        }
        // The id is shown as text so the row itself carries the entry's identifier.
        vh.id.text=datos[position].id.toString()
        vh.nombre.text=datos[position].nombre.toString()
        vh.plaga.text=datos[position].plaga_name.toString()
        // This builds the same distance label as the location list, so distancia 1.0 with cardinal
        // S reads "1.0 Km. | Dir: S".
        vh.direccion.text=datos[position].distancia.toString()+" Km. | Dir: "+datos[position].cardinal

        return view

    }

}
