/*
 * Builds the visitor version of the profile tab: the account line shows a not-logged-in label, and
 * every entry except the settings row opens the host activity's login prompt. Each row gets its
 * own throttled click listener. That listener keeps the last accepted click time in the row view's
 * tag, so the 800 ms window applies to each view separately and is not shared between rows.
 */
package com.valvotra.plus.ui.visitor

import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.plus.R
import com.valvotra.plus.binding.ProfileScrollBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.ui.mine.MoreSettingActivity
import com.gyf.immersionbar.ImmersionBar

class VisitorMineFragment : BaseFragment() {
    private val mBinding: ProfileScrollBinding by FragmentBindingDelegate(ProfileScrollBinding::class.java)


    override fun layoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(mBinding.divider)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
        // Shows a fixed not-logged-in label in place of an account value.
        mBinding.emailText.text = "未登录"
        // Each listener that opens the prompt needs this fragment to be hosted by VisitorActivity;
        // the cast fails under any other host.
        mBinding.itemTwo.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                // A click is accepted when more than 800 ms have passed since the time stored in
                // the tag, so 801 ms passes and 800 does not. A Checkable view is always accepted.
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    v.setTagLong(currentTime)
                    (v as ConstraintLayout)
                    (activity as VisitorActivity).showLoginDialog()
                }
            }
        })
        // Opens the login prompt like itemTwo, under the same throttle.
        mBinding.itemOne.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    v.setTagLong(currentTime)
                    (v as ConstraintLayout)
                    (activity as VisitorActivity).showLoginDialog()
                }
            }
        })
        // Opens the login prompt like itemTwo, under the same throttle.
        mBinding.itemFour.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    v.setTagLong(currentTime)
                    (v as ConstraintLayout)
                    (activity as VisitorActivity).showLoginDialog()
                }
            }
        })
        // 我的设置
        mBinding.itemThree.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    v.setTagLong(currentTime)
                    (v as ConstraintLayout)
                    // Settings is the one entry reachable without login; it starts
                    // MoreSettingActivity directly instead of showing the prompt.
                    startActivity(Intent(activity, MoreSettingActivity::class.java))
                }
            }
        })
        // Opens the login prompt like itemTwo, under the same throttle.
        mBinding.itemFive.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    v.setTagLong(currentTime)
                    (v as ConstraintLayout)
                    (activity as VisitorActivity).showLoginDialog()
                }
            }
        })
        // Tapping the not-logged-in label also opens the login prompt, under the same throttle.
        mBinding.emailText.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    v.setTagLong(currentTime)
                    (v as AppCompatTextView)
                    (activity as VisitorActivity).showLoginDialog()
                }
            }
        })

    }

    /**
     * There is no data to load for a visitor.
     */
    override fun initData() {

    }
}
