package com.ixvilor.bienestar_frijol.Fragments

import android.app.Dialog
import android.view.View

// The dialog is read when clicked, since the fragment holds it privately.
internal class MuestreoDismissClickListener(val alertDialog: () -> Dialog) : View.OnClickListener {
    /**
     * Each click dismisses whichever dialog the supplier returns at that moment.
     */
    override fun onClick(v: View?) {
        alertDialog().dismiss()
    }
}
