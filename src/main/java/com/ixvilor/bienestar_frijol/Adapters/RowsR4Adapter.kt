/*
 * Turns a list of point numbers into rows that show each point and up to three pest markers. For
 * each row, getView reuses or inflates a view whose RowR4ViewHolder is kept in the view's tag. It
 * then checks each enabled pest slot against DetalleR, keyed by the point number and that slot's
 * master id. A found record puts its id in the slot's id text and picks a red or green icon from
 * its positivo field. A missing record shows green, and a master id of zero or less hides the
 * icon.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.DB.Repositories.DetalleR
import com.ixvilor.bienestar_frijol.Util.inflate

/**
 * datos holds the point numbers shown one per row. Each plaga_*_m_id chooses which master record's
 * details are looked up for its slot, and any value of zero or below turns that slot off.
 */
class RowsR4Adapter(val context: Context, val layout: Int, var datos: List<Int>, var application: Application, var plaga_2_m_id: Long,var plaga_11_m_id: Long,var plaga_13_m_id: Long): BaseAdapter() {
    /**
     * One repository is created per adapter and shared by every getView call, so each row built
     * can run up to three detail lookups.
     */
    private val detalleR= DetalleR(application)
    override fun getItem(position: Int): Any {
        return datos[position]
    }

    override fun getCount(): Int {
        return datos.size
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the row id, so an id keeps pointing at the same point only while
        // datos is not replaced.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var vh: RowR4ViewHolder
        val view: View
        // Holder pattern: a new view stores its holder in the tag, and a recycled convertView must
        // carry a RowR4ViewHolder or the cast fails.
        if (convertView == null) {
            view = parent!!.inflate(layout)
            vh = RowR4ViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as RowR4ViewHolder

        }
        vh.punto.text=datos[position].toString()
        // All three id texts are reset to "0" before any lookup, because a recycled view still
        // holds the previous row's ids. A disabled slot or one with no record keeps "0".
        vh.det_id_plaga2.text="0"
        vh.det_id_plaga11.text="0"
        vh.det_id_plaga13.text="0"
        if(plaga_2_m_id > 0) {
            // For example, point 7 with plaga_2_m_id 15 asks for the detail linked to 7 and 15.
            // Null means nothing is recorded yet and is drawn like a negative result.
            val detalle = detalleR.getElementForSecID(datos[position].toLong(), plaga_2_m_id)
            if (detalle != null) {
                vh.det_id_plaga2.text = detalle.id.toString()
                if (detalle.positivo > 0) {
                    // The drawable is found by name at runtime, so a resource with this exact name
                    // must exist in the app package.
                    val idRe = context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga2.setImageDrawable(draw)
                } else {
                    val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga2.setImageDrawable(draw)
                }
            } else {
                val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                val draw = context.resources.getDrawable(idRe)
                vh.iv_plaga2.setImageDrawable(draw)
            }
        }else
        {
            // GONE hides the icon and frees its layout space for this slot when plaga_2_m_id is
            // not positive.
            vh.iv_plaga2.visibility=View.GONE
        }

        if(plaga_11_m_id > 0) {
            // Slot 11 runs the same lookup and icon choice as slot 2, using plaga_11_m_id.
            val detalle = detalleR.getElementForSecID(datos[position].toLong(), plaga_11_m_id)
            if (detalle != null) {
                vh.det_id_plaga11.text = detalle.id.toString()
                if (detalle.positivo > 0) {
                    val idRe = context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga11.setImageDrawable(draw)
                } else {
                    val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga11.setImageDrawable(draw)
                }
            } else {
                val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                val draw = context.resources.getDrawable(idRe)
                vh.iv_plaga11.setImageDrawable(draw)
            }
        }else
        {
            vh.iv_plaga11.visibility=View.GONE
        }
        if(plaga_13_m_id > 0) {
            // Slot 13 runs the same lookup and icon choice again, using plaga_13_m_id.
            val detalle = detalleR.getElementForSecID(datos[position].toLong(), plaga_13_m_id)
            if (detalle != null) {
                vh.det_id_plaga13.text = detalle.id.toString()
                if (detalle.positivo > 0) {
                    val idRe = context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga13.setImageDrawable(draw)
                } else {
                    val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                    val draw = context.resources.getDrawable(idRe)
                    vh.iv_plaga13.setImageDrawable(draw)
                }
            } else {
                val idRe = context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)
                val draw = context.resources.getDrawable(idRe)
                vh.iv_plaga13.setImageDrawable(draw)
            }
        }else
        {
            vh.iv_plaga13.visibility=View.GONE
        }


        return view
    }
}
