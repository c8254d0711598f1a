/*
 * Sets up a fresh backend state for each station test. It resets the shared backend, station
 * routes and group routes, then signs in an account named Ann and writes its token into the store.
 * Next it creates a group whose leader is a second account and adds Ann as a member with the given
 * role. Last, it registers furniture that is shared to the group, with a workspace holding
 * cubicles A01, A02 and the fixed F01. Because the backend and routes are shared objects,
 * constructing a StationWorld wipes whatever an earlier one built. The helpers add bookings
 * relative to now in seconds, open the station home and wait until its loading settles, and track
 * homes so closeScreens can destroy them.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valvotra.backend.BackendStandIn
import com.valvotra.backend.GroupRoutes
import com.valvotra.backend.StationRoutes
import com.valvotra.backend.groupRoutes
import com.valvotra.backend.homeRoutes
import com.valvotra.backend.stationRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.Host
import com.valvotra.plus.binding.PageDetailBinding
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** A signed-in member of a group whose smart station (furniture) has a workspace with cubicles. */
class StationWorld(role: String = "MEMBER") {
    /**
     * The backend held by Host, shared by every test in the process.
     */
    val backend: BackendStandIn = Host.backend
    val routes: StationRoutes
    val account: BackendStandIn.Account
    val groupId: String
    val member: GroupRoutes.GroupMember
    val furnitureId: String
    val workspace: StationRoutes.Workspace

    init {
        // Resetting before anything is added keeps accounts, groups and bookings from earlier
        // tests out of this one.
        backend.reset()
        routes = stationRoutes
        routes.reset()
        groupRoutes.reset()
        // The suffix 1000 + (random × 8999) truncated lies in 1000..9998, so each setup gets a
        // different 11-digit mobile number most of the time.
        account = backend.addAccount("1380013" + (1000 + (Math.random() * 8999).toInt()), "x", "Ann")
        val session = backend.signIn(account)["session"] as Map<*, *>
        // Every store key is cleared first, so login values or member keys from an earlier test
        // cannot survive into this one.
        store.removeValuesForKeys(store.allKeys())
        store.encode("KV_LOGIN_TOKEN", session["token"] as String)
        store.encode("KV_LOGIN_STATUS", true)
        store.encode("KV_LOGIN_AID", account.userId)
        // The group's leader is a separate account, so the signed-in member's role comes only from
        // addMember below.
        val group = groupRoutes.addGroup("研发部", backend.addAccount("1370013" + (1000 + (Math.random() * 8999).toInt()), "x", "主管"))
        groupId = group.groupId
        member = groupRoutes.addMember(group, account.name, account.mobile, role)
        furnitureId = backend.nextId("fu")
        homeRoutes.addFurniture(furnitureId, PRODUCT, "三楼工位", owner = account)
        // This share entry links the furniture to the group; StationHomeTest removes it to test
        // furniture without a group.
        groupRoutes.shares[furnitureId] = groupId
        workspace = routes.addWorkspace(furnitureId, PRODUCT, groupId, slogan = "专注")
        routes.addCubicle(workspace.workspaceId, "A01")
        routes.addCubicle(workspace.workspaceId, "A02")
        // F01 is the one FIXED cubicle; the card tests attach a member card to it.
        routes.addCubicle(workspace.workspaceId, "F01", type = "FIXED")
        // What the station home stores once it knows the member (screens opened on their own read it).
        store.encode("key_member_id", member.memberId)
        store.encode("key_member_name", member.name)
    }

    /** Another member of the same group. */
    fun colleague(name: String = "Bob"): GroupRoutes.GroupMember =
        groupRoutes.addMember(groupRoutes.groups[groupId]!!, name, backend.addAccount("1390000" + (1000 + (Math.random() * 8999).toInt()), "x", name).mobile)

    /**
     * Times are in seconds: the start is now + startInMinutes × 60 and the end is now +
     * (startInMinutes + lengthMinutes) × 60. A start of -20 with the default length begins 20
     * minutes ago and ends 40 minutes ahead.
     */
    fun book(cubicle: String, startInMinutes: Long, lengthMinutes: Long = 60, by: GroupRoutes.GroupMember = member) =
        now().let { routes.addBooking(workspace.workspaceId, cubicle, by, it + startInMinutes * 60, it + (startInMinutes + lengthMinutes) * 60) }

    /**
     * device_id and product_id are the extras the station home reads; without device_id it
     * finishes at once.
     */
    fun stationIntent() = Intent(org.robolectric.RuntimeEnvironment.getApplication(), StationActivity::class.java)
        .putExtra("device_id", furnitureId).putExtra("product_id", PRODUCT)

    /** The station home, loaded to the end of its chain. */
    fun openHome(): ActivityController<StationActivity> {
        // Only requests made after this point count, so a latest-booking request from an earlier
        // home does not end the wait.
        val before = backend.requests.size
        val controller = track(Robolectric.buildActivity(StationActivity::class.java, stationIntent()).setup())
        // The home is ready when its workspace is set, it has asked for the latest booking, and no
        // new request has appeared during a short pause.
        waitFor { controller.get().workSpace != null &&
            backend.requests.drop(before).any { it.path!!.contains("/booking/booker/latest") } && requestsSettled() }
        return controller
    }

    /** Host.waitFor that tells, when it times out, what the app asked and what it last showed. */
    fun waitFor(done: () -> Boolean) = try {
        Host.waitFor(done = done)
    } catch (e: IllegalStateException) {
        throw AssertionError("timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() +
            "; requests: " + backend.requests.map { "${it.method} ${it.path}" })
    }

    /**
     * Settled means the request count did not change across a 150 ms pause and one run of the main
     * looper; openHome's wait calls this repeatedly until that holds.
     */
    fun requestsSettled(): Boolean {
        val n = backend.requests.size
        Thread.sleep(150)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        return n == backend.requests.size
    }

    companion object {
        const val PRODUCT = "DLGW0001"
        /**
         * Kept in the companion, so it outlives each StationWorld and holds every station home
         * opened since the last closeScreens.
         */
        private val opened = mutableListOf<ActivityController<StationActivity>>()

        /** Keeps [controller] to be destroyed after the test, so its minute poll does not run into later tests. */
        fun track(controller: ActivityController<StationActivity>) = controller.also { opened.add(it) }

        /** Destroys the station homes that the test opened (an @After of each station test class). */
        fun closeScreens() {
            // runCatching lets one controller fail to pause, stop or destroy without keeping the
            // others open; the list is cleared either way.
            opened.forEach { runCatching { it.pause().stop().destroy() } }
            opened.clear()
        }
        /**
         * Seconds since the epoch, the unit of every booking time in these tests.
         */
        fun now() = System.currentTimeMillis() / 1000

        /**
         * The first child of the content frame is the root of the layout the activity set.
         */
        fun content(activity: Activity): View = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

        fun home(activity: Activity) = PageDetailBinding.bind(content(activity))

        /**
         * Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh on it,
         * which requires the screen to have set a listener.
         */
        fun pull(layout: SwipeRefreshLayout) {
            val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            f.isAccessible = true
            (f.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }

        /** The view of the dialog fragment shown under [tag]. */
        fun dialog(activity: FragmentActivity, tag: String): View {
            // A dialog fragment can be found by tag before its view is created, so the wait is on
            // the view.
            Host.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
            return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        }

        /**
         * Collects, depth first and in child order, every view under root (root included) that is
         * an instance of type.
         */
        fun <T : View> find(root: View, type: Class<T>): List<T> {
            val out = mutableListOf<T>()
            fun walk(v: View) {
                if (type.isInstance(v)) out.add(type.cast(v)!!)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(root)
            return out
        }
    }
}
