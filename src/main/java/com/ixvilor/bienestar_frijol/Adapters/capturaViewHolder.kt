/*
 * Holds six TextViews of one list row, found by id when the holder is built; a layout lacking any
 * of these ids makes construction throw, since each property is non-null.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class capturaViewHolder (view: View){
    val id: TextView = view.findViewById(R.id.tv_list_captura_id)
    val campo_nombre: TextView = view.findViewById(R.id.tv_list_captura_campo_name)
    val trampa_nombre: TextView = view.findViewById(R.id.tv_list_captura_name)
    val plaga_nombre: TextView = view.findViewById(R.id.tv_list_captura_plaga_name)
    val hora: TextView = view.findViewById(R.id.tv_list_captura_hora)
    val status: TextView = view.findViewById(R.id.tv_list_captura_status)
}
