/*
 * Keeps the id, name and ha TextViews of one list row, found once so repeated binding skips
 * findViewById.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class camposViewHolder (view: View){
    val id: TextView = view.findViewById(R.id.tv_list_campo_id)
    val nombre: TextView = view.findViewById(R.id.tv_list_campo_name)
    val ha: TextView = view.findViewById(R.id.tv_list_campo_ha)
}
