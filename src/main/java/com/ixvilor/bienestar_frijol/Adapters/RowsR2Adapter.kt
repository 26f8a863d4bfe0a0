/*
 * Backs a list of sampling points in which each row shows a point number and a red or green dot
 * for up to five pest columns. getView inflates or reuses a row and caches its widgets in a
 * RowR2ViewHolder. Then, for each pest whose id field is positive, it asks DetalleR for the record
 * matching that point and id. The record's id goes into a text field of the row and its positivo
 * value picks the dot colour. A column whose id is zero or negative is hidden.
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
 * datos holds the point numbers, one per row; each plaga_N_m_id is passed with the point to
 * DetalleR.getElementForSecID, and a value of zero or less switches that column off.
 */
class RowsR2Adapter(
    val context: Context,
    val layout: Int,
    var datos: List<Int>,
    var application: Application,
    var plaga_3_m_id: Long,
    var plaga_4_m_id: Long,
    var plaga_5_m_id: Long,
    var plaga_6_m_id: Long,
    var plaga_10_m_id: Long
) : BaseAdapter() {

    /**
     * One repository instance, built from the application, is shared by every getView call, which
     * queries it once per enabled pest each time a row is bound.
     */
    private val detalleR = DetalleR(application)

    override fun getItem(position: Int): Any = datos[position]

    /**
     * The id is the row position, not the point number stored in datos.
     */
    override fun getItemId(position: Int): Long  = position.toLong()

    override fun getCount(): Int = datos.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val view: View
        val holder: RowR2ViewHolder

        // A fresh row is inflated only when the list has none to recycle; the holder is stored in
        // the view's tag so a recycled row can skip looking its widgets up again.
        if(convertView == null){
            view = parent!!.inflate(layout)
            holder = RowR2ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as RowR2ViewHolder
        }

        holder.punto.text = datos[position].toString()

        // Recycled rows keep the text of the point they showed before, so every id field is reset
        // to "0" first; a column with no matching record or a switched-off id then reads "0"
        // rather than an earlier row's id.
        holder.det_id_plaga3.text = "0"
        holder.det_id_plaga4.text = "0"
        holder.det_id_plaga5.text = "0"
        holder.det_id_plaga6.text = "0"
        holder.det_id_plaga10.text = "0"


        // For example, with plaga_3_m_id = 5 and datos[position] = 7, the lookup is
        // getElementForSecID(7, 5); a record with positivo 2 gives a red dot and its id in
        // det_id_plaga3, while a record with positivo 0 or no record gives a green dot.
        if (plaga_3_m_id > 0){
            //region plaga 3
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_3_m_id)

            if (detalle!=null){
                holder.det_id_plaga3.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    // The drawable is found by resource name at run time through getIdentifier, so
                    // the names ic_circulo_rojo_16 and ic_circulo_verde_16 must match the app's
                    // drawable resources.
                    holder.iv_plaga3.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga3.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                // When this point has no record for this pest, the dot is still shown, in green,
                // while det_id_plaga3 keeps the "0" set above.
                holder.iv_plaga3.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            // A non-positive id hides the dot with GONE, so it also takes no space in the row
            // layout.
            holder.iv_plaga3.visibility = View.GONE
        }
        //endregion

        if (plaga_4_m_id > 0){
            //region plaga 4
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_4_m_id)

            if (detalle!=null){
                holder.det_id_plaga4.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga4.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga4.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga4.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            holder.iv_plaga4.visibility = View.GONE
        }
        //endregion

        if (plaga_5_m_id > 0){
            //region plaga 5
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_5_m_id)

            if (detalle!=null){
                holder.det_id_plaga5.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga5.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga5.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga5.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            holder.iv_plaga5.visibility = View.GONE
        }
        //endregion

        if (plaga_6_m_id > 0){
            //region plaga 6
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_6_m_id)

            if (detalle!=null){
                holder.det_id_plaga6.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga6.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga6.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga6.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            holder.iv_plaga6.visibility = View.GONE
        }
        //endregion

        if (plaga_10_m_id > 0){
            //region plaga 10
            val detalle = detalleR.getElementForSecID(datos[position].toLong(),plaga_10_m_id)

            if (detalle!=null){
                holder.det_id_plaga10.text = detalle.id.toString()
                if(detalle.positivo > 0 ) {
                    holder.iv_plaga10.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_rojo_16", "drawable", context.packageName)))
                }else{
                    holder.iv_plaga10.setImageDrawable(
                            context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
                }
            }else{
                holder.iv_plaga10.setImageDrawable(
                        context.resources.getDrawable(context.resources.getIdentifier("ic_circulo_verde_16", "drawable", context.packageName)))
            }
        }else{
            holder.iv_plaga10.visibility = View.GONE
        }
        //endregion


        return view
    }

}
