package com.ixvilor.bienestar_frijol.Activities

import android.view.View

/**
 * Dismisses whatever dialog activity.adPlantas currently holds, the one most recently created.
 */
class Plaga2CloseListener(private val listener: Plaga2ItemClickListener): View.OnClickListener {
    override fun onClick(view: View?) {
        listener.activity.adPlantas.dismiss()
    }
}
