package com.valvotra.plus.ui.tuya

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.location.AMapLocationClient
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.valvotra.backend.deviceRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The signed-in app user, the smart-home cloud and the backend's device links, fresh for each test. */
object SmartHomeFixture {
    const val PHONE = "13800138000"
    /**
     * A getter, so every read goes to Host.backend at call time.
     */
    val backend get() = Host.backend

    /** Signs the app in as PHONE (tokens stored as the login screen stores them) and clears the smart-home cloud. */
    fun signedIn() {
        // The backend, links, cloud, unserved routes and location fix are shared by all tests and
        // start empty here.
        backend.reset()
        deviceRoutes.reset()
        TuyaCloudStandIn.reset()
        UrlRouter.UNSERVED.clear()
        AMapLocationClient.hostFix = null
        // The session token and account id go under the keys that count as signed in.
        val account = backend.addAccount(PHONE, "x", "Ann")
        val session = backend.signIn(account)["session"] as Map<*, *>
        store.encode("KV_LOGIN_TOKEN", session["token"] as String)
        store.encode("KV_LOGIN_AID", account.userId)
        store.encode("KV_LOGIN_STATUS", true)
        store.encode("KV_LOGIN_PHONE", PHONE)
    }

    /** Runs the main looper with the clock moving (layout passes, click throttles) until [done] holds. */
    fun settle(timeoutMs: Long = 10_000, done: () -> Boolean = { true }) {
        // The deadline is in nanoseconds: the default 10_000 ms is 10_000_000_000 ns.
        val end = System.nanoTime() + timeoutMs * 1_000_000
        do {
            // Each pass moves the looper clock 300 ms, so delayed posts and throttles run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            if (done()) break
            check(System.nanoTime() < end) { "timed out" }
            // A real pause lets work on other threads post its results.
            Thread.sleep(20)
        } while (true)
        // After done holds, a further 900 ms runs the work that was posted behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
    }

    /**
     * Depth first, each parent before its children, and the root included.
     */
    fun views(root: View): List<View> {
        val out = mutableListOf<View>()
        fun walk(v: View) {
            out.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The shown views whose text is [text]. */
    fun shown(activity: Activity, text: String): List<View> = views(activity.window.decorView)
        .filter { it is TextView && it.text?.toString() == text && it.isShown }

    /**
     * Empty texts are dropped.
     */
    fun shownTexts(activity: Activity): List<String> = views(activity.window.decorView)
        .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }
}
