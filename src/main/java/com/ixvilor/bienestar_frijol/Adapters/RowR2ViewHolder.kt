/*
 * Holds the views of a row that shows a punto plus a detail-id text and an icon for each of plagas
 * 3, 4, 5, 6 and 10, looked up once by id so an adapter can keep the holder in the row's tag and
 * skip repeated findViewById calls.
 */
package com.ixvilor.bienestar_frijol.Adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

class RowR2ViewHolder(item : View) {
    /**
     * Every id must exist in the inflated layout; a missing one makes the cast, and so
     * construction, fail.
     */
    val punto: TextView = item.findViewById(R.id.tv_list_row_punto) as TextView
    val det_id_plaga3: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga3) as TextView
    val iv_plaga3 : ImageView = item.findViewById(R.id.iv_row_plaga3) as ImageView
    val det_id_plaga4: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga4) as TextView
    val iv_plaga4 : ImageView = item.findViewById(R.id.iv_row_plaga4) as ImageView
    val det_id_plaga5: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga5) as TextView
    val iv_plaga5 : ImageView = item.findViewById(R.id.iv_row_plaga5) as ImageView
    val det_id_plaga6: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga6) as TextView
    val iv_plaga6 : ImageView = item.findViewById(R.id.iv_row_plaga6) as ImageView
    val det_id_plaga10: TextView = item.findViewById(R.id.tv_list_row_det_id_plaga10) as TextView
    val iv_plaga10 : ImageView = item.findViewById(R.id.iv_row_plaga10) as ImageView
}
