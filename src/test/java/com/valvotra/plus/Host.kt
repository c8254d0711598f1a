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
    /**
     * Started once, on first use. The base URL property is set here, so Host.backend must be
     * touched before any activity is built.
     */
    val backend: BackendStandIn by lazy {
        BackendStandIn().start().also { System.setProperty("valvotra.baseUrl", it.baseUrl) }
    }

    /** Runs the main looper until [done] holds; the app's calls run on IO threads meanwhile. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The deadline is measured on the wall clock, because the answers come from other threads
        // while the looper is idled.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            // The sleep lets the IO threads progress between idles. Without it the loop spins and
            // starves them.
            Thread.sleep(20)
        }
        // A final idle runs whatever the last completed step posted, before the caller asserts.
        ShadowLooper.idleMainLooper()
    }

    /** The texts a person sees on the screen: labels, field hints, buttons, in layout order. */
    fun visibleTexts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView) {
                // An empty field shows its hint, so the hint is what a person reads.
                val t = if (v is EditText && v.text.isEmpty()) v.hint?.toString() else v.text?.toString()
                if (!t.isNullOrBlank()) out.add(t)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * The controls that the code listens to (a click listener) and a person can't use on a 1080×1920 screen:
     * shown but measuring 0 in a direction, or with no word (a text, a hint or, on an icon, a description).
     */
    fun unusableControls(activity: Activity): List<String> = unusableControls(activity.window.decorView)

    /** The same for a dialog's window ([root] its decor view). */
    fun unusableControls(root: View): List<String> {
        // Exact 1080×1920 specs give every view a size even without a real window. Without the
        // layout step, every width would read 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        // The search recurses into children, so a clickable row labelled by an inner TextView
        // still counts as having a word.
        fun word(v: View): Boolean = v.visibility == View.VISIBLE && (!v.contentDescription.isNullOrBlank() ||
            v is TextView && (!v.text.isNullOrBlank() || !v.hint.isNullOrBlank()) ||
            v is ViewGroup && (0 until v.childCount).any { word(v.getChildAt(it)) })
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v.hasOnClickListeners()) {
                // A view with no id is named by its class. An id with no resource entry falls back
                // to its number.
                val name = if (v.id == View.NO_ID) v.javaClass.simpleName
                    else runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString())
                if (v.width == 0 || v.height == 0) out.add("$name: no size")
                if (!word(v)) out.add("$name: no word")
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
