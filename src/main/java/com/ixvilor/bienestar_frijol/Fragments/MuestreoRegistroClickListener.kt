/*
 * On click, opens MuestreoActivity with two extras: the fragment's resumen_id, read at click time,
 * and the given registro's campo_id. registro must be non-null by then, because the !! throws
 * otherwise.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.content.Intent
import android.view.View

import com.ixvilor.bienestar_frijol.Activities.MuestreoActivity
import com.ixvilor.bienestar_frijol.DB.Entities.Resumen

internal class MuestreoRegistroClickListener(val fragment: MuestreoFragment, val registro: Resumen?) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.startActivity(Intent(fragment.context, MuestreoActivity::class.java).apply {
            putExtra("resumen_id", fragment.resumen_id)
            putExtra("campo_id", registro!!.campo_id)
        })
    }
}
