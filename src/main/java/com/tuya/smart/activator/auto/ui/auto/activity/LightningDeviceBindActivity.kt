package com.tuya.smart.activator.auto.ui.auto.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim

/**
 * Pairs the lightning devices chosen on the search page (extra "configBeans", JSON); answers request 2050.
 */
class LightningDeviceBindActivity : DefaultBaseActivityImpl() {

    companion object {
        const val REQUEST_CODE = 2050

        fun openLightningBindAction(context: Context, beans: ArrayList<DeviceScanConfigBean>) {
            val intent = Intent(context, LightningDeviceBindActivity::class.java)
            intent.putExtra("configBeans", JSON.toJSONString(beans))
            context.startActivityForResultWithAnim(intent, REQUEST_CODE)
        }
    }
}
