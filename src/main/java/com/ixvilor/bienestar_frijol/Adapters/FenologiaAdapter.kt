/*
 * Shows Fenologia entries as list rows with their name and id, reusing rows through a
 * fenologiaSViewHolder stored in each view's tag.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ixvilor.bienestar_frijol.DB.Entities.Fenologia
import com.ixvilor.bienestar_frijol.Util.inflate

class FenologiaAdapter(
    val context: Context,
    val layout: Int,
    var datos: List<Fenologia>
) :
    BaseAdapter() {

    /**
     * A null convertView means there is no row to recycle, so a new one is inflated and its holder
     * attached; otherwise the cached holder is reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: fenologiaSViewHolder
        if (convertView == null) {
            view = parent!!.inflate(layout)
            holder = fenologiaSViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as fenologiaSViewHolder
        }
        holder.nombre.text = datos[position].name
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
     * Item ids are list positions rather than entity ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
