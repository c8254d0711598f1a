/*
 * Shows two tabs, a device list and a scene list, in a ViewPager2 linked to a TabLayout. initData
 * first sets the family service's current home to the stored login home id. initView then builds
 * the pager, the tab titles and an add button that is visible only on the second tab. Clicking
 * that button asks the scene business service to open its add-scene flow for that same stored
 * home.
 */
package com.valvotra.plus.ui.tuya

import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.util2.deCodeLong
import com.valvotra.plus.R
import com.valvotra.plus.binding.TabPagerBinding2
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService

class TuYaHomeActivity : BaseActivity() {
    /**
     * Inflates through the binding's static inflate method by reflection and sets it as the
     * content view, so the view is attached the first time viewBinding is used.
     */
    private val viewBinding by lazy {
        val binding = TabPagerBinding2::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as TabPagerBinding2
        setContentView(binding.root)
        binding
    }
    private val tabTitles = arrayListOf("设备", "智能")
    private var isDeviceTab = true
    /**
     * The two fragments are created once, and createFragment returns these same instances for
     * positions 0 and 1.
     */
    private val fragments = listOf<Fragment>(TuYaDeviceFragment(), TuYaSceneFragment())
    private fun addCurrentScene() {
        val homeId = deCodeLong("KV_TY_LOGIN_HOME_ID")
        val businessService =
            MicroContext.findServiceByInterface<ITuyaSceneBusinessService>(ITuyaSceneBusinessService::class.java.name)
        // Nothing opens if the scene service is not found or the stored home id is 0.
        if (businessService != null && homeId != 0L) {
            businessService.addScene(this, homeId, 0)
        }
    }

    private fun setHomeId(id: Long) {
        val familyService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
        familyService.currentHomeId = id
    }

    override fun getLayoutId(): Int = R.layout.activity_tuya_tab

    override fun initData() {
        setHomeId(deCodeLong("KV_TY_LOGIN_HOME_ID"))
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(viewBinding.toolbar)
            .statusBarDarkFont(false, 0.2F).init()
        viewBinding.toolbar.setNavigationOnClickListener { finish() }
        viewBinding.viewPager.apply {
            // Disable the over-scroll effect of the inner RecyclerView
            (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
            // Keeping as many offscreen pages as there are fragments keeps both tabs alive while
            // switching.
            offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(this@TuYaHomeActivity) {
                override fun getItemCount() = fragments.size

                override fun createFragment(position: Int) = fragments[position]
            }
        }
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewPager
        ) { tab, position -> tab.text = tabTitles[position] }.attach()
        viewBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 is the device tab, where the add button is hidden.
                isDeviceTab = tab.position == 0
                viewBinding.backImage.visibility = if (isDeviceTab) View.GONE else View.VISIBLE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The listener fires only on later tab changes, so the starting visibility is set here.
        viewBinding.backImage.visibility = if (isDeviceTab) View.GONE else View.VISIBLE
        val backImage = viewBinding.backImage
        backImage.setOnClickListener {
            // Ignore repeated clicks within 800 ms
            val currentTimeMillis = System.currentTimeMillis()
            // The tag holds the time of the last accepted click. For example, with clicks at 1000,
            // 1500 and 1900 ms, the click at 1500 is ignored (500 ≤ 800) and the click at 1900 is
            // accepted. A Checkable view skips this check.
            if (currentTimeMillis - backImage.getTagLong() > 800L || backImage is Checkable) {
                backImage.setTagLong(currentTimeMillis)
                addCurrentScene()
            }
        }
    }
}
