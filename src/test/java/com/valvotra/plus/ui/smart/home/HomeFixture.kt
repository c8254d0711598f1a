/*
 * Sets up a signed-in state for the home tests. It resets the backend held by Host, adds and signs
 * in an account, writes the session into the key-value store, and lists two products on the
 * server. Tests then open screens, use waitFor to drive the main looper until a condition holds,
 * and use texts to read what a view shows.
 */
package com.valvotra.plus.ui.smart.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvotra.backend.BackendStandIn
import com.valvotra.backend.homeRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A signed-in account with the two products on the server; shared by the home, furniture and space tests. */
object HomeFixture {
    val backend get() = Host.backend

    /**
     * Must run before any screen opens. The reset and the clearing of homeRoutes.furnitures drop
     * whatever earlier tests left, since both outlive a single test. The two products differ in
     * shared_type: one is PERSONAL, the other GROUP.
     */
    fun signedIn(mobile: String = "13800138000", name: String = "Ann"): BackendStandIn.Account {
        backend.reset()
        homeRoutes.furnitures.clear()
        val account = backend.addAccount(mobile, "x", name)
        // signIn's result must hold a session map with a string token; any other shape fails these
        // casts.
        val session = backend.signIn(account)["session"] as Map<*, *>
        store.encode("KV_LOGIN_TOKEN", session["token"] as String)
        store.encode("KV_LOGIN_STATUS", true)
        store.encode("KV_LOGIN_AID", account.userId)
        store.encode("KV_LOGIN_NAME", name)
        store.encode("KV_LOGIN_PHONE", mobile)
        backend.products.add(product("DEMC2826", "总裁桌", "PERSONAL"))
        backend.products.add(product("DLGW0001", "智能工位", "GROUP"))
        return account
    }

    /**
     * Builds a product map; minVersion lands in extra_properties as android_min_version, next to
     * shared_type.
     */
    fun product(id: String, alias: String, shared: String, minVersion: String = "0") = mapOf<String, Any>(
        "product_id" to id, "alias" to alias, "name" to alias, "category" to "desk", "description" to alias,
        "icon" to "https://img.example/$id.png", "photo" to "https://img.example/$id-photo.png", "sharable" to true,
        "extra_properties" to mapOf("android_min_version" to minVersion, "shared_type" to shared)
    )

    /** Runs the main looper, moving its clock on so that layout passes and posted work run, until [done] holds. */
    fun waitFor(timeoutMs: Long = 10_000, state: () -> String = { "" }, done: () -> Boolean) {
        // The deadline is wall-clock time, so it also counts the real sleeps below.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out " + state() }
            // Each round moves the looper clock 20 ms and sleeps 20 ms of real time, so work
            // posted from other threads can arrive. state is only evaluated for the message once
            // the deadline has passed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // One more step after done holds runs any work the last round posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** The visible texts under a view, in layout order. */
    fun texts(v: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // A GONE or INVISIBLE view skips its whole subtree; blank texts are left out.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }
}
