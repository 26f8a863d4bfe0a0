/*
 * Caches the name and id TextViews of one spinner item view for later binding.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class fenologiaSViewHolder (view: View){
    val nombre: TextView = view.findViewById(R.id.tvSpinnerFenoName)
    val id: TextView = view.findViewById(R.id.tvSpinnerFenoID)
}
