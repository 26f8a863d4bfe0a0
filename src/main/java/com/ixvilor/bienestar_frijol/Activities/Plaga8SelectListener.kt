/*
 * Click handler that passes the dialog's point, and the number numPla holds at click time, to
 * activity.createDialogEdit.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.view.View

import kotlin.jvm.internal.Ref

class Plaga8SelectListener(private val listener: Plaga8ItemClickListener, private val punto: Int, private val numPla: Ref.IntRef) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener.activity.createDialogEdit(punto, numPla.element)
    }
}
