/*
 * Feeds a list widget one row per string in datos, reusing row views: getView builds a row from
 * layout and stores a DiaSePlaViewHolder in its tag, or takes the holder back from a recycled row,
 * then writes the string into n_planta.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.Util.inflate

class PlantasAdapter(
    val context: Context,
    val layout: Int,
    var datos: List<String>
) : BaseAdapter() {

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View?
    {
        var vh: DiaSePlaViewHolder?
        var row: View?
        if (convertView == null) {

            // A new row needs a non-null parent here, since row!! follows.
            row = parent?.inflate(layout)
            //Asignar la vista al holder
            vh = DiaSePlaViewHolder(row!!)
            //Pasar vh al tag del row
            row.tag = vh

        } else {
            row = convertView
            vh = row.tag as DiaSePlaViewHolder
        }
        vh.n_planta.text= datos[position]
        return row
    }

    override fun getItem(position: Int): Any {
        return datos[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return datos.size
    }
}
