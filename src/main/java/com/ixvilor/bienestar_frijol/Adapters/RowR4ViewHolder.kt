/*
 * Caches the punto text and the detail-id text and icon for plagas 2, 11 and 13 of one row, found
 * by id once so the row can be rebound without new lookups.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class RowR4ViewHolder(item : View) {
    /**
     * The layout must contain all seven ids, or the cast fails when the holder is built.
     */
    val punto: TextView = item.findViewById(R.id.tv_list_row_punto) as TextView
    val det_id_plaga2: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga2) as TextView
    val iv_plaga2 : ImageView = item.findViewById(R.id.iv_row_plaga2) as ImageView
    val det_id_plaga11: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga11) as TextView
    val iv_plaga11 : ImageView = item.findViewById(R.id.iv_row_plaga11) as ImageView
    val det_id_plaga13: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga13) as TextView
    val iv_plaga13 : ImageView = item.findViewById(R.id.iv_row_plaga13) as ImageView
}
