/*
 * Renders captures as list rows. For each capture it looks up the trap through TrampaR to show the
 * field, trap and pest names, and it also shows the creation time and the send status. Each row
 * that is bound triggers one trap lookup and one date parse.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.ixvilor.bienestar_frijol.DB.Entities.Captura
import com.ixvilor.bienestar_frijol.DB.Repositories.TrampaR
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.HoraMinSiemple
import com.ixvilor.bienestar_frijol.Util.inflate
import java.text.SimpleDateFormat
import java.util.Calendar

class CapturaAdapter(
    val context: Context,
    val layout: Int,
    var datos: List<Captura>,
    var application: Application
) :
    BaseAdapter() {
    /**
     * The repository is built once per adapter and reused by every getView call.
     */
    private val trampar = TrampaR(application)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: capturaViewHolder
        if (convertView == null) {
            view = parent!!.inflate(layout)
            holder = capturaViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as capturaViewHolder
        }
        holder.id.text = datos[position].id.toString()
        // When no trap matches trampa_id, the placeholder names below are shown instead.
        var elemento = trampar.getElemento(datos[position].trampa_id)
        var campo_nombre = "Desconocido"
        var trampa_nombre = "No asignada"
        var plaga_nombre = "Desconocida"
        if (elemento != null) {
            campo_nombre = elemento.campo_nombre
            trampa_nombre = elemento.nombre
            plaga_nombre = elemento.problema_nombre
        }

        holder.campo_nombre.text = campo_nombre
        holder.trampa_nombre.text = trampa_nombre
        holder.plaga_nombre.text = plaga_nombre

        // created must match yyyy-MM-dd HH:mm:ss, or parse throws ParseException. The formatter
        // uses the device's default locale.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(datos[position].created)
        val calendar = Calendar.getInstance()
        calendar.time = date

        val hora = HoraMinSiemple(calendar)
        holder.hora.text = hora
        // Status codes map to labels and colors: 1 is sent, 2 is not sent and 3 is unfinished. Any
        // other value leaves the label and its color untouched.
        if (datos[position].status == 1) {
            holder.status.text = "Enviado"
            holder.status.setTextColor(context.resources.getColor(R.color.enviado))
        } else if (datos[position].status == 2) {
            holder.status.text = "Sin enviar"
            holder.status.setTextColor(context.resources.getColor(R.color.sinenviar))
        } else if (datos[position].status == 3) {
            holder.status.text = "Sin terminar"
            holder.status.setTextColor(context.resources.getColor(R.color.proceso))
        }

        return view
    }

    override fun getCount(): Int {
        return datos.size
    }

    override fun getItem(position: Int): Any {
        return datos[position]
    }

    /**
     * Row ids are list positions, not capture ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
