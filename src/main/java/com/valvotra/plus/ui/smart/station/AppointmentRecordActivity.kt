/*
 * Hosts two tabs of booking records, in progress and finished, inside a ViewPager2. The fragments
 * are built only when the intent carries a work space id. The toolbar's back arrow and the back
 * key both go through finishWithResult, which returns RESULT_OK with a refresh flag read from the
 * in-progress fragment. Activity results that reach this screen are passed on to each
 * UsingRecorderFragment.
 */
package com.valvotra.plus.ui.smart.station

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.plus.R
import com.valvotra.plus.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class AppointmentRecordActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_appointment_record

    private var workSpaceId: String? = null
    private var furnitureId: String? = null
    private val binding: TabPagerBinding by lazy {
        TabPagerBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * Titles are matched to pages by index, so their order must follow the fragments list: index 0
     * is in progress and index 1 is finished.
     */
    private val titles = arrayListOf("进行中", "已结束")
    private val viewModel: StatusViewModel by viewModel()
    private val fragments = ArrayList<Fragment>()

    private fun onBackClick(view: View?) {
        finishWithResult()
    }


    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = titles[position]
    }


    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        workSpaceId = intent.getStringExtra("key_work_space_id")
        furnitureId = intent.getStringExtra("key_furniture_id")
        workSpaceId?.let {
            fragments.add(UsingRecorderFragment.newInstance(it, furnitureId.toString()))
            fragments.add(FinishedRecorderFragment.newInstance(it))
        }

        val viewPager = binding.viewPager
        // The ViewPager2's first child is its inner RecyclerView. The safe cast just skips the
        // over-scroll setting if the child is something else.
        val recyclerView = viewPager.getChildAt(0) as? RecyclerView
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        // With both fragments present this is 2, which keeps both pages alive once created.
        viewPager.offscreenPageLimit = fragments.size

        viewPager.adapter = object : FragmentStateAdapter(this) {
            // The adapter hands back the instances built above rather than creating new ones.
            override fun createFragment(position: Int): Fragment = fragments[position]
            override fun getItemCount(): Int = fragments.size
        }

        // attach() creates one tab per adapter item and labels each with configureTab.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

    }

    /**
     * Reports whether the in-progress list wants its caller to refresh. It reads the
     * UsingRecorderFragment held by the fragment manager, if there is one.
     */
    private fun finishWithResult() {
        // The fragment is looked up in the fragment manager. If none is found, the refresh extra
        // is left out and the caller receives an intent without it.
        val usingFragment = supportFragmentManager.fragments
            .filterIsInstance<UsingRecorderFragment>()
            .firstOrNull()
        val resultIntent = Intent().apply {
            usingFragment?.let {
                putExtra(
                    "key_is_need_refresh",
                    it.isBackNeedRefresh
                )
            }
        }
        // The result code is RESULT_OK whether or not the refresh flag was added.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only UsingRecorderFragment instances are given the result; the finished-list fragment
        // never receives it.
        supportFragmentManager.fragments.forEach {
            if (it is UsingRecorderFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun initData() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set here before super handles the key, so pressing back also delivers
            // the refresh flag to the caller.
            finishWithResult()
        }
        return super.onKeyDown(keyCode, event)
    }
}
