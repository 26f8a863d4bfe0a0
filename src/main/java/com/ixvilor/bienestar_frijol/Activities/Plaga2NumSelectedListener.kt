/*
 * Copies the plant number picked in the dialog's spinner into the Ref.IntRef shared with
 * Plaga2SelectListener.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.ixvilor.bienestar_frijol.R

import kotlin.jvm.internal.Ref

class Plaga2NumSelectedListener(private val numPla: Ref.IntRef) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // The number comes from the selected row's text, not from position. The row must hold a
        // TextView with this id whose text is an integer, or !! or toInt throws.
        val rlNumPlanta: View?= view.findViewById(R.id.tv_list_dia_se_pla)
        val tvNum: TextView = rlNumPlanta!!.findViewById(R.id.tv_list_dia_se_pla)
        numPla.element = tvNum.text.toString().toInt()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
