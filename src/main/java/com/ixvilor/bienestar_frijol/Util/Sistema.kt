/*
 * Small Android helpers for network state, the soft keyboard and inflating layouts into a
 * ViewGroup.
 */
package com.ixvilor.bienestar_frijol.Util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

fun isOnlineNet(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // activeNetworkInfo is null when there is no network, and comparing with == true turns that
    // null into false.
    return cm.activeNetworkInfo?.isConnected == true
}

fun isOnlineNet(fragment: Fragment): Boolean = fragment.context?.let { isOnlineNet(it) } ?: false

fun hideKeyboard(activity: Activity) {
    // A throwaway View stands in when nothing has focus, so the call never runs on a null view.
    val view = activity.currentFocus ?: View(activity)
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)
