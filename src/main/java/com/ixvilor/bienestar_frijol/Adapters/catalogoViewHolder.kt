/*
 * Looks up the name, total and id TextViews of one row view once, for reuse whenever that row is
 * refilled.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class catalogoViewHolder (view: View){
    val nombre: TextView = view.findViewById(R.id.ce_lbl_nombre)
    val total: TextView = view.findViewById(R.id.ce_lbl_total)
    val id: TextView = view.findViewById(R.id.ce_lbl_id)
}
