/*
 * Lists UbicacionCercana entries, and each row shows a name, a surface area, a distance with a
 * cardinal direction, and an id. getView inflates a view only when no recycled one is passed. It
 * keeps the UbicacionCercanaViewHolder in the tag so rows can be rebound without further lookups.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.Models.UbicacionCercana
import com.ixvilor.bienestar_frijol.Util.inflate

class UbicacionCercanaAdapter(val context: Context, val layout: Int, var datos: List<UbicacionCercana>): BaseAdapter() {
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
        var vh: UbicacionCercanaViewHolder
        val view: View
        if (convertView == null) {
            view = parent!!.inflate(layout)
            vh = UbicacionCercanaViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as UbicacionCercanaViewHolder

        }
        vh.nombre.text=datos[position].nombre.toString()
        // Area is shown with a unit suffix, so a superficie of 2.5 displays as "2.5 Ha.".
        vh.ha.text=datos[position].superficie.toString()+" Ha."
        // Distance and direction share one label, so distancia 3.2 with cardinal NE reads "3.2 Km.
        // | Dir: NE".
        vh.ubicacion.text=datos[position].distancia.toString()+" Km. | Dir: "+datos[position].cardinal
        vh.id.text=datos[position].id.toString()



        return view

    }

}
