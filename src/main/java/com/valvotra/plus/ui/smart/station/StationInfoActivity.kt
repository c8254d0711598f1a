/*
 * Shows a device's group name and opens a web help page from the help text. The device and product
 * ids arrive as intent extras in initView. initData requests furniture info with them and writes
 * the group name into the layout once it arrives.
 */
package com.valvotra.plus.ui.smart.station

import android.widget.Checkable
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.plus.R
import com.valvotra.plus.binding.HelpPageBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.ui.login.WebActivity
import com.gyf.immersionbar.ImmersionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class StationInfoActivity : BaseActivity() {

    /**
     * The first access of binding inflates the layout and sets it as the content view.
     */
    private val binding by lazy { HelpPageBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    private val viewModel by viewModel<StationViewModel>()

    private var deviceId: String? = null
    private var productId: String? = null

    override fun getLayoutId() = R.layout.activity_station_info

    override fun initData() {
        // toString turns a missing extra into the text "null" instead of failing.
        viewModel.requestFurnitureInfo(productId.toString(), deviceId.toString())
        viewModel.furnitureInfo.observe(this) {
            // If furniture or its group is null, the text stays unchanged.
            it.furniture?.group?.let { group ->
                binding.valueText.text = group.name
            }
        }
    }

    override fun initView() {
        ImmersionBar.with(this).transparentBar()
            .statusBarView(binding.toolbar)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()

        observeState(viewModel)

        deviceId = intent.getStringExtra("device_id")
        productId = intent.getStringExtra("product_id")

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Ignore repeated clicks within 800 ms
        binding.helpText.setOnClickListener {
            val stamp = System.currentTimeMillis()
            // A Checkable view always passes. Any other view passes only if more time has elapsed
            // since the stamp stored in its tag; for example, a click 500 ms after the last one is
            // dropped.
            if (stamp - it.getTagLong() > 800 || it is Checkable) {
                it.setTagLong(stamp)
                WebActivity.start(this, "https://app.example/station/guide.html", "功能说明")
            }
        }
    }
}
