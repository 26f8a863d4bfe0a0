/*
 * Starts the app the way a launcher does, building whichever activity class the package's launch
 * intent names, and prints the application class, the activity and the visible text of its view
 * tree. It asserts nothing and only reports what the first screen shows.
 */
package com.ixvilor.bienestar_frijol

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start in its host: the manifest's application and launcher activity, reporting the screen shown. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        println("Started ${app.javaClass.name}; screen: ${activity.javaClass.simpleName}")
        fun report(v: View) {
            // A view that isn't VISIBLE is skipped together with all of its children.
            if (v.visibility != View.VISIBLE) return
            // A TextView with empty text prints its hint instead, or an empty string when it has
            // no hint.
            if (v is TextView) println("  ${v.javaClass.simpleName}: ${v.text.ifEmpty { v.hint ?: "" }}")
            if (v is ViewGroup) for (i in 0 until v.childCount) report(v.getChildAt(i))
        }
        report(activity.window.decorView)
    }
}
