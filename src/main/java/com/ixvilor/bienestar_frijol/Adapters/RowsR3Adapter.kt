/*
 * Fills the rows of a list of sampling points with a point number and a red or green dot for three
 * pest columns. getView reuses or inflates a row with its RowR3ViewHolder. For each pest id above
 * zero, it fetches from DetalleR the record for that point and pest and writes the record's id
 * into the row. It picks red when positivo is above zero and green otherwise, and hides columns
 * whose id is not positive. The logic matches RowsR2Adapter, with a different set of pest ids and
 * holder.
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
 * datos supplies one point number per row; each of plaga_9_m_id, plaga_7_m_id and plaga_12_m_id is
 * paired with that number in the lookup, and zero or less turns its column off.
 */
class RowsR3Adapter(
        val context: Context,
        val layout: Int,
        var datos: List<Int>,
        var application: Application,
        var plaga_9_m_id: Long,
        var plaga_7_m_id: Long,
        var plaga_12_m_id: Long
) : BaseAdapter() {
    /**
     * Shared by all rows; each bound row costs up to three lookups.
     */
    private val detalleR = DetalleR(application)

    override fun getItem(position: Int): Any = datos[position]

    override fun getItemId(position: Int): Long  = position.toLong()

    override fun getCount(): Int = datos.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

        val view: View
        val holder: RowR3ViewHolder

        // convertView is null only when no row is available for reuse; otherwise the holder saved
        // in its tag is read back.
        if(convertView == null){
            view = parent!!.inflate(layout)
            holder = RowR3ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as RowR3ViewHolder
        }

        holder.punto.text = datos[position].toString()

        // Reset before the lookups so a recycled row never keeps an id from the point it showed
        // earlier.
        holder.det_id_plaga9.text = "0"
        holder.det_id_plaga7.text = "0"
        holder.det_id_plaga12.text = "0"

        if (plaga_9_m_id > 0){
            //region plaga 9
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_9_m_id)

            // With plaga_9_m_id = 4 and point 12, a found record with id 30 and positivo 1 writes
            // "30" and shows red; with positivo 0 it writes "30" and shows green.
            if (detalle!=null){
                holder.det_id_plaga9.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga9.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga9.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga9.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            // No lookup is made for a switched-off pest, and its id field stays "0".
            holder.iv_plaga9.visibility = View.GONE
        }
        //endregion

        if (plaga_7_m_id > 0){
            //region plaga 7
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_7_m_id)

            if (detalle!=null){
                holder.det_id_plaga7.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga7.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga7.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga7.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            holder.iv_plaga7.visibility = View.GONE
        }
        //endregion

        if (plaga_12_m_id > 0){
            //region plaga 12
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_12_m_id)

            if (detalle!=null){
                holder.det_id_plaga12.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga12.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga12.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga12.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            holder.iv_plaga12.visibility = View.GONE
        }
        //endregion

        return view
    }

}
