/*
 * Shows, in a three-column grid, the Tuya home devices that match the furniture ids passed in the
 * intent, and opens a device's Tuya panel when it is tapped. initData first makes sure the Tuya
 * user matches the mobile from the intent, either directly or through the view model's login
 * result. It then loads the stored home's details, caches that home's devices and asks the view
 * model for the furniture device list. The LiveData result of that request drives
 * updateDeviceList, which fills the grid. Each device listener registered when a panel opens stays
 * in devInstances until onDestroy unregisters all of them.
 */
package com.valvotra.plus.ui.smart

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.EmptyStateBinding
import com.valvotra.plus.binding.DeviceBinding
import com.valvotra.plus.model.FurnitureDeviceListInfoData
import com.valvotra.plus.ui.MainActivity
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.ui.smart.executive.ExecutiveViewModel
import com.gyf.immersionbar.ImmersionBar
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.sdk.bean.DeviceBean

import org.koin.androidx.viewmodel.ext.android.viewModel

class SpaceDeviceActivity : BaseActivity() {

    private val viewModel: ExecutiveViewModel by viewModel()

    /**
     * On first access this calls the generated static inflate(LayoutInflater) by reflection and
     * also sets the inflated root as the content view, so the first read of binding fixes the
     * screen's view.
     */
    private val binding: EmptyStateBinding by lazy {
        val inflated = EmptyStateBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as EmptyStateBinding
        setContentView(inflated.root)
        inflated
    }

    private var userMobile: String? = ""

    private val furnitureIds: ArrayList<String> = ArrayList()

    private var devId: String = ""

    /**
     * Every device instance created by registerDevListener2 is kept here so onDestroy can
     * unregister its listener.
     */
    private val devInstances = mutableListOf<ITuyaDevice>()

    private val adapter: QuickAdapter<DeviceBean, DeviceBinding> by lazy {
        QuickAdapter<DeviceBean, DeviceBinding>(ArrayList(), R.layout.item_devices_tuya)
    }

    val devices = mutableListOf<DeviceBean>()
    /**
     * All devices of the current Tuya home, filled by loadHomeDetail and used as the source that
     * updateDeviceList filters.
     */
    private val allDevices = mutableListOf<DeviceBean>()

    private fun registerDevListener2(devId: String) {
        // A new device instance and listener are added on every call, even for a devId that
        // already has one.
        TuyaHomeSdk.newDeviceInstance(devId).also { devInstances.add(it) }.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String?, dpStr: String?) {

            }

            // When the device is removed, the view model is asked to delete it (a null id becomes
            // the text "null"), and the screen returns to MainActivity and closes.
            override fun onRemoved(devId: String?) {
                viewModel.requestDeleteDevice(devId.toString())
                startActivity(Intent(this@SpaceDeviceActivity, MainActivity::class.java))
                finish()
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {

            }

            override fun onNetworkStatusChanged(devId: String?, online: Boolean) {

            }

            override fun onDevInfoUpdate(devId: String?) {

            }
        })
    }

    private fun setCurrentHomeId2(homeId: Long) {
        val familyService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
        familyService.setCurrentHomeId(homeId)
    }

    private fun unregisterDevListener(devId: String) {
        // The devId argument is not used: every registered instance is unregistered and the list
        // is emptied.
        devInstances.forEach { it.unRegisterDevListener() }
        devInstances.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_space_device
    }

    private fun observeViewModel() {
        // Observers are attached in initData before any request starts, so every result reaches
        // these handlers.
        viewModel.furnitureDeviceListCacheLive.observe(this) { data ->
            updateDeviceList(data)
        }

        viewModel.loginResultLive.observe(this) { data ->
            handleLoadResult(data)
        }
    }

    private fun updateDeviceList(data: FurnitureDeviceListInfoData) {
        devices.clear()

        //比对两个集合的device_id属性相同的用allDevices中的项，放在一个集合里
        if (data.devices.isNotEmpty()) {
            // The result follows the order of data.devices. For example, ids [b, a] against
            // allDevices [a, b, c] give [b, a], and an id that appears twice in either list yields
            // duplicate entries.
            data.devices.forEach { fd ->
                allDevices.forEach { deviceBean ->
                    if (fd.device_id == deviceBean.devId) {
                        devices.add(deviceBean)
                    }
                }
            }

            // If no furniture id matches a home device, the empty state is shown instead of the
            // grid.
            if (devices.isNotEmpty()) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyGroup.visibility = View.GONE
                adapter.setList(devices)
                adapter.notifyDataSetChanged()
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.emptyGroup.visibility = View.VISIBLE
            }
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.emptyGroup.visibility = View.VISIBLE
        }

        dismissLoading()
    }

    private fun handleLoadResult(result: Pair<Boolean, String>) {
        // first is the success flag and second is the message shown in the toast on failure.
        if (result.first) {
            loadHomeDetail()
        } else {
            ToastHelper.showToast(this@SpaceDeviceActivity, result.second)
            dismissLoading()

            binding.recyclerView.visibility = View.GONE
            binding.emptyGroup.visibility = View.VISIBLE
        }
    }

    private fun loadHomeDetail() {
        // Reads the stored Tuya home id
        val mmkv = store
        com.valvotra.common.util.Logger.a("T::class," + Long::class + ",KV_TY_LOGIN_HOME_ID," + Long::class.simpleName)
        // Falls back to home id 0 when nothing is stored under this key.
        val homeId = mmkv.decodeLong("KV_TY_LOGIN_HOME_ID", 0L)

        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(object : ITuyaHomeResultCallback {
            override fun onSuccess(homeBean: HomeBean) {
                // The family service's current home is set to the loaded home before its devices
                // are used.
                setCurrentHomeId2(homeId)

                com.valvotra.common.util.Logger.a("newHomeInstance:" + homeBean)

                val deviceList = homeBean.deviceList

                if (deviceList.isNotEmpty()) {
                    allDevices.clear()
                    // The cache is replaced only when the home has devices; an empty home leaves
                    // allDevices as it was.
                    allDevices.addAll(deviceList)

                    // The answer arrives through furnitureDeviceListCacheLive, which calls
                    // updateDeviceList.
                    viewModel.requestBatchGetFurnitureDeviceList(furnitureIds)
                } else {
                    dismissLoading()

                    binding.recyclerView.visibility = View.GONE
                    binding.emptyGroup.visibility = View.VISIBLE
                }
            }

            override fun onError(errorCode: String?, error: String?) {
                dismissLoading()

                binding.recyclerView.visibility = View.GONE
                binding.emptyGroup.visibility = View.VISIBLE
            }
        })
    }

    private fun goPanel(devId: String) {
        // Kept as the device whose panel was last opened; onDestroy unregisters every listener
        // registered here.
        this.devId = devId

        // The listener is registered before the panel opens, and stays registered even if the
        // panel call below throws.
        registerDevListener2(devId)

        try {
            val mmkv = store
            com.valvotra.common.util.Logger.a("T::class," + Long::class + ",KV_TY_LOGIN_HOME_ID," + Long::class.simpleName)
            val homeId = mmkv.decodeLong("KV_TY_LOGIN_HOME_ID", 0L)

            com.valvotra.common.util.Logger.a("homeId:" + homeId + ",devId:" + devId)

            val panelCallerService = MicroContext.getServiceManager()
                .findServiceByInterface<AbsPanelCallerService>(AbsPanelCallerService::class.java.name)
            // Any exception from the service lookup or the panel call is printed and otherwise
            // ignored.
            panelCallerService.goPanelWithCheckAndTip(this, devId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Assumes the adapter's data holds DeviceBean items, since the adapter is typed to them.
        val item = adapter.data[position] as DeviceBean
        goPanel(item.devId)
    }

    override fun initData() {
        observeViewModel()

        showLoading(Loading(true, false))

        // When a Tuya user is already logged in and the username equals the intent's mobile, the
        // login step is skipped and the home loads at once.
        if (TuyaHomeSdk.getUserInstance().isLogin) {
            // isLogin being true is taken to mean the user object is present, and the !! throws
            // otherwise.
            val mUser = TuyaHomeSdk.getUserInstance().user!!
            val username = mUser.username
            if (username.equals(userMobile.toString())) {
                loadHomeDetail()
                return
            }
        }

        // Otherwise the view model logs in or switches user, and loginResultLive then calls
        // handleLoadResult.
        viewModel.loginOrSwitchUser(userMobile.toString())
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.toolbar).statusBarDarkFont(false, 0.2f).init()
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        userMobile = intent.getStringExtra("key_user_mobile")
        if (userMobile.isNullOrEmpty()) {
            finish()
        }

        // The furniture id list extra must be present, or the !! throws here.
        furnitureIds.addAll(intent.getStringArrayListExtra("key_furniture_ids")!!)

        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun onDestroy() {
        // Listeners are unregistered before the base class is destroyed.
        unregisterDevListener(devId)

        super.onDestroy()
    }
}
