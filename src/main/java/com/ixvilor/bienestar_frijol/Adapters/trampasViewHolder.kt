/*
 * Caches the id, nombre, campo and plaga TextViews of one list row view, each found once by its
 * resource id.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class trampasViewHolder (view: View){
    val id: TextView = view.findViewById(R.id.tv_list_tramp_id)
    val nombre: TextView = view.findViewById(R.id.tv_list_tramp_name)
    val campo: TextView = view.findViewById(R.id.tv_list_tramp_campo_name)
    val plaga: TextView = view.findViewById(R.id.tv_list_tramp_plaga_name)
}
