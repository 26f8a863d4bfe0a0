/*
 * Caches the punto text plus the detail-id text and icon for plaga 1 of one row, found once by id
 * for reuse.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class RowR5ViewHolder(item : View) {
    val punto: TextView = item.findViewById(R.id.tv_list_row_punto) as TextView
    val det_id_plaga1: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga1) as TextView
    val iv_plaga1 : ImageView = item.findViewById(R.id.iv_row_plaga1) as ImageView
}
