/*
 * Shows the user's furniture list and opens a detail screen for each supported product type.
 * initData checks that the Tuya home SDK user matches the stored phone account. If it does not,
 * the view model switches accounts, and a successful loginResult leads on to fetchHomeDetail.
 * initView requests the owned furniture: ownFurniture fills the list and then asks for the local
 * list, whose result replaces it again. Detail screens launched through resultLauncher can report
 * a change, which sets isNeedRefresh and reloads; finishWithResult hands that flag back to the
 * caller.
 */
package com.valvotra.plus.ui.furniture

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Checkable

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util.getVersionCode
import com.valvotra.common.util2.decodeValue
import com.valvotra.common.util2.getStore
import com.valvotra.plus.R
import com.valvotra.plus.binding.ListToolbarBinding
import com.valvotra.plus.binding.FurnitureItemBaseBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.FurnitureInSpace
import com.valvotra.plus.model.OwnFurnitureInfoData
import com.valvotra.plus.model.enum_.ProductEnum
import com.valvotra.plus.ui.QuickAdapter
import com.valvotra.plus.ui.smart.executive.ExecutiveHelpActivity
import com.valvotra.plus.ui.smart.station.StationInfoActivity
import com.valvotra.plus.ui.tuya.TuYaHomeActivity
import com.gyf.immersionbar.ImmersionBar
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.valvotra.common.util.Logger
/**
 * @Description 家具管理主页
 */
class FurnitureManagerActivity : BaseActivity() {
    private val viewModel: FurnitureViewModel by viewModel()
    /**
     * The first access inflates the layout and also sets it as the content view, so whichever
     * method touches binding first installs the screen.
     */
    private val binding by lazy { ListToolbarBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    // 本地数据用于展示
    private val furnitures = mutableListOf<FurnitureInSpace>()
    /**
     * Starts empty and is filled through setList; furnitures stays the list that click positions
     * index into.
     */
    private val adapter by lazy { QuickAdapter<FurnitureInSpace, FurnitureItemBaseBinding>(mutableListOf(), R.layout.item_furniture_manager) }

    /**
     * Set only when a launched detail screen reports a change; once true it stays true until
     * finishWithResult returns it.
     */
    private var isNeedRefresh = false

    // 设备变更回调 注册
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            intent?.let {
                // A result without this extra reads as false, so it causes no reload.
                val need = it.getBooleanExtra("key_is_need_refresh", false)
                if (need) {
                    // 设备变更时刷新设备列表
                    isNeedRefresh = true
                    viewModel.requestOwnFurniture()
                }
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_furniture_manager
    }

    override fun initData() {
        observeViewModel()
        // A switch is needed when the SDK has no logged-in user or its username differs from the
        // stored phone; in that case fetchHomeDetail waits for loginResult instead of running
        // here.
        if(!TuyaHomeSdk.getUserInstance().isLogin || TuyaHomeSdk.getUserInstance().user!!.username != getStore().decodeValue<String>("KV_LOGIN_PHONE")){
            viewModel.switchAccount(getStore().decodeValue<String>("KV_LOGIN_PHONE"))
        }else{
            fetchHomeDetail()
        }
    }

    private fun observeViewModel() {
        viewModel.loginResult.observe(this) {
            onRefreshRequested(it)
        }
        viewModel.ownFurniture.observe(this) {
            onFurnitureLoaded(it)
        }
        viewModel.localFurnitureList.observe(this) {
            onFurnitureListLoaded(it)
        }
    }
    // 回调处理
    // 切换账号
    private fun onRefreshRequested(it: Pair<Boolean, String>) {
        // Only a successful switch goes on to fetch the home; the String part is not used, and on
        // failure nothing further happens.
        if (it.first) {
            fetchHomeDetail()
        }
    }
    // 家具数据回调处理
    private fun onFurnitureLoaded(data: OwnFurnitureInfoData) {
        furnitures.clear()
        furnitures.addAll(data.furnitures)
        adapter.setList(furnitures)
        adapter.notifyDataSetChanged()
        // The loaded list is shown first, then passed on; the local list arrives through
        // localFurnitureList and replaces what was just displayed via onFurnitureListLoaded.
        viewModel.requestLocalFurnitureList(furnitures)
    }
    // 家具列表回调处理
    private fun onFurnitureListLoaded(list: List<FurnitureInSpace>) {
        furnitures.clear()
        furnitures.addAll(list)
        adapter.setList(furnitures)
        adapter.notifyDataSetChanged()
    }

    private fun fetchHomeDetail() {
        // 获取家庭中的所有设备
        val homeId = getStore().decodeValue<Long>("KV_TY_LOGIN_HOME_ID")
        TuyaHomeSdk.newHomeInstance(homeId)
            .getHomeDetail(object : ITuyaHomeResultCallback {
                override fun onSuccess(homeBean: HomeBean) {
                    // 可以在此处重新设置homeId
                    val service = MicroServiceManager.getInstance().findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name) as AbsBizBundleFamilyService
                    service.setCurrentHomeId(homeId)
                    Logger.d("newHomeInstance:$homeBean")
                    val list = homeBean.deviceList
                    // The container is only ever made visible here; an empty device list leaves it
                    // as the layout defines it.
                    if (list.isNotEmpty()) {
                        binding.container.visibility = View.VISIBLE
                    }
                }

                override fun onError(errorCode: String?, errorMsg: String?) {

                }
            })
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarView(binding.toolbar)
            .statusBarDarkFont(false,0.2f)
            .init()
        binding.toolbar.setNavigationOnClickListener { finishWithResult() }
        observeState(this, viewModel)
        viewModel.requestOwnFurniture()
        binding.recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.empty_furniture_manager)
        // For an item to open, the app version code must be at least the item's min_version; for
        // example, version 12 with min_version 15 only shows the upgrade toast. Both supported
        // product ids launch through resultLauncher with device_id and product_id, so a change
        // reported by the detail screen comes back to this screen.
        adapter.setOnItemClickListener { _, _, p ->
            if (getVersionCode() >= furnitures[p].min_version) {
                // 执行对应跳转操作
                when (furnitures[p].product_id) {
                    ProductEnum.EXECUTIVE.productId -> {
                        val intent = Intent(this, ExecutiveHelpActivity::class.java).apply {
                            putExtra("device_id", furnitures[p].furniture_id)
                            putExtra("product_id", furnitures[p].product_id)
                        }
                        resultLauncher.launch(intent)
                    }
                    ProductEnum.STATION.productId -> {
                        val intent = Intent(this, StationInfoActivity::class.java).apply {
                            putExtra("device_id", furnitures[p].furniture_id)
                            putExtra("product_id", furnitures[p].product_id)
                        }
                        resultLauncher.launch(intent)
                    }
                    else -> {
                        ToastHelper.show(this, "当前版本暂不支持该功能，请先升级APP")
                    }
                }
            } else {
                // 提示版本要求
                ToastHelper.show(this, "当前版本暂不支持该功能，请先升级APP")
            }
        }
        // Clicks arriving within 800 ms of the last accepted click on the container are dropped.
        binding.container.setOnClickListener(ThrottleClickListener(binding.container, 800) {
                startActivity(Intent(this, TuYaHomeActivity::class.java))
        })
    }


    /**
     * Keeps the time of the last accepted click in the target view's tag. With a last click at
     * 1000 ms and an interval of 800, a click at 1500 gives a gap of 500, which is not above 800,
     * so it is ignored; a click at 1900 passes. A Checkable target skips the time check
     * altogether.
     */
    class ThrottleClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val onClick: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if (now - target.getTagLong() > intervalMillis || target is Checkable) {
                target.setTagLong(now)
                onClick()
            }
        }
    }
    /**
     * Always returns RESULT_OK, with isNeedRefresh telling the caller whether to reload its own
     * data.
     */
    private fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("key_is_need_refresh", isNeedRefresh)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The back key first sets the result and finishes, then falls through to the default handling;
     * other keys only get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finishWithResult()
                super.onKeyDown(keyCode, event)
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }
}
