/*
 * Holds five TextViews of one list row, each found by id once from the passed view, so a holder
 * stays tied to that one view on every refill.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class muestreosViewHolder (view: View){
    val nombre: TextView = view.findViewById(R.id.list_reg_name)
    val plagas: TextView = view.findViewById(R.id.list_reg_plaga)
    val hora: TextView = view.findViewById(R.id.list_reg_creacion)
    val id: TextView = view.findViewById(R.id.list_reg_id)
    val status: TextView = view.findViewById(R.id.list_reg_status)
}
