/*
 * Hosts the visitor-mode home screen: a two-page pager driven by a custom tab bar, and a login
 * prompt that both fragments call by casting their host to this activity. mBinding inflates the
 * layout and sets it as content the first time it is accessed, which happens in initView.
 */
package com.valvotra.plus.ui.visitor

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.kv.decodeKv
import com.valvotra.plus.App
import com.valvotra.plus.R
import com.valvotra.plus.binding.MainActivityBinding
import com.valvotra.plus.ui.login.LoginActivity
import com.valvotra.plus.ui.login.PrivacyActivity
import com.valvotra.plus.view.MyHomeTabView

class VisitorActivity : BaseActivity() {

    inner class MainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int = 2

        /**
         * Position 0 gives the main fragment and every other position gives the mine fragment;
         * because getCount is fixed at 2, that other position is only 1.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) VisitorMainFragment() else VisitorMineFragment()
        }
    }

    private val mBinding by lazy {
        MainActivityBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        mBinding.viewPager.adapter = MainPagerAdapter(supportFragmentManager)
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // on swipes.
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

        // 空闲时选中第一个标签
        Looper.myQueue().addIdleHandler {
            mBinding.tabView.selectTab(0)
            // Returning false removes the idle handler, so the first tab is selected once, after
            // the queue first drains.
            false
        }
    }

    override fun initData() {
    }

    /**
     * Sends the whole task to the background instead of finishing, so back never closes the
     * visitor screen.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    /**
     * 显示登录提示
     */
    fun showLoginDialog() {
        val activity = this
        val loginDialog = AlertDialog.Builder(this).apply {
            setTitle("用户登录")
            setMessage("登录享受完整智能服务，是否退出游客模式？")
            setNegativeButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            setPositiveButton("去登录") { dialog, which ->
                if (decodeKv<Boolean>("KV_ACCEPT_PRIVACY")) {
                    val intent = Intent()
                    // The start goes through the application object, which needs NEW_TASK;
                    // CLEAR_TASK drops the existing task, this activity included, so login becomes
                    // the root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.setClass(App.instance, LoginActivity::class.java)
                    App.instance.startActivity(intent)
                } else {
                    activity.startActivity(Intent(activity, PrivacyActivity::class.java))
                    activity.finish()
                }
            }
        }.create()
        loginDialog.show()

        // The dialog's buttons exist only after show(), so they must be styled afterwards;
        // getButton called before show() returns null.
        loginDialog.getButton(DialogInterface.BUTTON_POSITIVE).run {
            setTextAppearance(this.context, R.style.myHomeDialogPositive)
        }
        loginDialog.getButton(DialogInterface.BUTTON_NEGATIVE).run {
            setTextAppearance(this.context, R.style.myHomeDialogNegative)
        }
    }

}
