/*
 * Shows the devices of the stored home in a three-column grid and opens a device's control panel
 * when one is tapped. onResume and pull-to-refresh both call getDeviceList, which fetches the home
 * detail by the stored home id, makes that home current, refills deviceList, switches the empty
 * view and resets the adapter. initData registers a home change listener that reloads the list
 * when the home's info changes, and onDestroy unregisters it. Tapping a device also registers a
 * device listener; if that device is removed, it asks the view model to delete it and goes back to
 * MainActivity.
 */
package com.valvotra.plus.ui.tuya

import android.content.Intent
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.util2.getMMKV
import com.valvotra.common.util2.getStore
import com.valvotra.plus.R
import com.valvotra.plus.binding.DeviceBinding
import com.valvotra.plus.binding.EmptyStateBinding3
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.ui.smart.executive.ExecutiveViewModel
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.sdk.bean.GroupBean
import com.valvotra.common.util.loge
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 涂鸦设备页面
 */
class TuYaDeviceFragment : BaseFragment() {

    private val mViewModel by viewModel<ExecutiveViewModel>()
    private val mBinding by FragmentBindingDelegate(EmptyStateBinding3::class.java)
    /**
     * Id of the device whose listener is currently registered; goDevicePanelCall sets it and
     * onDestroy unregisters it.
     */
    private var mCurrentDeviceId = ""

    private val mAdapter by lazy {
        QuickAdapter<DeviceBean, DeviceBinding>(mutableListOf(), R.layout.item_devices_tuya)
    }

    override fun layoutId(): Int = R.layout.fragment_tuya_device

    override fun initView() {
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setOnRefreshListener {
            getDeviceList()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val deviceBean = adapter.data[position] as DeviceBean
            // The position indexes the adapter data that getDeviceList set with setList.
            goDevicePanelCall(deviceBean.devId)
        }
    }

    override fun initData() {
        // The spinner is turned on before the first load in onResume and is turned off when the
        // home detail answers, whether it loads or fails.
        mBinding.refreshLayout.isRefreshing = true
        // The same listener object is unregistered in onDestroy, so it has to stay a single field
        // instance.
        TuyaHomeSdk.getHomeManagerInstance().registerTuyaHomeChangeListener(listener)
    }

    override fun onDestroy() {
        // Unregisters the listener of the last device opened from this page.
        unRegisterDeviceListener(mCurrentDeviceId)
        super.onDestroy()
        TuyaHomeSdk.getHomeManagerInstance().unRegisterTuyaHomeChangeListener(listener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is reloaded after returning from a device panel.
        getDeviceList()
    }

    private fun getDeviceList() {
        // setCurrentFamily writes this id back under the same key after each successful load.
        val homeId = "KV_TY_LOGIN_HOME_ID".getStore<Long>()
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                mBinding.refreshLayout.isRefreshing = false
                //设置当前家庭ID
                setCurrentFamily(bean.homeId)
                "newHomeInstance:$bean".loge()
                val deviceList = bean.deviceList
                if (deviceList != null) {
                    for (devBean in deviceList) {
                        "newHomeInstance,devList,info:${devBean.name},${devBean.category},${devBean.categoryCode},${devBean.devId},iconUrl:${devBean.iconUrl},${devBean.schema}}".loge()
                        // The data points of each device are logged only on API level N and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            devBean.dps.forEach { entry ->
                                val dpId = entry.key
                                val dpValue = entry.value
                                "dps,dpId:$dpId,dpValue:$dpValue".loge()
                            }
                        }

                    }
                }
                // Clear and then addAll replace the contents of the list, so results from repeated
                // loads do not pile up.
                this@TuYaDeviceFragment.deviceList.clear()
                // When the home detail has no device list, deviceList is null here; it counts as
                // empty, as in the log loop above.
                this@TuYaDeviceFragment.deviceList.addAll(deviceList.orEmpty())
                // INVISIBLE keeps the list's layout space; the empty group is shown only when the
                // home has no devices.
                mBinding.emptyGroup.visibility = if (this@TuYaDeviceFragment.deviceList.isNotEmpty()) View.INVISIBLE else View.VISIBLE
                // The adapter gets the home's own list, not the fragment's copy in deviceList.
                mAdapter.setList(deviceList)
                mAdapter.notifyDataSetChanged()
            }

            override fun onError(errorCode: String?, error: String?) {
                // On failure only the spinner stops, and the earlier list and empty state stay on
                // screen.
                mBinding.refreshLayout.isRefreshing = false
            }

        })
    }

    private fun setCurrentFamily(homeId: Long) {
        // Looks up the family service so the chosen home becomes current there as well.
        val absBizBundleFamilyService = MicroServiceManager.getInstance().findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
        absBizBundleFamilyService.setCurrentHomeId(homeId)
        // Stores the id so the next getDeviceList and goDevicePanelCall read the same home.
        getMMKV().encode("KV_TY_LOGIN_HOME_ID", homeId)
    }

    /**
     * This list is replaced on each successful load and is used here only to decide the empty
     * state.
     */
    val deviceList = mutableListOf<DeviceBean>()
    private fun goDevicePanelCall(devId: String) {
        // Only the last opened device id is kept; the previous device's listener is unregistered
        // here, so onDestroy unregisters only the last device's listener.
        if (mCurrentDeviceId.isNotEmpty()) unRegisterDeviceListener(mCurrentDeviceId)
        mCurrentDeviceId = devId
        //监听设备，如果设备删除就退出该页面
        registerDeviceListener(devId)
        try {
            val homeId = "KV_TY_LOGIN_HOME_ID".getStore<Long>()
            "homeId:$homeId,devId:$devId".loge()
            // A failed lookup or cast here is caught below, and only its stack trace is printed.
            val ser = MicroContext.getServiceManager().findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
            ser.goPanelWithCheckAndTip(activity, devId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun registerDeviceListener(devId: String) {
        // Each call makes a new device instance for the id, and unRegisterDeviceListener
        // unregisters through another new instance for the same id.
        val iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId)
        iTuyaDevice.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String?, dpStr: String?) {}

            override fun onRemoved(devId: String?) {
                // String.valueOf turns a null id into the text "null" before it reaches the view
                // model.
                mViewModel.requestDeleteDevice(java.lang.String.valueOf(devId))
                // activity!! throws if the fragment is already detached when the removal arrives.
                startActivity(Intent(activity!!, MainActivity::class.java))
                // Finishing the host activity leaves MainActivity as the screen the user sees.
                activity!!.finish()
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {}

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {}

            override fun onDevInfoUpdate(devId: String?) {}
        })
    }

    private fun unRegisterDeviceListener(devId: String) {
        val iTuyaDevice = TuyaHomeSdk.newDeviceInstance(devId)
        iTuyaDevice.unRegisterDevListener()
    }

    val listener = object : ITuyaHomeChangeListener {
        override fun onHomeInfoChanged(homeId: Long) {
            "onHomeInfoChanged".loge()
            // Only a home info change reloads the list; every other callback in this listener only
            // logs.
            getDeviceList()
        }

        override fun onHomeAdded(homeId: Long) {
            "onHomeAdded".loge()
        }

        override fun onHomeRemoved(homeId: Long) {
            "onHomeRemoved".loge()
        }

        override fun onHomeInvite(homeId: Long, homeName: String) {
            "onHomeInvite".loge()
        }

        override fun onSharedDeviceList(sharedDeviceList: List<DeviceBean>) {
            "onSharedDeviceList".loge()
        }

        override fun onSharedGroupList(sharedGroupList: List<GroupBean>?) {
            "onSharedGroupList".loge()
        }

        override fun onServerConnectSuccess() {
            "onServerConnectSuccess".loge()
        }
    }

}
