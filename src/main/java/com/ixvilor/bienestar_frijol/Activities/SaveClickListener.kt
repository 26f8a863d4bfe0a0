/*
 * Checks a sampling activity when the save button is clicked and, after the user confirms, closes
 * it and returns to MainActivity. Pest flags on MuestreoActivity are summed into five groups. Each
 * group with any flag set must reach its own captured count before the confirmation dialog
 * appears. On confirmation the summary is ended through resumenVM. Each selected pest's sampling
 * record is then completed through muestreoVM with the same phenology, location, distance and
 * accuracy. Finally MainActivity is started in a fresh task with a result message in its extras.
 */
package com.ixvilor.bienestar_frijol.Activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.Toast

import com.ixvilor.bienestar_frijol.Util.toast

class SaveClickListener(private val activity: MuestreoActivity): View.OnClickListener {
    override fun onClick(v: View?) {

        // Each m value is above zero when any flag in its group is set. The group picks which
        // counter is checked below: m1 needs plantas at 100, m2 plantas_r2 at 5, m3 plantas_r3 at
        // 25, m4 plantas_r4 at 160 and m5 plantas_r5 at 50.
        val m1 = activity.plaga_8
        val m2 = activity.plaga_3 + activity.plaga_4 + activity.plaga_10
        val m3 = activity.plaga_9 + activity.plaga_7 + activity.plaga_12
        val m4 = activity.plaga_2 + activity.plaga_11 + activity.plaga_13
        val m5 = activity.plaga_1

        // The checks run in order, a fenologia_id of 0 being tested first, and only the first
        // failing check shows a toast; nothing is saved in that case. For example, with
        // fenologia_id 7, plaga_9 set (m3 = 1) and plantas_r3 at 20, the toast reads "Debe
        // capturar 25 plantas (20/25)", even if a later group is also short.
        if (activity.fenologia_id == 0L) activity.toast(
            "Debe seleccionar una fenología",
            Toast.LENGTH_LONG,
            true
        ) else if (m1 > 0 && activity.plantas < 100) activity.toast(
            "Debe capturar 100 plantas (${activity.plantas}/100)",
            Toast.LENGTH_LONG,
            true
        )
        else if (m2 > 0 && activity.plantas_r2 < 5) activity.toast(
            "Debe capturar 5 puntos (${activity.plantas_r2}/5)",
            Toast.LENGTH_LONG,
            true
        )
        else if (m3 > 0 && activity.plantas_r3 < 25) activity.toast(
            "Debe capturar 25 plantas (${activity.plantas_r3}/25)",
            Toast.LENGTH_LONG,
            true
        )
        else if (m4 > 0 && activity.plantas_r4 < 160) activity.toast(
            "Debe capturar 160 puntos (${activity.plantas_r4}/160)",
            Toast.LENGTH_LONG,
            true
        )
        else if (m5 > 0 && activity.plantas_r5 < 50) activity.toast(
            "Debe capturar 50 puntos (${activity.plantas_r5}/50)",
            Toast.LENGTH_LONG,
            true
        )
        else
            AlertDialog.Builder(activity)
                .setTitle("¡Atención!")
                .setCancelable(false)

                .setMessage(Html.fromHtml("¿Desea guardar la actividad?."))
                .setPositiveButton("Sí", object : DialogInterface.OnClickListener {
                    // Runs only after "Sí" is pressed. "Cancelar" has no listener, so it just
                    // closes the dialog and saves nothing. Since the dialog is not cancelable, one
                    // of these two buttons is the only way out of it.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // The progress indicator is shown before any save call and is dismissed
                        // only after the last one returns.
                        activity.pross.show()
                        dialog!!.dismiss()

                        // The summary identified by resumen_id is ended before any per-pest record
                        // is completed.
                        activity.resumenVM.terminar(activity.resumen_id)

                        // Each block completes one sampling record keyed by that pest's m_id. All
                        // of them share the same phenology, position, distance (passed as Float)
                        // and accuracy (passed as Double).
                        if (activity.plaga_1 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_1_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        if (activity.plaga_2 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_2_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        // Selecting plaga_3 also completes the records in plaga_5_m_id and
                        // plaga_6_m_id. The plaga_5 and plaga_6 flags are not read anywhere in
                        // this listener, so those two records are completed only through this
                        // branch.
                        if (activity.plaga_3 == 1) {
                            activity.muestreoVM.completar(
                                activity.plaga_3_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                            activity.muestreoVM.completar(
                                activity.plaga_5_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                            activity.muestreoVM.completar(
                                activity.plaga_6_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        }
                        // plaga_4 belongs to group m2 together with plaga_3 and plaga_10, so its
                        // record is saved only once plantas_r2 reached 5.
                        if (activity.plaga_4 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_4_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        if (activity.plaga_7 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_7_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        // plaga_8 is the only flag in group m1, the group checked against 100
                        // plants.
                        if (activity.plaga_8 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_8_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        if (activity.plaga_9 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_9_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        // Each branch is an independent if, so every set flag produces its own
                        // call, in flag order.
                        if (activity.plaga_10 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_10_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        if (activity.plaga_11 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_11_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        if (activity.plaga_12 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_12_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        // plaga_13 belongs to group m4, checked against 160 points.
                        if (activity.plaga_13 == 1)
                            activity.muestreoVM.completar(
                                activity.plaga_13_m_id,
                                activity.distanceNetwork.toFloat(),
                                activity.fenologia_id,
                                activity.latitudeNetwork,
                                activity.longitudeNetwork,
                                activity.accuracyNetwork.toDouble()
                            )
                        // Reached after every completar call above has returned.
                        activity.pross.dismiss()
                        // The extras carry a status code of 1 and two message strings for
                        // MainActivity to read.
                        val init: Intent.() -> Unit = {
                            this.putExtra("extra1", 1)
                            this.putExtra("extra2", "Insertado local.")
                            this.putExtra("extra3", "Actividad registrada correctamente")
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        }
                        // NEW_TASK together with CLEAR_TASK removes this screen from the back
                        // stack, so pressing back cannot reopen the saved activity.
                        val intent = Intent(activity, MainActivity::class.java)
                        intent.init()
                        activity.startActivity(intent)
                    }
                }).setNegativeButton("Cancelar", null)
                .setIcon(
                    activity.resources.getIdentifier(
                        "alerta",
                        "drawable",
                        activity.packageName
                    )
                )
                .show()
    }
}
