/*
 * Formats Calendar and Date values as timestamps, dates and times with fixed ASCII patterns, and
 * as full dates and weekday names in Spanish.
 */
package com.ixvilor.bienestar_frijol.Util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

// Stored and sent dates use ASCII digits whatever the device locale; display dates are in Spanish.
private fun formato(patron: String, d: Date): String = SimpleDateFormat(patron, Locale.US).format(d)
private val es = Locale("es")

fun fechaHoraSiemple(c: Calendar): String = formato("yyyy-MM-dd HH:mm:ss", c.time)

/**
 * The extension and the function above would compile to the same static method, so the extension
 * gets its own JVM name.
 */
@JvmName("fechaHoraSiempleExt")
fun Calendar.fechaHoraSiemple(): String = fechaHoraSiemple(this)

fun fechaHoraSimple(d: Date): String = formato("yyyy-MM-dd HH:mm:ss", d)

fun fechaSiemple(c: Calendar): String = formato("yyyy-MM-dd", c.time)

fun fechaCompleta(c: Calendar): String = SimpleDateFormat("d 'de' MMMM 'de' yyyy", es).format(c.time)

@JvmName("fechaCompletaExt")
fun Calendar.fechaCompleta(): String = fechaCompleta(this)

fun sumarRestarDiasFecha(c: Calendar, dias: Int): String {
    // The method works on a clone, so the caller's Calendar is unchanged. A negative dias counts
    // back, and Calendar.add carries across month and year ends.
    val cal = c.clone() as Calendar
    cal.add(Calendar.DAY_OF_YEAR, dias)
    return fechaSiemple(cal)
}

fun nombreDiaActual(c: Calendar): String = SimpleDateFormat("EEEE", es).format(c.time)

fun HoraMinSiemple(c: Calendar): String = formato("HH:mm", c.time)

fun HoraSiemple(c: Calendar): String = formato("HH:mm:ss", c.time)
