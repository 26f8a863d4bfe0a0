/*
 * On every click, takes the fragment's current resumen_id and hands it to enviarRegistro, just as
 * the send listener does.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.view.View

internal class MuestreoEnviarRetryClickListener(val fragment: MuestreoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.enviarRegistro(fragment.resumen_id)
    }
}
