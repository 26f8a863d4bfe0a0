/*
 * Adapts a list of Campo rows for a list view, showing the id, the name and the has value followed
 * by " Ha." on each row. The adapter can also swap in search results. datos is what the view
 * shows, and arrayList keeps the list given at construction so that filter can return to it.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ixvilor.bienestar_frijol.DB.Entities.Campo
import com.ixvilor.bienestar_frijol.Util.inflate

class CampoAdapter(
    val context: Context,
    val layout: Int,
    var datos: List<Campo>
) :
    BaseAdapter() {
    // Full list kept to restore after a filter is cleared
    var arrayList = datos
    /**
     * A row is inflated only when no recycled view is passed in. Its camposViewHolder is cached in
     * the tag, so recycled rows skip the view lookups.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: camposViewHolder
        if (convertView == null) {
            view = parent!!.inflate(layout)
            holder = camposViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as camposViewHolder
        }
        holder.id.text = datos[position].id.toString()
        holder.nombre.text = datos[position].name
        holder.ha.text = datos[position].has.toString() + " Ha."
        return view
    }

    override fun getCount(): Int {
        return datos.size
    }

    override fun getItem(position: Int): Any {
        return datos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Empty text restores the initial list. Any other text shows elementos, which must then be
     * non-null.
     */
    fun filter(s: CharSequence, elementos: List<Campo>?) {
        if(s.isEmpty()) {
            datos = arrayList
        } else {
            datos = elementos!!
        }
        notifyDataSetChanged()
    }
}
