package com.tuya.smart.rnplugin

import android.os.Looper
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.CatalystInstanceImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the React Native host with the given plug-in packages, as a panel does, and reads what reached JS. */
class RNHostFixture(vararg packages: ReactPackage) {
    /**
     * Packages must be added before build; the background start creates the context that context
     * and module read.
     */
    val manager: ReactInstanceManager = ReactInstanceManager.builder()
        .setApplication(RuntimeEnvironment.getApplication())
        .setBundleAssetName("index.android.bundle")
        .apply { packages.forEach { addPackage(it) } }
        .build()
        .also { it.createReactContextInBackground() }

    /**
     * The context is null until the background start finishes, and the cast then throws.
     */
    val context get() = manager.currentReactContext as ReactApplicationContext
    private val bridge get() = context.catalystInstance as CatalystInstanceImpl

    /**
     * Unchecked: a wrong T fails where the caller uses the value, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> module(name: String): T = bridge.getNativeModule(name) as T

    /** The device events emitted to JS under [event], as maps. */
    fun events(event: String): List<Map<String, Any?>> = bridge.jsCalls
        .filter { it.method == "emit" && it.args[0] == event }
        .map { (it.args[1] as ReadableMap).toHashMap() }

    /** Runs the main looper until [done] holds (network work runs on OkHttp's threads). */
    fun await(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // A wall-clock deadline, because the awaited work runs on other threads; the check throws
        // "timed out" once it passes.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives those threads time between looper idles.
            Thread.sleep(20)
        }
    }
}
