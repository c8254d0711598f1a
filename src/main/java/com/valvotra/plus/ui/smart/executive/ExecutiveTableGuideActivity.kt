/*
 * Shows a one-time table guide for the furniture id passed in the launching intent and records in
 * the store that it has been shown. Setup happens in initView: status bar styling, id check, store
 * flag, then click listeners. Tapping the date text or the toolbar navigation, or pressing back,
 * finishes the screen. Tapping the time text moves on to SittingGuideActivity with the same id.
 */
package com.valvotra.plus.ui.smart.executive

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.util2.getStore
import com.valvotra.plus.R
import com.valvotra.plus.binding.SimpleToolbarBinding
import com.valvotra.plus.ext.tagLong
import com.gyf.immersionbar.ImmersionBar

class ExecutiveTableGuideActivity:BaseActivity() {

    private var furnitureId:String ?=null
    /**
     * Its first use inflates the layout and sets it as the content view, which here is the
     * ImmersionBar call.
     */
    private val binding by lazy {
        SimpleToolbarBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }


    override fun getLayoutId(): Int
        = R.layout.activity_executive_guide


    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false, 0.2f)
            .init()
        furnitureId = intent.getStringExtra("key_furniture_id")
        // Without an id the screen finishes before the guide is marked as shown and before any
        // listener is set.
        if (furnitureId == null) {
            closeScreen()
            return
        }
        getStore().encode("KV_HAS_SHOW_TABLE_GUIDE",true)
        binding.run {
            toolbar.setNavigationOnClickListener(this@ExecutiveTableGuideActivity::onNavigationClick)

            // taps within 800 ms of the last handled one are ignored
            dateText.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val current = System.currentTimeMillis()
                        // Checkable views skip the interval; otherwise, with the last handled tap
                        // at 1000 ms, a tap at 1500 ms gives 500 and is dropped.
                        if (((current -it.tagLong) > 800) or (it is Checkable)) {
                            it.tagLong = current
                            closeScreen()
                        }
                    }
                })
            }
            timeText.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val current = System.currentTimeMillis()
                        if (((current -it.tagLong) > 800) or (it is Checkable)) {
                            it.tagLong = current
                            startActivity(Intent(this@ExecutiveTableGuideActivity, SittingGuideActivity::class.java).apply {
                                putExtra("key_furniture_id", furnitureId)
                            })
                            // Finishing after the start means back from the sitting guide does not
                            // return here.
                            finish()
                        }
                    }
                })
            }
        }
    }

    override fun initData() {

    }

    private fun onNavigationClick(v: View) {
        closeScreen()
    }

    private fun closeScreen() {
        finish()
    }




    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeScreen()
        }
        // The back key still goes on to the superclass, whose result is returned.
        return super.onKeyDown(keyCode, event)
    }
}
