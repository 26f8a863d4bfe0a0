package com.ixvilor.bienestar_frijol

import android.Manifest
import android.os.Looper
import com.ixvilor.bienestar_frijol.DB.AppDataBase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Polls an assertion, running the main looper, while a background write or an HTTP call completes. */
fun eventually(check: () -> Unit) {
    val end = System.currentTimeMillis() + 5000
    while (true) try { shadowOf(Looper.getMainLooper()).idle(); check(); return } catch (e: AssertionError) {
        if (System.currentTimeMillis() > end) throw e; Thread.sleep(20)
    }
}

/** Closes the app's database singleton so the next test opens its own file. */
fun closeDataBase() {
    val field = AppDataBase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
    (field.get(null) as AppDataBase?)?.close()
    field.set(null, null)
}

/** Calls one of the stub server's test endpoints (/__reset, /__received) and returns its body. */
fun stub(path: String, method: String = "GET"): String {
    val base = System.getProperty("bienestar.base_url")!!.substringBefore("/subdomains")
    val c = URL(base + path).openConnection() as HttpURLConnection
    c.requestMethod = method
    return c.inputStream.bufferedReader().readText()
}

/** The location permissions the app asks for at start, granted as a user would. */
fun grantLocationPermission() = shadowOf(RuntimeEnvironment.getApplication())
    .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
