package com.ixvilor.bienestar_frijol.Activities

import android.location.LocationListener
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.ixvilor.bienestar_frijol.R
import com.ixvilor.bienestar_frijol.Util.ToolBarActivity
import kotlinx.android.synthetic.main.activity_muestreo.*

class MuestreoActivity : ToolBarActivity(), LocationListener{

    var plaga_1: Int = 1
    var plaga_2: Int = 1
    var plaga_3: Int = 1
    var plaga_4: Int = 1
    var plaga_7: Int = 1
    var plaga_8: Int = 1
    var plaga_9: Int = 1
    var plaga_10: Int = 1
    var plaga_11: Int = 1
    var plaga_12: Int = 1
    var plaga_13: Int = 1
    // Suma Total de Insectos Problemas
    private var total_plagas: Int = 0

    private fun inicioProblemas() {
        // Sums the flags as counts. With every default of 1, the text reads "11 PROBLEMA(S)".
        total_plagas =
            plaga_1 + plaga_2 + plaga_3 + plaga_4 + plaga_7 + plaga_8 + plaga_9 + plaga_10 + plaga_11 + plaga_12 + plaga_13
        etFormProblemas.setText(total_plagas.toString()+" PROBLEMA(S)")
        // Disabled so the computed count cannot be edited by hand.
        etFormProblemas.isEnabled=false
        organizaActividad()
    }

private fun organizaActividad(){

        btnChangeRuta1.visibility = View.VISIBLE
        btnChangeRuta2.visibility = View.VISIBLE
         // Any value other than 1, not just 0, hides the pair.
         if (plaga_1 == 1){
             lbl_tit_plaga1.visibility = View.VISIBLE
             lbl_res_plaga1.visibility = View.VISIBLE

         }else{
             lbl_tit_plaga1.visibility = View.GONE
             lbl_res_plaga1.visibility = View.GONE
         }
    if (plaga_2 == 1){
        lbl_tit_plaga2.visibility = View.VISIBLE
        lbl_res_plaga2.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga2.visibility = View.GONE
        lbl_res_plaga2.visibility = View.GONE
    }
    // plaga_3 also drives the label pairs for 5 and 6, which have no flag of their own.
    if (plaga_3 == 1){
        lbl_tit_plaga3.visibility = View.VISIBLE
        lbl_res_plaga3.visibility = View.VISIBLE
        lbl_tit_plaga5.visibility = View.VISIBLE
        lbl_res_plaga5.visibility = View.VISIBLE
        lbl_tit_plaga6.visibility = View.VISIBLE
        lbl_res_plaga6.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga3.visibility = View.GONE
        lbl_res_plaga3.visibility = View.GONE
        lbl_tit_plaga5.visibility = View.GONE
        lbl_res_plaga5.visibility = View.GONE
        lbl_tit_plaga6.visibility = View.GONE
        lbl_res_plaga6.visibility = View.GONE
    }
    if (plaga_4 == 1){
        lbl_tit_plaga4.visibility = View.VISIBLE
        lbl_res_plaga4.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga4.visibility = View.GONE
        lbl_res_plaga4.visibility = View.GONE
    }
    if (plaga_7 == 1){
        lbl_tit_plaga7.visibility = View.VISIBLE
        lbl_res_plaga7.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga7.visibility = View.GONE
        lbl_res_plaga7.visibility = View.GONE
    }
    if (plaga_8 == 1){
        lbl_tit_plaga8.visibility = View.VISIBLE
        lbl_res_plaga8.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga8.visibility = View.GONE
        lbl_res_plaga8.visibility = View.GONE
    }
    if (plaga_9 == 1){
        lbl_tit_plaga9.visibility = View.VISIBLE
        lbl_res_plaga9.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga9.visibility = View.GONE
        lbl_res_plaga9.visibility = View.GONE
    }
    if (plaga_10 == 1){
        lbl_tit_plaga10.visibility = View.VISIBLE
        lbl_res_plaga10.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga10.visibility = View.GONE
        lbl_res_plaga10.visibility = View.GONE
    }
    if (plaga_11 == 1){
        lbl_tit_plaga11.visibility = View.VISIBLE
        lbl_res_plaga11.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga11.visibility = View.GONE
        lbl_res_plaga11.visibility = View.GONE
    }
    if (plaga_12 == 1){
        lbl_tit_plaga12.visibility = View.VISIBLE
        lbl_res_plaga12.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga12.visibility = View.GONE
        lbl_res_plaga12.visibility = View.GONE
    }
    if (plaga_13 == 1){
        lbl_tit_plaga13.visibility = View.VISIBLE
        lbl_res_plaga13.visibility = View.VISIBLE
    }else{
        lbl_tit_plaga13.visibility = View.GONE
        lbl_res_plaga13.visibility = View.GONE

    }

    // Each route counts how many of its plagas are set. Only zero versus nonzero matters below;
    // for example, plaga_3=1, plaga_4=0 and plaga_10=1 give ruta2=2.
    val ruta1 = plaga_8
    // plagas 3,4 y 10 obligan a visibilizar la segunda ruta.
    val ruta2 = plaga_3 + plaga_4 + plaga_10
    val ruta3 = plaga_9 + plaga_7 + plaga_12
    val ruta4 = plaga_2 + plaga_11 + plaga_13
    val ruta5 = plaga_1

    val constraintLayout = findViewById<View>(R.id.constraint_layout) as ConstraintLayout

    val set = ConstraintSet()
    // Cloning keeps every existing constraint, so only the top of Divcontenidos changes when the
    // set is applied.
    set.clone(constraintLayout) //Enlazamos el layout a la instancia de ConstraintSet

    // Sin plaga 8 se activa la primera ruta con plagas; en otro caso, la ruta 1
    if (ruta1 == 0 && ruta2 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362054, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta2()
    } else if (ruta1 == 0 && ruta2 == 0 && ruta3 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362055, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta3()
    } else if (ruta1 == 0 && ruta2 == 0 && ruta3 == 0 && ruta4 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362056, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta4()
    } else if (ruta1 == 0 && ruta2 == 0 && ruta3 == 0 && ruta4 == 0 && ruta5 > 0) {
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, 2131362057, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta5()
    } else {
        // With no active plaga at all, this branch still runs, so Divcontenidos always ends up
        // attached below plagaLin1 rather than left unconstrained.
        set.connect(R.id.Divcontenidos, ConstraintSet.TOP, R.id.plagaLin1, ConstraintSet.BOTTOM)
        set.applyTo(constraintLayout)// aplicamos el nuevo cambio
        activarRuta1()
    }

    // A route's button is shown only when that route has at least one active plaga. This replaces
    // the values set at the start of the method.
    if (ruta1 == 0){
            btnChangeRuta1.visibility = View.GONE
        } else{
            btnChangeRuta1.visibility = View.VISIBLE
        }

        if (ruta2 == 0){
            btnChangeRuta2.visibility = View.GONE
        } else{
            btnChangeRuta2.visibility = View.VISIBLE
        }

        if (ruta3 == 0){
            btnChangeRuta3.visibility = View.GONE
        } else{
            btnChangeRuta3.visibility = View.VISIBLE
        }

        if (ruta4 == 0){
            btnChangeRuta4.visibility = View.GONE
        } else{
            btnChangeRuta4.visibility = View.VISIBLE
        }
        if (ruta5 == 0){
            btnChangeRuta5.visibility = View.GONE
        } else{
            btnChangeRuta5.visibility = View.VISIBLE
        }
}

}
