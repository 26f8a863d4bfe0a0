/*
 * Binds an ArrayList of Catalogo entries to list rows, showing the name, total and id through a
 * catalogoViewHolder cached in each row's tag. The list is shown exactly as given, with no
 * filtering.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ixvilor.bienestar_frijol.Models.Catalogo
import com.ixvilor.bienestar_frijol.Util.inflate
import java.util.ArrayList

class CatalogoAdapter(
    val context: Context,
    val layout: Int,
    var datos: ArrayList<Catalogo>
) :
    BaseAdapter() {

    /**
     * Reuses the recycled view and its holder when one is passed in; otherwise it inflates a new
     * row and attaches a holder.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: catalogoViewHolder
        if (convertView == null) {
            view = parent!!.inflate(layout)
            holder = catalogoViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as catalogoViewHolder
        }
        holder.nombre.text = datos[position].nombre
        holder.total.text = datos[position].total.toString()
        holder.id.text = datos[position].id.toString()
        return view
    }

    override fun getCount(): Int {
        return datos.size
    }

    override fun getItem(position: Int): Any {
        return datos[position]
    }

    /**
     * Returns the position, so an item's id changes if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
