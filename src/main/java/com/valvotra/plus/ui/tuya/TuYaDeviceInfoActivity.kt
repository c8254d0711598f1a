/*
 * Shows the details of one Tuya device: its id, plus its IP address and time zone when they are
 * present. initView styles the status bar, pushes the content below it and takes the device id
 * from a nested intent bundle. When the id is missing, nothing is loaded and the views keep their
 * layout defaults. loadDeviceInfo fetches the home detail for the stored home id through
 * TuyaHomeSdk, finds the device whose devId matches, and fills the text views, showing or hiding
 * each optional group. If the fetch fails, a failure message is shown instead.
 */
package com.valvotra.plus.ui.tuya

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ext.show
import com.valvotra.common.util.StatusBarUtils
import com.valvotra.common.util.get
import com.valvotra.plus.R
import org.jetbrains.anko.topPadding
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback

class TuYaDeviceInfoActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_tuya_device_info
    override fun initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE)
        // offset the content below the status bar
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.run {
            this.topPadding = StatusBarUtils.getStatusBarHeight(this@TuYaDeviceInfoActivity)
        }
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { this.finish() }
        // The id sits two levels deep, under the "extra_panel_dev_id" key inside the
        // "ACTIVITY_TUYA_SETTING" bundle extra, and a missing bundle or key both give null.
        val devId = intent.getBundleExtra("ACTIVITY_TUYA_SETTING")?.getString("extra_panel_dev_id")
        devId?.run {
            loadDeviceInfo(this)
        }
    }

    private fun loadDeviceInfo(devId:String){
        // The home id is read from the value stored under this key, so it must have been saved
        // before this screen opens.
        val homeId = get<Long>("KV_TY_LOGIN_HOME_ID")
        com.valvotra.common.util.Logger.a("homeId:$homeId")
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                com.valvotra.common.util.Logger.a("newHomeInstance:$bean")
                // This loop only logs each device name and does not affect which device is shown.
                bean.deviceList?.forEach {
                    com.valvotra.common.util.Logger.a("newHomeInstance,info:${it.name}}")
                }

                // firstOrNull yields null when no device matches devId, so the ?.let also skips
                // a missing device as well as a null device list.
                bean.deviceList?.firstOrNull { it.devId == devId }?.let {
                    findViewById<AppCompatTextView>(R.id.tv_setting_id_des).text = it.devId.toString()

                    // Comparing with true treats a null ip and an empty ip the same way, so either
                    // one hides the IP group.
                    if(it.ip?.isNotEmpty() == true){
                        findViewById<Group>(R.id.g_setting_ip).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_setting_ip_des).text = it.ip.toString()
                    }else{
                        findViewById<Group>(R.id.g_setting_ip).visibility = View.GONE
                    }

                    if(it.timezoneId?.isNotEmpty() == true){
                        findViewById<Group>(R.id.g_setting_time).visibility = View.VISIBLE
                        findViewById<AppCompatTextView>(R.id.tv_setting_time_des).text = it.timezoneId.toString()
                    }else{
                        findViewById<Group>(R.id.g_setting_time).visibility = View.GONE
                    }
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                com.valvotra.common.util.Logger.a("newHomeInstance,errorCode:$errorCode,errorMsg:$errorMsg")
                show(this@TuYaDeviceInfoActivity, "获取信息失败")
            }
        })
    }

    /**
     * Nothing runs here, because all loading starts from initView.
     */
    override fun initData() {
    }
}
