/*
 * Caches four TextViews of one row view, each found by id once at construction, so code filling
 * the row reuses them instead of searching again.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class UbicacionCercanaViewHolder (view: View){
    val nombre: TextView = view.findViewById(R.id.list_ubi_cer_name)
    val ha: TextView = view.findViewById(R.id.list_ubi_cer_ha)
    val ubicacion: TextView = view.findViewById(R.id.list_ubi_cer_ubicacion)
    val id: TextView = view.findViewById(R.id.list_ubi_cer_id)
}
