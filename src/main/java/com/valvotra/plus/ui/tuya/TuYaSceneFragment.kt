/*
 * Shows the current home's scenes in a pull-to-refresh list and acts on list events, while also
 * reporting the device's location to the scene service and the home. On data init it registers a
 * smart update listener, then either asks for location permission or starts a one-shot location
 * fix, which feeds sceneLocation. The scene list is fetched on resume, on pull and on smart
 * updates, refilling deviceList, which the adapter shares. Three view-model LiveData streams route
 * item events to run, edit or toggle a scene through the Tuya SDK.
 */
package com.valvotra.plus.ui.tuya

import android.app.AlertDialog
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.util2.get
import com.valvotra.common.util2.store
import com.valvotra.plus.R
import com.valvotra.plus.binding.RecyclerLayoutBinding2
import com.valvotra.plus.utils.PermissionDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService
import com.tuya.smart.sdk.api.IResultCallback
import com.tuya.smart.sdk.api.ISmartUpdateListener
import com.valvotra.common.util.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel

class TuYaSceneFragment : BaseFragment() {
    override fun layoutId(): Int = R.layout.fragment_tuya_scene

    private val mBinding : RecyclerLayoutBinding2 by FragmentBindingDelegate(RecyclerLayoutBinding2::class.java)

    /**
     * Assigned in initView; it must exist before any scene-list result arrives, since onSuccess
     * calls notifyDataSetChanged on it.
     */
    lateinit var adapter : TuYaRecyclerAdapter

    private val mViewModel by viewModel<SceneViewModel>()

    /**
     * The same list instance is handed to the adapter, so clearing and refilling it changes what
     * the list shows once the adapter is notified.
     */
    val deviceList = mutableListOf<SceneBean>()
    /**
     * Null until getAddressInfo builds a client, and it stays null if construction throws.
     */
    private var mLocationClient: AMapLocationClient? = null

    override fun onDestroy() {
        super.onDestroy()
        TuyaHomeSdk.getSceneManagerInstance().onDestroy();
        // Undoes the registration made in initData, so scene updates no longer trigger list
        // reloads on this fragment.
        TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(mSmartUpdateListener);
    }

    private val mSmartUpdateListener = object : ISmartUpdateListener{
        override fun onCollectionsUpdateListener() {
            Logger.log("onCollectionsUpdateListener")

        }

        // Each smart update reloads the scene list; collection updates are only logged.
        override fun onSmartUpdateListener() {
            Logger.log("onSmartUpdateListener")
            getSceneManagerList()
        }
    }

    /**
     * Handles the single location result: the client is stopped first, then error code 0 passes
     * longitude, latitude and address on to sceneLocation; among failures only code 12 shows a
     * toast asking the user to turn on location services, and the rest are only logged.
     */
    private val mAMapLocationListener = AMapLocationListener { amapLocation ->
        Logger.log("获取到定位信息了，code：${amapLocation.errorCode}")
        mLocationClient?.stopLocation()
        if (amapLocation.errorCode == 0) {
            //解析定位结果
            Logger.log("获取到定位信息了，地址：" + amapLocation.address)
            amapLocation.apply {
              sceneLocation(this.longitude,this.latitude,this.address)
            }
        } else {
        //定位失败
        if (amapLocation.errorCode == 12) ToastHelper.show(this, "定位服务没有开启，请在设置中打开定位服务开关")
        }
    }

    private fun getAddressInfo(){
        // Privacy consent flags are set before the client is created; a failed constructor is only
        // printed, and the apply block below then does nothing unless an earlier client exists.
        AMapLocationClient.updatePrivacyShow(activity, true, true);
        AMapLocationClient.updatePrivacyAgree(activity, true);

        try {
            mLocationClient = AMapLocationClient(context)
        } catch (e:Exception){
            e.printStackTrace()
        }

        mLocationClient?.apply {
            //设置定位监听
            setLocationListener(mAMapLocationListener)
            // The once-location and latest-fix settings yield a single result, which the listener
            // handles before stopping the client.
            val option = AMapLocationClientOption();
                option.setOnceLocation(true)
                option.setOnceLocationLatest(true)
                setLocationOption(option)
                startLocation();
        }
    }

    /**
     * Requests coarse and fine location; only a full grant starts locating, while a partial grant
     * or a denial shows a dialog pointing to the app's permission settings.
     */
    fun getPermissions(){
        XXPermissions.with(this)
            // 申请定位权限
            .permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION)
            .request(object: OnPermissionCallback{
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {

                    if (all) {
                        getAddressInfo()
                    } else {
                        PermissionDialog.showPermissionDialog(
                            activity!!,
                            "需要获得位置权限，以正常使用定位等功能；设置路径：设置→应用→示例应用→权限→位置"
                        )
                    }
                }

                override fun onDenied(
                    permissions: MutableList<String>?,
                    never: Boolean
                ) {

                    super.onDenied(permissions, never)
                    PermissionDialog.showPermissionDialog(
                        activity!!,
                        "需要获得位置权限，以正常使用定位等功能；设置路径：设置→应用→示例应用→权限→位置"
                    )
                }
            })
    }

    override fun initData() {
        // The spinner stays on until the first scene-list callback clears it, whether that call
        // succeeds or fails.
        mBinding.refreshLayout.isRefreshing = true
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(mSmartUpdateListener)
        // Without both location permissions, an explanatory dialog comes first; confirming leads
        // to the system request, while cancelling shows a toast and skips locating altogether.
        if(!XXPermissions.isGranted(
                requireContext(),
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
        ){
                AlertDialog.Builder(activity!!)
                .setTitle("申请定位权限")
                .setMessage("用于设置房间信息、天气服务等功能。拒绝或取消授权不影响其他服务")
                .setNegativeButton(
                    "取消"
                ) { di,_ ->
                    ToastHelper.show(this, "取消之后将无法使用改功能")
                    di.dismiss()
                }
                .setPositiveButton("确定"){ _, _ ->
                    getPermissions()
                }
                .create().apply {
                    // The dialog buttons are only available after show(), so they are styled after
                    // it.
                    show()
                    val positiveButton: Button = getButton(AlertDialog.BUTTON_POSITIVE)
                    positiveButton.setTextAppearance(positiveButton.context, R.style.positiveStyle)
                    val negativeButton: Button = getButton(AlertDialog.BUTTON_NEGATIVE)
                    negativeButton.setTextAppearance(negativeButton.context, R.style.negativeStyle)
                }
        } else {
            getAddressInfo()
        }
    }

    /**
     * Sends the coordinates to the scene business service when that service is registered, then
     * updates the stored home with a fixed name, the coordinates and the address; the outcome is
     * only logged.
     */
    private fun sceneLocation(lng:Double,lat:Double,loaction:String){
        Logger.log("sceneLocation,lng:${lng},lat:${lat}")

        (MicroContext.findServiceByInterface(ITuyaSceneBusinessService::class.java.name) as ITuyaSceneBusinessService?)?.apply {
            setAppLocation(lng, lat);
        }
        TuyaHomeSdk.newHomeInstance(store.get<Long>("KV_TY_LOGIN_HOME_ID")).apply {
            updateHome("我的家", lng, lat, loaction, UpdateHomeCallback())
        }

    }

    private fun getSceneManagerList(){
        // The home ID is read from the same store key that sceneLocation and editScene use.
        val curHomeId = store.get<Long>("KV_TY_LOGIN_HOME_ID")
        TuyaHomeSdk.getSceneManagerInstance().run {
            getSceneList(curHomeId, object : ITuyaResultCallback<List<SceneBean>?> {

                // Both outcomes clear the refresh spinner; on success the shared list is replaced
                // wholesale, so a null result leaves it empty.
                override fun onSuccess(sceneBeans: List<SceneBean>?) {
                    mBinding.refreshLayout.isRefreshing = false
                    Logger.log("getSceneManagerInstance:${sceneBeans?.size}")
                    sceneBeans?.onEach {
                        Logger.log("getSceneManagerInstance,info:${it.name},${it.displayColor},${it.isEnabled},${it.panelType}")
                    }
                    deviceList.clear()
                    sceneBeans?.run {
                        deviceList.addAll(sceneBeans)
                    }
                    // The empty-state group shows only when no scenes remain; for example, a
                    // result with 0 scenes makes it VISIBLE, while 3 scenes make it INVISIBLE.
                    mBinding.emptyGroup.visibility = if(deviceList.isNotEmpty()) View.INVISIBLE else View.VISIBLE
                    adapter.notifyDataSetChanged()

                }

                // On error the previous list contents are kept unchanged.
                override fun onError(errorCode: String?, errorMsg: String?) {
                    mBinding.refreshLayout.isRefreshing = false
                    Logger.log("getSceneManagerInstance,errorCode:${errorCode},errorMsg:${errorMsg}")
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        getSceneManagerList()
    }

    override fun initView() {
        // The adapter receives the shared list and the view model whose LiveData the observers
        // below listen to.
        adapter = TuYaRecyclerAdapter(deviceList, R.layout.item_scene_tuya, viewModel = mViewModel, isSelectable = false)
        mBinding.listView.adapter = adapter

        mBinding.refreshLayout.setOnRefreshListener {

            Logger.log("下拉刷新的,请求数据")
            getSceneManagerList()
        }

        // A scene whose conditions are null or empty is run at once; any other scene opens the
        // editor.
        mViewModel.getSceneAddedLiveData().observe(this, Observer {
            Logger.log("getDeviceItemInfo:${it}")
            if (it.first.conditions.isNullOrEmpty()) {
                Logger.log("一键执行的场景，直接执行")
                executeScene(it.first)
            } else {
                editScene(it.first)
            }
        })

        // This stream toggles the scene's enabled state.
        mViewModel.getSceneRemovedLiveData().observe(this,Observer {
            Logger.log("getSceneItemSwitchInfo:${it}")
            switchScene(it.first)
        })

        mViewModel.getSceneUpdatedLiveData().observe(this,Observer {
            Logger.log("getSceneItemEditInfo:${it}")
            editScene(it.first)
        })
    }

    /**
     * Runs the scene by its ID and shows a toast for success, or the SDK's error message on
     * failure.
     */
    private fun executeScene(sceneBean: SceneBean){
        val sceneId = sceneBean.id
        TuyaHomeSdk.newSceneInstance(sceneId).executeScene(object :
            IResultCallback {
            override fun onError(errorCode: String, errorMessage: String) {
                Logger.log("newSceneInstance,errorCode:${errorCode},errorMsg:${errorMessage}")
                ToastHelper.show(this@TuYaSceneFragment,"场景执行失败，${errorMessage}")
            }

            override fun onSuccess() {
                Logger.log("newSceneInstance，Excute Scene Success")
                ToastHelper.show(this@TuYaSceneFragment,"场景执行成功")
            }
        })
    }

    /**
     * Opens the scene business service's editor for this scene in the stored home; the service is
     * looked up on each call.
     */
    private fun editScene(sceneBean: SceneBean){
        val homeId = store.get<Long>("KV_TY_LOGIN_HOME_ID")
        ITuyaSceneBusinessService::class.java.name.let {
            (MicroContext.findServiceByInterface(it) as ITuyaSceneBusinessService).run {
                editScene(
                    activity,
                    homeId,
                    sceneBean, 0
                )
            }
        }
    }

    private fun switchScene(sceneBean: SceneBean){
        val sceneId = sceneBean.id
        // Flips the current state, so enabled scenes are disabled and others enabled; the list is
        // not refreshed here and only changes on the next reload.
        if(sceneBean.isEnabled){
            TuyaHomeSdk.newSceneInstance(sceneId).disableScene(sceneId, DisableSceneCallback())
        } else {
            TuyaHomeSdk.newSceneInstance(sceneId).enableScene(sceneId, EnableSceneCallback())
        }
    }


}
