/*
 * Shows toasts and dialogs from activities, fragments and plain contexts with one call. Each
 * fragment and extension variant forwards to the Context version. The fragment variants of toast
 * and alertDialog do nothing, or return null, when the fragment is not attached. progressDialog
 * and alertDialog only build the dialog and leave show() to the caller; adWarningOut builds the
 * dialog and shows it at once.
 */
package com.ixvilor.bienestar_frijol.Util

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.text.Html
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ixvilor.bienestar_frijol.R

// The flag has no effect; callers always pass true.
fun toast(context: Context, msg: CharSequence, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) {
    Toast.makeText(context, msg, duration).show()
}

fun toast(context: Context, @StringRes msg: Int, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) {
    Toast.makeText(context, msg, duration).show()
}

// A fragment no longer attached shows nothing.
fun toast(fragment: Fragment, msg: CharSequence, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) {
    fragment.context?.let { toast(it, msg, duration, flag) }
}

fun toast(fragment: Fragment, @StringRes msg: Int, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) {
    fragment.context?.let { toast(it, msg, duration, flag) }
}

/**
 * On the JVM each extension would clash with the top-level function that takes the same
 * parameters, hence the toastExt name. In Kotlin, overload resolution on the argument type still
 * picks the right body.
 */
@JvmName("toastExt")
fun Context.toast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) =
    toast(this, msg, duration, flag)

@JvmName("toastExt")
fun Context.toast(@StringRes msg: Int, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) =
    toast(this, msg, duration, flag)

@JvmName("toastExt")
fun Fragment.toast(msg: CharSequence, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) =
    toast(this, msg, duration, flag)

@JvmName("toastExt")
fun Fragment.toast(@StringRes msg: Int, duration: Int = Toast.LENGTH_SHORT, flag: Boolean = true) =
    toast(this, msg, duration, flag)

/**
 * estilo decides whether the back key can cancel the dialog. The title is passed as a resource id,
 * while the message is resolved to a string first.
 */
fun progressDialog(context: Context, @StringRes title: Int, @StringRes msj: Int, estilo: Boolean): ProgressDialog {
    val dialog = ProgressDialog(context)
    dialog.setTitle(title)
    dialog.setMessage(context.getString(msj))
    dialog.setCancelable(estilo)
    return dialog
}

fun progressDialog(activity: Activity, @StringRes title: Int, @StringRes msj: Int, cancel: Boolean): ProgressDialog =
    progressDialog(context = activity, title = title, msj = msj, estilo = cancel)

/**
 * requireContext throws IllegalStateException when the fragment is not attached, unlike the
 * fragment variants of toast and alertDialog.
 */
fun progressDialog(fragment: Fragment, @StringRes title: Int, @StringRes msj: Int, cancel: Boolean): ProgressDialog =
    progressDialog(context = fragment.requireContext(), title = title, msj = msj, estilo = cancel)

@JvmName("progressDialogExt")
fun Fragment.progressDialog(@StringRes title: Int, @StringRes msj: Int, cancel: Boolean): ProgressDialog =
    progressDialog(this, title, msj, cancel)

/**
 * The positive button has no listener, so pressing it only dismisses the dialog.
 */
fun alertDialog(activity: Context, @StringRes title: Int, @StringRes mensaje: Int): AlertDialog? =
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(mensaje)
        .setPositiveButton(R.string.com_exit_accpeto, null)
        .create()

// Null when the fragment is no longer attached.
fun alertDialog(fragment: Fragment, @StringRes title: Int, @StringRes mensaje: Int): AlertDialog? =
    fragment.context?.let { alertDialog(it, title, mensaje) }

@JvmName("alertDialogExt")
fun Fragment.alertDialog(@StringRes title: Int, @StringRes mensaje: Int): AlertDialog? =
    alertDialog(this, title, mensaje)

// Asks before leaving a form: Aceptar finishes the activity, Cancelar keeps it open.
fun adWarningOut(activity: Activity, title: String, message: String) {
    // The message is parsed as HTML. The icon is looked up by drawable name at run time, so
    // renaming that drawable is not caught when compiling.
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(Html.fromHtml(message))
        .setIcon(activity.resources.getIdentifier("ic_warning_green_24dp", "drawable", activity.packageName))
        .setNegativeButton(R.string.com_exit_cancelo, null)
        .setPositiveButton(R.string.com_exit_accpeto) { _, _ -> activity.finish() }
        .show()
}
