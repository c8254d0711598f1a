package com.valvotra.plus.ui.smart.executive

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvotra.backend.BackendStandIn
import com.valvotra.backend.DeskRoutes
import com.valvotra.backend.deskRoutes
import com.valvotra.backend.homeRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A signed-in owner with one executive desk on the server (furniture record + desk state). */
object DeskFixture {
    /**
     * One id names both the furniture record and the desk state, so screens reach both with the
     * same extra.
     */
    const val DESK = "D100"
    const val PRODUCT = "DEMC2826"
    val backend get() = Host.backend

    /**
     * Returns the account and the desk added with the given lock ids. guideSeen is stored under
     * the guide key so a test can choose whether the first-use guide counts as seen.
     */
    fun signedInWithDesk(vararg lockIds: String, guideSeen: Boolean = true): Pair<BackendStandIn.Account, DeskRoutes.Desk> {
        // All three resets come first, so each call starts from empty server records whatever an
        // earlier test left behind.
        backend.reset()
        homeRoutes.furnitures.clear()
        deskRoutes.reset()
        val account = backend.addAccount("13800138000", "x", "Ann")
        // The sign-in answer nests the token inside its session map; that token is what the
        // store's login key gets.
        val session = backend.signIn(account)["session"] as Map<*, *>
        store.encode("KV_LOGIN_TOKEN", session["token"] as String)
        store.encode("KV_LOGIN_STATUS", true)
        store.encode("KV_LOGIN_AID", account.userId)
        store.encode("KV_LOGIN_PHONE", "13800138000")
        store.encode("KV_HAS_SHOW_TABLE_GUIDE", guideSeen)
        backend.products.add(mapOf<String, Any>(
            "product_id" to PRODUCT, "alias" to "总裁桌", "name" to "总裁桌", "category" to "desk", "description" to "",
            "icon" to "", "photo" to "", "sharable" to true, "extra_properties" to mapOf("shared_type" to "PERSONAL")
        ))
        // The id of the new space becomes the room the desk furniture is added to.
        val office = homeRoutes.addSpace(account, "办公室")["space_id"] as String
        homeRoutes.addFurniture(DESK, PRODUCT, "总裁桌一号", account, office)
        return account to deskRoutes.addDesk(DESK, *lockIds)
    }

    /** Starts a screen with extras as its caller does, and returns it set up. */
    fun <T : Activity> open(cls: Class<T>, vararg extras: Pair<String, String?>): T {
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls)
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper with its clock moving, so posted work, animations and layout run, until [done]. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        // The deadline is wall-clock time. Each pass moves the looper's clock 20 ms and sleeps 20
        // ms of real time, so both posted work and background answers can make progress.
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        // One more idle after the condition holds, so work posted by the last step runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Lets [ms] of real time pass while the main looper runs (answers arrive, animations end). */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        // The condition only becomes true after ms has passed; the extra 5 s keeps the timeout
        // from firing first. For example, settle(300) waits about 300 ms under a 5300 ms limit.
        waitFor(ms + 5_000) { System.currentTimeMillis() >= end }
    }

    /**
     * Returns the root laid out by setContentView, which is the view the binding classes bind to.
     */
    fun content(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

    /**
     * Collects non-blank text depth first. A view that is not VISIBLE returns before its children
     * are visited, so both invisible and gone subtrees are left out.
     */
    fun texts(v: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && !v.text.isNullOrBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(v)
        return out
    }

    /**
     * nextStartedActivity takes the intent off the queue, so a second call sees the next one, or
     * null.
     */
    fun startedFrom(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
