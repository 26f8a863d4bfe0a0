/*
 * Lists Trampa records, and each row shows the record's id, name, field name and problem name
 * through a trampasViewHolder cached in the view tag. The filter method swaps datos for a list the
 * caller has already filtered, or back to the first list. It then calls notifyDataSetChanged so
 * the list redraws from the new datos.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.DB.Entities.Trampa
import com.ixvilor.bienestar_frijol.Util.inflate

class TrampaAdapter(val context: Context, val layout: Int, var datos: List<Trampa>): BaseAdapter() {
    /**
     * This keeps the list passed at construction, and filter uses it to restore that list.
     */
    var arrayList = datos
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
        var vh: trampasViewHolder
        val view: View
        if (convertView == null) {
            view = parent!!.inflate(layout)
            vh = trampasViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as trampasViewHolder

        }
        vh.id.text=datos[position].id.toString()
        vh.nombre.text=datos[position].nombre
        vh.campo.text=datos[position].campo_nombre
        vh.plaga.text=datos[position].problema_nombre
        return view

    }

    // An empty query restores the original list
    fun filter(s: CharSequence, elementos: List<Trampa>?) {
        if (s.length == 0) {
            datos= this.arrayList
        }else{
            // For a non-empty query the caller must pass the already filtered list, because a null
            // value throws at the !! operator.
            datos=elementos!!
        }
        // getCount, getItem and getView all read datos, so this call makes the view rebuild from
        // the swapped list.
        notifyDataSetChanged()
    }

}
