package com.valvotra.plus

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.valvotra.backend.BackendStandIn
import org.robolectric.shadows.ShadowLooper

/** The backend stand-in on loopback, shared by the tests and the start, and what the app's config reads. */
object Host {
    val backend: BackendStandIn by lazy {
        BackendStandIn().start().also { System.setProperty("valvotra.baseUrl", it.baseUrl) }
    }

    /** Runs the main looper until [done] holds; the app's calls run on IO threads meanwhile. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** The texts a person sees on the screen: labels, field hints, buttons, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                val t = if (v is EditText && v.text.isEmpty()) v.hint?.toString() else v.text?.toString()
                if (!t.isNullOrBlank()) out.add(t)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
