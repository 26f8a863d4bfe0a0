/*
 * On each click, reads the fragment's resumen_id at that moment and passes it to enviarRegistro.
 */
package com.ixvilor.bienestar_frijol.Fragments

import android.view.View

internal class MuestreoEnviarClickListener(val fragment: MuestreoFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.enviarRegistro(fragment.resumen_id)
    }
}
