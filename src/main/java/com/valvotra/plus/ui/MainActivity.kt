/*
 * Home screen after sign-in: a two-page ViewPager switched by a tab view, with a shared view model
 * that turns isNeedRefresh into a refreshHome signal. initView first checks the stored login flag
 * and leaves for LoginActivity when the flag is false. Otherwise it wires up the pager and tabs
 * and selects tab 0 once the main queue goes idle. onActivityResult forwards each result to all
 * attached fragments.
 */
package com.valvotra.plus.ui

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.MainActivityBinding
import com.valvotra.plus.ui.login.LoginActivity
import com.valvotra.plus.ui.mine.MineFragment
import com.valvotra.plus.ui.smart.SmartFragment
import com.valvotra.plus.view.MyHomeTabView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The signed-in home: the "Smart" tab (spaces and furniture) and the "Mine" tab. A user who is
 * not signed in is sent to the login screen.
 */
class MainActivity : BaseActivity() {

    /**
     * With this behaviour only the page on screen is resumed; the other page stays started.
     */
    inner class MainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            // Position 0 gives SmartFragment and every other position gives MineFragment; getCount
            // limits the positions to 0 and 1.
            return if (position == 0) SmartFragment() else MineFragment()
        }
    }

    private val mViewModel: SharedViewModel by viewModel()

    /**
     * The first access inflates the binding and calls setContentView. In initView that first
     * access comes only after the login check has passed.
     */
    private val mBinding by lazy {
        MainActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // The default is false, so a missing key counts as signed out.
        if (!store.decodeBool("KV_LOGIN_STATUS", false)) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        mBinding.viewPager.adapter = MainPagerAdapter(supportFragmentManager)
        // With only two pages, a limit of 2 keeps both fragments alive when the user switches
        // between them.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.tabView.setOnTabSelectedListener(object : MyHomeTabView.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                mBinding.viewPager.currentItem = position
            }

            override fun onTabReselected(position: Int) {
            }

            override fun onTabUnselected(position: Int) {
            }
        })
        // The handler runs when the main queue first goes idle, and returning false removes it, so
        // tab 0 is selected only once.
        Looper.myQueue().addIdleHandler {
            mBinding.tabView.selectTab(0)
            false
        }
    }

    override fun initData() {
        // A change made from a tab (furniture, spaces, profile) reloads the home tab.
        mViewModel.isNeedRefresh.observe(this) {
            if (it) {
                // Resetting to false calls this observer again; the if skips that call, so
                // refreshHome is posted once for each true.
                mViewModel.isNeedRefresh.value = false
                mViewModel.refreshHome.postValue(true)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanner answers the activity; the fragments that started it read the result.
        for (fragment in supportFragmentManager.fragments) {
            // Every fragment gets every result, whichever fragment started the request, so each
            // one must check requestCode itself.
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }
}
