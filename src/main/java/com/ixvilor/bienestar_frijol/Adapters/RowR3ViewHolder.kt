/*
 * Caches the punto text and the detail-id text and icon for plagas 9, 7 and 12 of one row, found
 * by id once so the row can be rebound without new lookups.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class RowR3ViewHolder(item : View) {
    /**
     * The layout must contain all seven ids, or the cast fails when the holder is built.
     */
    val punto: TextView = item.findViewById(R.id.tv_list_row_punto) as TextView
    val det_id_plaga9: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga9) as TextView
    val iv_plaga9 : ImageView = item.findViewById(R.id.iv_row_plaga9) as ImageView
    val det_id_plaga7: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga7) as TextView
    val iv_plaga7 : ImageView = item.findViewById(R.id.iv_row_plaga7) as ImageView
    val det_id_plaga12: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga12) as TextView
    val iv_plaga12 : ImageView = item.findViewById(R.id.iv_row_plaga12) as ImageView
}
