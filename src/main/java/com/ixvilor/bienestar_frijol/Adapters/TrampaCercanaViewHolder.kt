/*
 * Finds the four TextViews of a nearby-trap row once by id. UbicacionCercanaAdapterT then reuses
 * them through the view tag.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

internal class TrampaCercanaViewHolder(view: View) {
    val nombre: TextView = view.findViewById(R.id.list_ubi_cer_t_name)
    val plaga: TextView = view.findViewById(R.id.list_ubi_cer_t_ubicacion)
    var direccion: TextView = view.findViewById(R.id.list_ubi_cer_t_dir)
    val id: TextView = view.findViewById(R.id.list_ubi_cer_t_id)

}
