/*
 * Hosts the BLE+Wi-Fi pairing in a single container built in code, whose fragments the presenter
 * swaps through replaceFragment. onCreate reads the uuid, the need-Wi-Fi flag and the bean JSON.
 * It passes them, together with the bean's plug-and-play flag, to SearchBleWifiConfigPresenter.
 * The presenter later ends the page through onConfigResult or finishPage and is released in
 * onDestroy.
 */
package com.tuya.smart.activator.auto.ui.searchv2.blewifi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.ui.kit.activity.DefaultBaseActivityImpl
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.extension.startActivityForResultWithAnim

/**
 * Pairs one BLE+Wi-Fi (or Cat.1) device found by the auto scan: asks for the Wi-Fi when the device
 * needs it, shows the progress, and returns the result to the search page.
 */
class SearchBleWifiConfigActivity : DefaultBaseActivityImpl(), Contract.View {

    private var mPresenter: SearchBleWifiConfigPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // The container gets a fixed id so that replaceFragment can name it as the target, because
        // a view built in code has no id by default.
        container.id = CONTAINER_ID
        setContentView(container)
        val uuid = intent.getStringExtra(EXTRA_UUID) ?: ""
        val json = intent.getStringExtra(EXTRA_SCAN_CONFIG_BEAN)
        val bean = json?.let { JSON.parseObject(it, DeviceScanConfigBean::class.java) }
        // Defaults: a missing uuid becomes "", a missing flag means Wi-Fi is needed, and without
        // JSON the bean is null, so plug-and-play is false.
        mPresenter = SearchBleWifiConfigPresenter(
            this, uuid, intent.getBooleanExtra(EXTRA_IS_NEED_WIFI, true),
            bean?.isSupportPlugPlay ?: false, json
        )
    }

    override fun replaceFragment(fragment: Fragment) {
        // Allowing state loss lets the presenter swap fragments even after the activity has saved
        // its state, instead of throwing.
        supportFragmentManager.beginTransaction().replace(CONTAINER_ID, fragment).commitAllowingStateLoss()
    }

    override fun onConfigResult(
        isSuccess: Boolean,
        devId: String?,
        deviceName: String?,
        uuid: String,
        errorBean: TyDeviceActiveLimitBean?
    ) {
        val data = Intent()
        if (isSuccess) {
            data.putExtra("key_deviceId", devId)
            data.putExtra("key_deviceName", deviceName)
        } else {
            data.putExtra("key_error_code", errorBean?.errorCode)
            data.putExtra("key_error_msg", errorBean?.errorMsg)
            // Values from the error bean win; if there is no bean, the id and name passed to this
            // call are used instead.
            data.putExtra("key_error_devId", errorBean?.id ?: devId)
            data.putExtra("key_error_iconUrl", errorBean?.iconUrl)
            data.putExtra("key_error_name", errorBean?.name ?: deviceName)
        }
        // A failure also returns RESULT_OK, so the caller tells the outcomes apart by key_deviceId
        // versus the key_error_ extras.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Closes without calling setResult, so the caller gets RESULT_CANCELED and no data.
     */
    override fun finishPage() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.onDestroy()
    }

    companion object {
        private const val CONTAINER_ID = 0x7f0f1001
        const val EXTRA_UUID = "key_uuid"
        const val EXTRA_IS_NEED_WIFI = "is_need_wifi"
        const val EXTRA_SCAN_CONFIG_BEAN = "ScanConfigBean"

        fun actionStart(activity: Activity, requestCode: Int, uuid: String?, bean: DeviceScanConfigBean, isNeedWifi: Boolean) {
            val intent = Intent(activity, SearchBleWifiConfigActivity::class.java)
            intent.putExtra(EXTRA_UUID, uuid)
            intent.putExtra(EXTRA_IS_NEED_WIFI, isNeedWifi)
            intent.putExtra(EXTRA_SCAN_CONFIG_BEAN, JSON.toJSONString(bean))
            activity.startActivityForResultWithAnim(intent, requestCode)
        }
    }
}
