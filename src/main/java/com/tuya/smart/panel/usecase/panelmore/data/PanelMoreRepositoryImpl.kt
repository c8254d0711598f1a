/*
 * Chooses where a device's panel menu comes from and passes the request on. If the configList.json
 * asset holds a non-empty deviceDetail list and enableJsonConfig is true, a PanelMoreCloudSource
 * is used; otherwise a PanelMoreLocalSource is used. getMenuList stores the context, builds the
 * source, gives it the base data, and then asks it for the list with the caller's callback.
 */
package com.tuya.smart.panel.usecase.panelmore.data

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.tuya.smart.panel.usecase.panelmore.data.source.IPanelMoreSource
import com.tuya.smart.panel.usecase.panelmore.data.source.PanelMoreCloudSource
import com.tuya.smart.panel.usecase.panelmore.data.source.PanelMoreLocalSource
import com.tuya.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

open class PanelMoreRepositoryImpl : IPanelMoreRepository {
    private val JSON_FILE = "configList.json"
    private val JSON_LOCATION = "deviceDetail"
    protected var enableJsonConfig = true
    protected var mJsonConfigList: List<PanelMoreConfigBean>? = null
    protected lateinit var mContext: Context

    protected lateinit var iPanelMoreSource: IPanelMoreSource

    override fun getMenuList(ctx: Context, devId: String, panelName: String?, panelPosition: String?, otaStatus: Int, callback: ITuyaResultCallback<List<IUIItemBean>>?) {
        mContext = ctx
        // mContext is set first because readJsonConfig opens the asset through it. readJsonConfig
        // is evaluated before the flag, so the asset is parsed on every call, even when
        // enableJsonConfig is false.
        iPanelMoreSource = if (readJsonConfig() && enableJsonConfig) PanelMoreCloudSource(ctx) else PanelMoreLocalSource(ctx)
        iPanelMoreSource.setBaseData(devId, panelName, panelPosition, otaStatus)
        iPanelMoreSource.getMenuList(callback)
    }

    /**
     * Returns true only when the parsed list has at least one entry. A missing asset or any parse
     * failure is caught silently and yields false, which selects the local source.
     */
    open fun readJsonConfig(): Boolean {
        var result = false
        try {
            //解析json为类
            val `in` = mContext.assets.open(
                JSON_FILE
            )
            val reader = JSONReader(InputStreamReader(`in`, "utf-8"))
            val root = JSON.parseObject(reader.readString())
            //获取deviceDetail字段中的配置列表
            val list = JSON.parseArray(
                root.getString(JSON_LOCATION),
                PanelMoreConfigBean::class.java
            )
            if (list.size > 0) {
                result = true
            }
        } catch (e: Exception) {
        }
        return result
    }
}
