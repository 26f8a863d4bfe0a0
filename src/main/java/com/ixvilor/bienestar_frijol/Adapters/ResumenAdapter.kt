/*
 * Shows one row per Resumen, filling it from the Resumen itself and from two repositories built
 * from the application. On every bind getView looks up the campo name through CampoR and counts
 * what MuestreoR returns for the Resumen id, so each row shown queries both repositories. It then
 * formats the created timestamp and maps the numeric status to a label and color. Rows are
 * recycled through a muestreosViewHolder kept in the view's tag, so each field has to be rewritten
 * on every bind.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.ixvilor.bienestar_frijol.DB.Entities.Resumen
import com.ixvilor.bienestar_frijol.DB.Repositories.CampoR
import com.ixvilor.bienestar_frijol.DB.Repositories.MuestreoR
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.HoraSiemple
import com.ixvilor.bienestar_frijol.Util.inflate

import java.text.SimpleDateFormat
import java.util.Calendar

//Adaptador especial para mostrar resumen de datos
//basta con hacer un Lista<Resumen>, para funcionar perfecto
// muestreosViewHolder
class ResumenAdapter(
    val context: Context,
    val layout: Int,
    var datos: List<Resumen>,
    var application: Application
    ) : BaseAdapter() {

    private val campoR = CampoR(application)
    private val muestreoR = MuestreoR(application)

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View?
    {
        var vh: muestreosViewHolder?
        var row: View?
        if (convertView == null) {

            row = parent?.inflate(layout)
            //Asignar la vista al holder
            vh = muestreosViewHolder(row!!)
            //Pasar vh al tag del row
            row.tag = vh

        } else {
            row = convertView
            vh = row.tag as muestreosViewHolder
        }

        val campoEntity = campoR.getElemento(datos[position].campo_id)
        // Shown when CampoR gives no campo for campo_id.
        var nombre: String? = "Desconocido"
        if (campoEntity != null)
        {
            nombre =campoEntity.name
        }
        vh.nombre.text= nombre
        val plagas = muestreoR.getElementos(datos[position].id)

        // Exactly one record uses the singular text; any other count, zero included, gives text
        // such as "3 problemas fitosanitarios".
        if( plagas.size ==1)
        {
            vh.plagas.text = "Un problema fitosanitario"
        }
        else
        {
            vh.plagas.text = "${plagas.size} problemas fitosanitarios"
        }
        val calendar = Calendar.getInstance()
        // created must match this pattern: four-digit year, month and day, then 24-hour hours,
        // minutes and seconds. The parsed time is passed to HoraSiemple and its result is shown.
        var simpleDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        calendar.time = simpleDate.parse(datos[position].created)
        vh.hora.text = HoraSiemple(calendar)

        vh.id.text= datos[position].id.toString()
        // Status 1, 2 and 3 each set a label and a color; any other value leaves the status view
        // as it was, which on a recycled row is the earlier item's.
        if( datos[position].status==1)
        {
            vh.status.text= "Enviado"
            vh.status.setTextColor(context.resources.getColor(R.color.enviado))

        }
        else if( datos[position].status==2)
        {
            vh.status.text= "Sin enviar"
            vh.status.setTextColor(context.resources.getColor(R.color.sinenviar))
        }else if( datos[position].status==3)
        {
            vh.status.text= "Sin terminar"
            vh.status.setTextColor(context.resources.getColor(R.color.proceso))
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
