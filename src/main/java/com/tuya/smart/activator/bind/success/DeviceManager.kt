/*
 * Process-wide holder for the outcome of device binding: the device list, the failure list, a
 * listener told when the lists change, a listener asked to finish the activity, and a flag for
 * closing the device list page. Setting the lists notifies the device listener, and registering a
 * listener while both lists are present calls it at once, so set and register can happen in either
 * order. The lists can be saved to a Bundle as JSON and restored. onDestroy clears the lists and
 * the result listener and resets the flag.
 */
package com.tuya.smart.activator.bind.success

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.tuya.smart.activator.bind.success.api.interfaces.IResultListener
import com.tuya.smart.activator.bind.success.interfaces.IDeviceResultListener
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.sdk.bean.DeviceBean

object DeviceManager {

  private val SAVE_INSTANCE_DEVICE_LIST = "DeviceList"

  private val SAVE_INSTANCE_FAILURE_LIST = "FailureList"

  private var deviceResultListener: IDeviceResultListener? =null


  private var iResultListener: IResultListener? = null


  private var deviceList: List<DeviceBean>?=null

  private var failureList:List<TyDeviceActiveLimitBean>?=null

  private const val DEFAULT_FINISH_DEVICE_LIST = true

  private var isFinishDeviceList = DEFAULT_FINISH_DEVICE_LIST


  @JvmStatic
  fun setResultListener(listener : IResultListener?){
    iResultListener = listener
  }

  @JvmStatic
  fun onSaveInstanceState(outState: Bundle) {
      deviceList?.apply {
          outState.putString(SAVE_INSTANCE_DEVICE_LIST, JSON.toJSONString(this))

      }

      failureList?.apply {
          outState.putString(SAVE_INSTANCE_FAILURE_LIST, JSON.toJSONString(this))

      }
  }

  fun onRestoreInstance(savedInstanceState: Bundle?) {
      savedInstanceState?.let {
          val deviceListString = it.getString(SAVE_INSTANCE_DEVICE_LIST)
          val failureListString = it.getString(SAVE_INSTANCE_FAILURE_LIST)

          // Both fields are overwritten with whatever is parsed, replacing lists set earlier.
          deviceList = JSON.parseArray(deviceListString,DeviceBean::class.java)
          failureList = JSON.parseArray(failureListString,TyDeviceActiveLimitBean::class.java)

      }

  }

  @JvmStatic
  fun onDestroy(){
    iResultListener = null
    deviceList = null
    failureList = null
    isFinishDeviceList = DEFAULT_FINISH_DEVICE_LIST
  }


    /**
     *
     * @param isPanelOpen 面板是否打开
     * @param failDevs 失败设备
     */
  @JvmStatic
  fun notifyResultListener(isPanelOpen: Boolean, failDevs: List<String>){
    iResultListener?.finishAndBackActivity(isPanelOpen, failDevs)
  }

  @JvmStatic
  fun setDeviceResultListener(listener : IDeviceResultListener?){
    deviceResultListener = listener
    // 只要不等于空，绑定的时候立刻回调
    if (deviceList!=null && failureList!=null && listener!=null){
      listener.onDeviceList(deviceList!!, failureList!!)
    }
  }

  @JvmStatic
  fun setDeviceList(deviceList: List<DeviceBean>, failureList: List<TyDeviceActiveLimitBean>){
    // The inputs are copied into new lists, so later changes to the caller's lists do not reach
    // the stored ones.
    this.deviceList = ArrayList<DeviceBean>().apply {
      addAll(deviceList)
    }
    this.failureList = ArrayList<TyDeviceActiveLimitBean>().apply {
      addAll(failureList)
    }
    // Both fields were just assigned, so the !! cannot fail here.
    deviceResultListener?.onDeviceList(this.deviceList!!, this.failureList!!)
  }

  fun setFinishDeviceList(finishDeviceList: Boolean) {
    isFinishDeviceList = finishDeviceList
  }

  fun isFinishDeviceList(): Boolean {
    return isFinishDeviceList
  }

  @JvmStatic
  fun setCloseDeviceListPage(closeDeviceListPage:Boolean){
    // Writes the same flag as setFinishDeviceList.
    isFinishDeviceList = closeDeviceListPage
  }

}
