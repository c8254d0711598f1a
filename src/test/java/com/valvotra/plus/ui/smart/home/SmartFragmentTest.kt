/*
 * Drives the home tab of MainActivity against the backend held by Host. Each space becomes a tab
 * with one page fragment, and pages fill their rows from the Room product cache. Banners, rows and
 * footers start activities, a detail result reloads the tab, and the privacy version either
 * withdraws or keeps acceptance. Scanned codes open the add screen or show an error. Each test
 * signs in through HomeFixture and sets server data first, then calls openHome, which fills the
 * lateinit fields the helpers read.
 */
package com.valvotra.plus.ui.smart.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.hmsscankit.ScanKitActivity
import com.huawei.hms.ml.scan.HmsScan
import com.valvotra.backend.homeRoutes
import com.valvotra.common.util2.store
import com.valvotra.plus.binding.FragmentSmartBinding
import com.valvotra.plus.db.ProductDao
import com.valvotra.plus.model.DecodeQrCodeData
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.SharedViewModel
import com.valvotra.plus.ui.furniture.FurnitureAddActivity
import com.valvotra.plus.ui.login.WebActivity
import com.valvotra.plus.ui.smart.DrawableBannerAdapter
import com.valvotra.plus.ui.smart.HomeFurnitureFragment
import com.valvotra.plus.ui.smart.SmartFragment
import com.valvotra.plus.ui.smart.SpaceDeviceActivity
import com.valvotra.plus.ui.smart.executive.ExecutiveTableNewActivity
import com.valvotra.plus.ui.smart.station.StationActivity
import com.valvotra.plus.ui.smart.station.StationWorld.Companion.pull
import com.valvotra.plus.ui.smart.home.HomeFixture.backend
import com.valvotra.plus.ui.smart.home.HomeFixture.texts
import com.valvotra.plus.ui.smart.home.HomeFixture.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A common phone screen (Robolectric's default is 470dp high). */
@Config(qualifiers = "w360dp-h780dp")
@RunWith(RobolectricTestRunner::class)
class SmartFragmentTest {

    /**
     * Set by openHome; any helper called before it throws for an uninitialized property.
     */
    private lateinit var main: MainActivity
    private lateinit var smart: SmartFragment
    private lateinit var b: FragmentSmartBinding

    /** Ann with an office holding a desk and a meeting room holding a station. */
    private fun annWithTwoSpaces() {
        val ann = HomeFixture.signedIn()
        // addSpace returns the space as a map. The desk product is placed under the office's
        // space_id and the GROUP station product under the meeting room's.
        val office = homeRoutes.addSpace(ann, "办公室")
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office["space_id"] as String)
        val meeting = homeRoutes.addSpace(ann, "会议室")
        homeRoutes.addFurniture("F200", "DLGW0001", "工位A", ann, meeting["space_id"] as String)
    }

    private fun openHome() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is attached after setup returns, so the wait needs both the fragment and
        // its view before binding.
        waitFor { main.supportFragmentManager.fragments.any { it is SmartFragment && it.view != null } }
        smart = main.supportFragmentManager.fragments.first { it is SmartFragment } as SmartFragment
        b = FragmentSmartBinding.bind(smart.requireView())
    }

    /**
     * Used only as the timeout message of waitFor. It lists sizes, visibility, child fragments and
     * the backend's request paths.
     */
    private fun state() = "adapter=${b.vpSmartCategory.adapter?.itemCount} vp=${b.vpSmartCategory.width}x${b.vpSmartCategory.height} " +
        "vis=${b.vpSmartCategory.visibility} root=${smart.requireView().width}x${smart.requireView().height} " +
        "line=${b.viewLine.bottom} banner=${b.banner.height} refresh=${b.refreshLayout.height} tab=${b.tabIndicator.height} lr=${b.vpSmartCategory.isLayoutRequested} children=${smart.childFragmentManager.fragments} " +
        "requests=${backend.requests.map { it.path }}"

    /**
     * Sorting by space id makes pages()[0] and pages()[1] name the same space on every call,
     * whatever order the child fragment manager keeps.
     */
    private fun pages() = smart.childFragmentManager.fragments.filterIsInstance<HomeFurnitureFragment>()
        .sortedBy { it.requireArguments().getString("key_space_id") }

    /**
     * Takes a page, so calls with strings still reach Kotlin's own listOf. A page's root is either
     * the list itself or holds one with id recyclerView.
     */
    private fun listOf(page: HomeFurnitureFragment) = page.requireView().let {
        it as? RecyclerView ?: it.findViewById<RecyclerView>(com.valvotra.plus.R.id.recyclerView)
    }

    /** The rows of a page once the products from the cache are filled in. */
    private fun rowsOf(page: HomeFurnitureFragment): RecyclerView {
        val list = listOf(page)
        // Needs two children, a furniture row and the footer, and the first row must already show
        // text.
        waitFor { list.childCount >= 2 && texts(list.getChildAt(0)).isNotEmpty() }
        return list
    }

    @Test
    fun homeTabShowsBannerAndOneTabPerSpaceWithItsFurnitureFromTheProductCache() {
        annWithTwoSpaces()
        // Set before openHome so that the first banner fetch sees it.
        backend.banners["home"] = mutableListOf(
            mapOf("click_url" to "https://news.example/a", "description" to "新品", "img_url" to "https://img.example/a.png", "seq" to 1)
        )
        openHome()
        waitFor(state = ::state) { b.vpSmartCategory.adapter?.itemCount == 2 && pages().size == 2 }
        assertEquals(View.GONE, b.tvEmpty.visibility)
        assertEquals(View.VISIBLE, b.vpSmartCategory.visibility)
        assertTrue(texts(b.tabIndicator).containsAll(listOf("办公室", "会议室")))
        // Products fetched by the tab are in the Room cache, and the rows show their aliases.
        val dao = GlobalContext.get().get<ProductDao>()
        // findById is a suspend call, so runBlocking runs it inside the wait.
        waitFor { runBlocking { dao.findById("DLGW0001") } != null }
        // A page fills its rows from the cache only; one that asked before the cache was filled stays unfilled,
        // so the person pulls to refresh, which builds the pages again.
        val first = pages()
        pull(b.refreshLayout)
        // Only when none of the pages comes from the first set have all of them been rebuilt.
        waitFor(state = ::state) { pages().size == 2 && pages().none { it in first } }
        val office = rowsOf(pages()[0])
        waitFor { texts(office).contains("总裁桌") }
        assertTrue(texts(office).toString(), texts(office).contains("总裁桌一号"))
        // The banner shows the server's banner: a tap opens its link.
        waitFor { b.banner.adapter !is DrawableBannerAdapter && (b.banner.viewPager2.getChildAt(0) as RecyclerView).childCount > 0 }
        (b.banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        // nextStartedActivity takes the intent off Robolectric's queue, so each started activity
        // is read only once.
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("https://news.example/a", web.getStringExtra("key_web_url"))
    }

    @Test
    fun accountWithoutFurnitureShowsTheEmptyView() {
        HomeFixture.signedIn()
        openHome()
        // The furniture request must go out first; only then does the end of refreshing mean the
        // views have settled.
        waitFor { backend.requests.any { it.path!!.endsWith("furniture/user/furnitures") } }
        waitFor { b.refreshLayout.isRefreshing.not() }
        assertEquals(View.VISIBLE, b.tvEmpty.visibility)
        assertEquals(View.GONE, b.vpSmartCategory.visibility)
        assertEquals(View.GONE, b.tabIndicator.visibility)
    }

    @Test
    fun tappingFurnitureOpensItsScreenAndTheFooterOpensTheSpaceDevices() {
        annWithTwoSpaces()
        openHome()
        waitFor(state = ::state) { pages().size == 2 }
        val desk = rowsOf(pages()[0])
        desk.getChildAt(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ExecutiveTableNewActivity::class.java.name, opened.component!!.className)
        // The desk screen receives the furniture id under device_id, together with its product id.
        assertEquals("F100", opened.getStringExtra("device_id"))
        assertEquals("DEMC2826", opened.getStringExtra("product_id"))
        val station = rowsOf(pages()[1])
        station.getChildAt(0).performClick()
        assertEquals(StationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The footer (inside the list's footer holder): the space's owner and furniture ids.
        (desk.getChildAt(desk.childCount - 1) as android.view.ViewGroup).getChildAt(0).performClick()
        val devices = shadowOf(main).nextStartedActivity
        assertEquals(SpaceDeviceActivity::class.java.name, devices.component!!.className)
        // The mobile is HomeFixture.signedIn's default. Only F100 is listed because F200 sits in
        // the other space.
        assertEquals("13800138000", devices.getStringExtra("key_user_mobile"))
        assertEquals(arrayListOf("F100"), devices.getStringArrayListExtra("key_furniture_ids"))
    }

    @Test
    fun aDetailScreenAskingForRefreshReloadsTheHomeTab() {
        val ann = HomeFixture.signedIn()
        val office = homeRoutes.addSpace(ann, "办公室")
        homeRoutes.addFurniture("F100", "DEMC2826", "总裁桌一号", ann, office["space_id"] as String)
        openHome()
        waitFor { pages().size == 1 }
        rowsOf(pages()[0]).getChildAt(0).performClick()
        val detail = shadowOf(main).nextStartedActivity
        // Added after the detail screen opened, so only a reload of the tab can bring the tab
        // count to 2.
        homeRoutes.addSpace(ann, "休息室")
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, Intent().putExtra("key_is_need_refresh", true))
        waitFor { b.vpSmartCategory.adapter?.itemCount == 2 }
        // The shared refreshHome flag reads false again once the reload has run.
        assertFalse(ViewModelProvider(main).get(SharedViewModel::class.java).refreshHome.value!!)
    }

    @Test
    fun aNewerPrivacyVersionWithdrawsTheAcceptanceButAFirstOneDoesNot() {
        HomeFixture.signedIn()
        // The server holds version 3. With 2 stored, acceptance is withdrawn; in the second run a
        // stored 0 leaves it in place. Both runs wait for the store to reach 3.
        backend.privacyVersions.add(mapOf("id" to "p3", "key" to "privacy", "version" to 3))
        store.encode("KV_PRIVACY_VERSION", 2)
        store.encode("KV_ACCEPT_PRIVACY", true)
        openHome()
        waitFor { store.decodeInt("KV_PRIVACY_VERSION", 0) == 3 }
        assertFalse(store.decodeBool("KV_ACCEPT_PRIVACY", true))
        // Nothing stored yet: the acceptance stays.
        main.finish()
        store.encode("KV_PRIVACY_VERSION", 0)
        store.encode("KV_ACCEPT_PRIVACY", true)
        openHome()
        waitFor { store.decodeInt("KV_PRIVACY_VERSION", 0) == 3 }
        assertTrue(store.decodeBool("KV_ACCEPT_PRIVACY", false))
    }

    private fun scan(text: String) {
        shadowOf(main.application).grantPermissions(
            android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
        b.tvAdd.performClick()
        val scanner = shadowOf(main).nextStartedActivity
        assertEquals(ScanKitActivity::class.java.name, scanner.component!!.className)
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan(text, 1)))
        // The condition holds at once, so this call only runs waitFor's final 20 ms looper step,
        // which lets the scan result be handled.
        waitFor { true }
    }

    @Test
    fun scanningAFurnitureCodeOpensTheAddScreen() {
        HomeFixture.signedIn()
        openHome()
        // A QRCODE_PLUS_SN code carrying both ids is accepted, and its device_id comes back as the
        // parcel's furniture_id.
        scan("""{"type":"QRCODE_PLUS_SN","data":{"product_id":"DEMC2826","device_id":"F100"}}""")
        val add = shadowOf(main).nextStartedActivity
        assertEquals(FurnitureAddActivity::class.java.name, add.component!!.className)
        val code = add.getParcelableExtra<DecodeQrCodeData>("KV_SCAN_QRCODE")!!
        assertEquals("F100", code.furniture_id)
        assertEquals("DEMC2826", code.product_id)
    }

    @Test
    fun aCodeThatIsNoFurnitureCodeShowsTheErrorAndOpensNothing() {
        HomeFixture.signedIn()
        openHome()
        val error = main.getString(com.valvotra.plus.R.string.error_qr_code)
        // Three refused inputs: text that is not JSON, a different type, and an empty device_id.
        for (text in listOf(
            "not json",
            """{"type":"OTHER","data":{"product_id":"DEMC2826","device_id":"F100"}}""",
            """{"type":"QRCODE_PLUS_SN","data":{"product_id":"DEMC2826","device_id":""}}"""
        )) {
            // Toasts are cleared for each input so that each round's check starts empty.
            ShadowToast.reset()
            Thread.sleep(850) // the scan button takes one tap in 800 ms
            scan(text)
            // Another request's late toast may come after it, so any toast shown counts.
            assertTrue(text, ShadowToast.showedToast(error))
            // A refused code starts nothing, so the queue is empty.
            assertEquals(null, shadowOf(main).nextStartedActivity)
        }
    }
}
