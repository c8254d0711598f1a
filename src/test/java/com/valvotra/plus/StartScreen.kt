package com.valvotra.plus

import android.content.Intent
import com.valvotra.plus.ui.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: Robolectric as the host creates the App, then the launcher activity, against the
 * backend stand-in on loopback, and prints what the first screen shows.
 * Run with: mvn -B -q -DskipTests test-compile exec:java
 */
@RunWith(RobolectricTestRunner::class)
class StartScreen {
    @Test
    fun show() {
        // Touching the backend starts it and sets the base URL before the App and the launcher are
        // created.
        Host.backend
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A user who is not signed in is sent on: show the screen that was opened.
        val next: Intent? = shadowOf(launcher).nextStartedActivity
        // When the launcher forwards, the target is built from that same intent, so its extras
        // reach the screen.
        val screen = if (next == null) launcher
        else Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
        println("First screen: ${screen.javaClass.simpleName}")
        Host.visibleTexts(screen).forEach { println("  $it") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // This has to be set before runClasses, since Robolectric reads it when the runner
            // sets up.
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            val result = JUnitCore.runClasses(StartScreen::class.java)
            result.failures.forEach { println(it.trace) }
            // The exit code carries the test outcome to the build.
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
