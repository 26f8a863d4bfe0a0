/*
 * Lists one row per punto number in datos and marks each with the plaga 8 result for the id
 * plaga_8_m_id. getView reuses rows through a RowViewHolder in the tag and writes the punto. It
 * then asks DetalleR for the detail of that punto and id, and shows the detail id and a red or
 * green icon. An id of zero or less hides the icon and leaves the detail id at "0".
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.DB.Repositories.DetalleR
import com.ixvilor.bienestar_frijol.Util.inflate

class RowsAdapter(
    val context: Context,
    val layout: Int,
    var datos: List<Int>,
    var application: Application,
    var plaga_8_m_id : Long
) : BaseAdapter() {

    private val detalleR = DetalleR(application)
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View?
    {
        var vh: RowViewHolder?
        var row: View?
        if (convertView == null) {
            row = parent?.inflate(layout)
            //Asignar la vista al holder
            vh = RowViewHolder(row!!)
            //Pasar vh al tag del row
            row.tag = vh
        } else {
            row = convertView
            vh = row.tag as RowViewHolder
        }

            vh.punto.text= datos[position].toString()
        // Reset first so a recycled row never keeps the previous punto's detail id.
        vh.det_id_plaga8.text = "0"
        if(plaga_8_m_id > 0) {
            // For example, punto 3 with plaga_8_m_id 5 looks up the detail for 3 and 5. A positivo
            // of 2 gives the red icon; a positivo of 0, or no detail at all, gives the green one.
            var det_plaga8 =
                detalleR.getElementForSecID(datos[position].toLong(), plaga_8_m_id)
            if (det_plaga8 != null) {
                vh.det_id_plaga8.text = det_plaga8.id.toString()
                if (det_plaga8.positivo > 0) {
                    val resourceId: Int =
                        context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)
                    vh.iv_plaga8.setImageDrawable(context.resources.getDrawable(resourceId))
                } else {
                    val resourceId: Int =
                        context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                    vh.iv_plaga8.setImageDrawable(context.resources.getDrawable(resourceId))
                }
            } else {
                val resourceId: Int = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                vh.iv_plaga8.setImageDrawable(context.resources.getDrawable(resourceId))
            }
        }else{
            vh.iv_plaga8.visibility = View.GONE
        }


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
