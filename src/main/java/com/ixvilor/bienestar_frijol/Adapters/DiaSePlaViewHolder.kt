/*
 * Caches a row's tv_list_dia_se_pla text view so it is looked up only once.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView
import com.ixvilor.bienestar_frijol.R

internal class DiaSePlaViewHolder(view: View) {
    val n_planta: TextView = view.findViewById<TextView>(R.id.tv_list_dia_se_pla)
}
