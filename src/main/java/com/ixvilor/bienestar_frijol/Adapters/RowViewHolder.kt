/*
 * Caches the punto text plus the detail-id text and icon for plaga 8; RowsAdapter stores it in
 * each row's tag.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class RowViewHolder(item : View) {
    val punto: TextView = item.findViewById(R.id.tv_list_row_punto) as TextView
    val det_id_plaga8: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga8) as TextView
    val iv_plaga8 : ImageView = item.findViewById(R.id.iv_row_plaga8) as ImageView
}
