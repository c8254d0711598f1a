/*
 * Builds the visitor version of the smart-home tab: a banner with a single image, and an
 * empty-state message with the category pager, indicator and pull-to-refresh turned off. Its add
 * button does nothing but open the host activity's login prompt.
 */
package com.valvotra.plus.ui.visitor

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import coil.load
import coil.request.CachePolicy
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.plus.R
import com.valvotra.plus.binding.FragmentSmartBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.gyf.immersionbar.ImmersionBar
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class VisitorMainFragment : BaseFragment() {
    private val mBinding: FragmentSmartBinding by FragmentBindingDelegate(FragmentSmartBinding::class.java)

    override fun layoutId(): Int {
        return R.layout.fragment_smart
    }

    override fun initView() {
        ImmersionBar.with(this)
            .titleBar(mBinding.toolbar)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()

        class ImageBannerAdapter(private val list: ArrayList<Int>) : BannerImageAdapter<Int>(list) {
            override fun onBindView(
                holder: BannerImageHolder,
                data: Int,
                position: Int,
                size: Int
            ) {
                val image = holder.imageView
                // The banner data is a drawable resource id. The same drawable serves as both
                // placeholder and error image, and memory caching is on.
                image.load(data) {
                    placeholder(R.drawable.img_banner1)
                    error(R.drawable.img_banner1)
                    memoryCachePolicy(CachePolicy.ENABLED)
                }
            }
        }
        val list = ArrayList<Int>()
        list.add(R.drawable.img_banner1)
        mBinding.banner.addBannerLifecycleObserver(this)
            .setAdapter(ImageBannerAdapter(list))

        mBinding.tvEmpty.visibility = View.VISIBLE
        mBinding.vpSmartCategory.visibility = View.GONE
        mBinding.tabIndicator.visibility = View.GONE
        mBinding.refreshLayout.isEnabled = false
        // 登录按钮
        mBinding.tvAdd.setOnClickListener(object : View.OnClickListener {
            private val clickInterval = 800L
            override fun onClick(v: View) {
                val currentTime = System.currentTimeMillis()

                // Throttles using the time stored in the view's tag: after a click at 1000 ms, one
                // at 1500 ms (500, not above 800) is ignored and one at 1900 ms (900) passes.
                // Checkable views always pass.
                if (currentTime - v.getTagLong() > clickInterval || v is Checkable) {
                    // The time is stored before acting, so the next click is measured from this
                    // one.
                    v.setTagLong(currentTime)
                    (v as TextView)
                    (activity as VisitorActivity).showLoginDialog()
                }
            }
        })
    }

    /**
     * There is nothing to load in visitor mode.
     */
    override fun initData() {

    }
}
