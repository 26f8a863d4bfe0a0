package com.ixvilor.bienestar_frijol.Util

import java.util.Locale

// Locale.US keeps the dot as decimal separator, so the result can be read back with toFloat().
fun Double.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

fun Float.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

@JvmName("formatValue")
fun format(value: Float, digits: Int): String = value.format(digits)

@JvmName("formatValue")
fun format(value: Double, digits: Int): String = value.format(digits)
