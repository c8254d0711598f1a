/*
 * Lets the user choose which devices of the current smart-home account are bound to one furniture
 * item, shown as two paged grids: bound devices (related) and the rest (other). initData makes
 * sure the SDK user matches the stored login phone, loadHomeDevices then copies the home's device
 * list into allDevices and asks the view model for the furniture's bound set. The furniture list
 * observer splits allDevices into the two lists and builds their pages. In edit mode, taps move
 * items between the lists, and leaving edit mode sends the related list as one batch; a success
 * flag triggers a reload. Pairing new devices and opening a device panel also feed back into that
 * reload.
 */
package com.valvotra.plus.ui.smart.executive

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.state.Loading
import com.valvotra.common.util2.dGet
import com.valvotra.plus.R
import com.valvotra.plus.binding.ActivityMainBinding
import com.valvotra.plus.binding.FurnitureDeviceBinding
import com.valvotra.plus.ext.bindCircleIndicator
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.DeviceInFurniture
import com.valvotra.plus.ui.MainActivity
import com.gyf.immersionbar.ImmersionBar
import com.tuya.smart.activator.config.api.ITuyaDeviceActiveListener
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl
import com.tuya.smart.activator.config.api.TuyaDeviceActivatorManager
import com.tuya.smart.android.user.bean.User
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback
import com.tuya.smart.panelcaller.api.AbsPanelCallerService
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.bean.DeviceBean
import kotlin.math.ceil
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both device lists, their page indexes and page maps are mutable fields shared by the view model
 * observers, the click listeners and the two page adapters.
 */
class ExecutiveTuYaDeviceActivity : BaseActivity() {

    /**
     * The first access inflates the layout and makes it the content view, so views are only
     * reachable through this property after that.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater).also { setContentView(it.root) } } //初始化布局

    private val viewModel :ExecutiveViewModel by viewModel()

    /**
     * False means browse mode, where an item tap opens its panel; true means edit mode, where item
     * taps are ignored and only the operate icon acts.
     */
    private var editing = false

    private var furnitureId: String? = null

    /**
     * Id of the device whose panel was opened last; it stays empty until openPanel runs.
     */
    private var currentDevId: String = ""

    /**
     * Every device of the home from the SDK, plus devices added by pairing; the furniture list
     * observer matches bound ids against this list.
     */
    private val allDevices = mutableListOf<DeviceBean>()

    /**
     * Bound devices; its page map holds subList views of this list, so the pages must be rebuilt
     * after every add or remove before the pager is used again.
     */
    private val relatedDevices = mutableListOf<DeviceInFurniture>()
    private val relatedPageIndexes = mutableListOf<Int>()
    private val relatedPageMap = mutableMapOf<Int, MutableList<DeviceInFurniture>>()
    /**
     * The adapter keeps the same index list and map it was created with, so they are cleared and
     * refilled, never replaced.
     */
    private val relatedPageAdapter by lazy { DeviceViewPagerAdapter(relatedPageIndexes, relatedPageMap) }

    /**
     * Unbound devices, paged the same way as the related list.
     */
    private val otherDevices = mutableListOf<DeviceInFurniture>()
    private val otherPageIndexes = mutableListOf<Int>()
    private val otherPageMap = mutableMapOf<Int, MutableList<DeviceInFurniture>>()
    private val otherPageAdapter by lazy { DeviceViewPagerAdapter(otherPageIndexes, otherPageMap) }

    override fun getLayoutId() = R.layout.activity_executive_tuya_device


    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Pads the toolbar under a transparent status bar, and lets the bar icons switch to dark
        // on light content.
        ImmersionBar.with(this).transparentBar().statusBarView(binding.toolbar)
            .autoStatusBarDarkModeEnable(true, 0.2f)
            .autoNavigationBarDarkModeEnable(true, 0.2f).init()
        binding.toolbar.setNavigationOnClickListener { finish() }

        observeState(viewModel)

        // finish() does not end this method, so the click listeners below are still set up when
        // the id is missing.
        furnitureId = intent.getStringExtra("key_furniture_id")
        if (furnitureId.isNullOrEmpty()){
            finish()
        }

        binding.layoutFirst.let { view ->
            view.setOnClickListener {
                // The view's tag holds the time of the last accepted click: with accepted clicks
                // at 1000 ms, a click at 1500 ms is dropped (500 ≤ 800) and one at 1900 ms is
                // accepted (900 > 800); Checkable views are never throttled.
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击不处理
                if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                    view.setTagLong(currentTimeMillis)
                    startDeviceActivator()
                }
            }
        }

        binding.tvTwo.let { view ->
            view.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击不处理
                if (currentTimeMillis - view.getTagLong() > 800L || view is Checkable) {
                    view.setTagLong(currentTimeMillis)
                    // Entering edit mode sets isEdit on every item and rebuilds both pagers so the
                    // item layouts bind the flag. Leaving it sends the whole related list as the
                    // bound set; isEdit is not cleared here, because the reload after success
                    // refills both lists.
                    if (!editing){
                        if (relatedDevices.isNotEmpty()){
                            relatedDevices.forEach {
                                it.isEdit = true
                            }
                            setupRelatedPager()
                        }

                        if (otherDevices.isNotEmpty()){
                            otherDevices.forEach {
                                it.isEdit = true
                            }
                            setupOtherPager()
                        }
                        binding.tvTwo.text = "完成"
                    }else{
                        binding.tvTwo.text = "编辑"
                        showLoading(Loading(true))
                        viewModel.requestBatchRelatedDevice(furnitureId.toString(),relatedDevices)
                    }
                    // Toggled after either branch, so the next tap takes the other path.
                    editing = !editing
                }
            }
        }

        // Moving a bound device out puts it at the front of the other list. The related pager is
        // only rebuilt while items remain; when the list is empty, its group is hidden and the
        // empty text shown, and the old pages are left as they were.
        relatedPageAdapter.setOperateClickListener(object : OperateClickListener {
            override fun onOperateClick(position: Int, item: DeviceInFurniture) {
                relatedDevices.remove(item)
                item.isOther = true
                otherDevices.add(0,item)
                setupOtherPager()

                if (relatedDevices.isNotEmpty()){
                    setupRelatedPager()
                }else{
                    binding.tvFive.visibility = View.VISIBLE
                    binding.groupSecond.visibility = View.GONE
                }
            }
            // Item taps open the device panel only outside edit mode.
            override fun onItemClick(position: Int, item: DeviceInFurniture) {
               if (!editing){
                   openPanel(item.device_id)
               }
            }
        })
        // Mirror of the related listener: the item goes to the front of the related list, and the
        // other group is hidden once its list is empty.
        otherPageAdapter.setOperateClickListener(object : OperateClickListener {
            override fun onOperateClick(position: Int, item: DeviceInFurniture) {
                otherDevices.remove(item)
                item.isOther = false
                relatedDevices.add(0,item)
                setupRelatedPager()
                if (otherDevices.isNotEmpty()){
                    setupOtherPager()
                }else{
                    binding.groupFirst.visibility = View.GONE
                    binding.tvFour.visibility = View.VISIBLE
                }
            }
            override fun onItemClick(position: Int, item: DeviceInFurniture) {
                if (!editing){
                    openPanel(item.device_id)
                }
            }
        })
    }



    @SuppressLint("SetTextI18n")
    override fun initData() {
        observeViewModel()

        showLoading(Loading(true, true))

        // A session is reused only when its username equals the stored phone. Otherwise the view
        // model logs in or switches users, and loginResultLive calls loadHomeDevices when the
        // login succeeds.
        if(TuyaHomeSdk.getUserInstance().isLogin){
            val user: User = TuyaHomeSdk.getUserInstance().getUser()
            val username: String = user.username
            if(username == "KV_LOGIN_PHONE".dGet(""))
                loadHomeDevices()
            else
                viewModel.loginOrSwitchUser("KV_LOGIN_PHONE".dGet(""))
        } else {
           viewModel.loginOrSwitchUser("KV_LOGIN_PHONE".dGet(""))
        }
    }

    private fun loadHomeDevices() {
        // The home id comes from local storage with a default when absent.
        val currentHome: Long = "KV_TY_LOGIN_HOME_ID".dGet<Long>(0)
        TuyaHomeSdk.newHomeInstance(currentHome).getHomeDetail(object :ITuyaHomeResultCallback{
            @SuppressLint("SetTextI18n")
            override fun onSuccess(homeBean: HomeBean) {
                // The home is set as current in the family service before its device list is used.
                setCurrentHome(currentHome)
                com.valvotra.common.util.Logger.a("newHomeInstance:$homeBean")
               val list =  homeBean.deviceList
                // With devices present, the loading dialog stays open until the furniture list
                // observer dismisses it. An empty list or an error hides the list layout and shows
                // layoutThird instead.
                if (list.isNotEmpty()){
                    binding.tvTwo.visibility = View.VISIBLE
                    allDevices.clear()
                    allDevices.addAll(list)
                    binding.layoutSecond.visibility = View.VISIBLE
                    binding.layoutThird.visibility = View.GONE

                    viewModel.requestFurnitureDeviceList(furnitureId.toString())
                }else{
                    dismissLoading()
                    binding.layoutSecond.visibility = View.GONE
                    binding.layoutThird.visibility = View.VISIBLE
                }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                dismissLoading()
                binding.layoutSecond.visibility = View.GONE
                binding.layoutThird.visibility = View.VISIBLE
            }
        })
    }

    private fun startDeviceActivator() {
        // Opens the pairing flow for the activator's current home id; the listener is registered
        // right after the flow starts.
        TuyaDeviceActivatorManager.startDeviceActiveAction(this, TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId())
        TuyaDeviceActivatorManager.setListener(object : ITuyaDeviceActiveListener {
            // Ids the SDK cannot resolve to a DeviceBean are skipped, so they are neither bound
            // nor added to allDevices.
            override fun onDevicesAdd(idList: MutableList<String>) {
                showLoading(Loading(true, false))
                binding.layoutSecond.visibility = View.VISIBLE
                binding.layoutThird.visibility = View.GONE

                val devices = mutableListOf<DeviceInFurniture>()
                idList.forEach { devId ->
                    val device =  TuyaHomeSdk.getDataInstance().getDeviceBean(devId)
                    device?.run {
                        devices.add(DeviceInFurniture(devId,"tuya",categoryCode, null, false, false))
                        allDevices.add(device)
                    }
                }
                binding.tvTwo.visibility = View.VISIBLE
                // The new devices are bound right away beside the related ones (the request stands for
                // the whole bound set), so the reload after bindResult places them in the related list.
                viewModel.requestBatchRelatedDevice(furnitureId.toString(),relatedDevices + devices)
            }

            override fun onOpenDevicePanel(devId: String?) {

            }

            override fun onRoomDataUpdate() {
            }

            override fun onExitConfigBiz() {

            }
        })
    }

    private fun openPanel(devId: String) {
        // Only the last opened device id is kept; the previous device's listener is unregistered
        // here, so onDestroy unregisters only the last device's listener.
        if (currentDevId.isNotEmpty()) unregisterDeviceListener(currentDevId)
        currentDevId = devId
        registerDeviceListener(devId)

        // A failed service lookup or cast is only printed, and the panel does not open; the
        // listener registered above stays in place.
        try {
            val panelCallerService = MicroContext.getServiceManager().
            findServiceByInterface(AbsPanelCallerService::class.java.name) as AbsPanelCallerService
            panelCallerService.goPanelWithCheckAndTip(this, devId)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun registerDeviceListener(devId: String) {
        val mDevice = TuyaHomeSdk.newDeviceInstance(devId)
        mDevice.registerDevListener(object : IDevListener {
            override fun onDpUpdate(devId: String?, dpStr: String?) {
            }

            // When the open device is removed, the view model is asked to delete it, then the app
            // returns to MainActivity and this screen closes.
            override fun onRemoved(devId: String?) {
                // 这里处理是否删除该设备
                viewModel.requestDeleteDevice(devId.toString())
                startActivity(Intent(this@ExecutiveTuYaDeviceActivity, MainActivity::class.java))
                finish()
            }

            override fun onStatusChanged(devId: String?, online: Boolean) {
            }

            override fun onNetworkStatusChanged(devId: String?, status: Boolean) {
            }

            override fun onDevInfoUpdate(devId: String?) {

            }
        })
    }

    private fun unregisterDeviceListener(devId: String) {
        val mDevice = TuyaHomeSdk.newDeviceInstance(devId)
        mDevice.unRegisterDevListener()
    }

    /**
     * Each response rebuilds both lists from scratch. For example, with allDevices A, B, C and
     * bound ids A, C: related becomes A, C and other becomes B. Bound ids not found in allDevices
     * are dropped, and allList collects the matched beans so removeAll leaves only the unbound
     * ones.
     */
    private fun observeViewModel() {
        //1.获取家居中绑定了的设备
        viewModel.furnitureDeviceListLive.observe(this, Observer {
            relatedDevices.clear()
            otherDevices.clear()
            val allList = mutableListOf<DeviceBean>()

            if (it.devices.isNotEmpty()){
                it.devices.forEach { device ->
                    allDevices.forEach { bean->
                        if (device.device_id == bean.devId){
                            allList.add(bean)
                            device.device = bean
                            relatedDevices.add(device)
                        }
                    }
                }
                // Bound ids exist but none matched a home device, so every device goes to the
                // other list.
                if (relatedDevices.isNotEmpty()){
                    binding.groupSecond.visibility = View.VISIBLE
                    binding.tvFive.visibility = View.GONE
                    setupRelatedPager()

                    //全部的减去已绑定设备，剩余的才是可绑定的
                    val otherList = allDevices.toMutableList()
                    otherList.removeAll(allList)

                    otherList.forEach { tuYaDevice ->
                        val furniture = DeviceInFurniture(
                            tuYaDevice.devId,"tuya",tuYaDevice.categoryCode, tuYaDevice, false, true
                        )
                        otherDevices.add(furniture)
                    }
                    if (otherDevices.isNotEmpty()){
                        setupOtherPager()
                    }else{
                        // Every home device is bound, so the other grid is replaced by its empty
                        // text.
                        binding.groupFirst.visibility = View.GONE
                        binding.tvFour.visibility = View.VISIBLE
                    }

                } else{
                    //全部设备都是未绑定的
                    allDevices.forEach { tuYaDevice ->
                        val furniture = DeviceInFurniture(
                            tuYaDevice.devId,"tuya",tuYaDevice.categoryCode, tuYaDevice, false, true
                        )
                        otherDevices.add(furniture)
                    }
                    setupOtherPager()

                    binding.tvFive.visibility = View.VISIBLE
                    binding.groupSecond.visibility = View.GONE
                }
            }else{
                //全部设备都是未绑定的
                allDevices.forEach { tuYaDevice ->
                    val furniture = DeviceInFurniture(
                        tuYaDevice.devId,"tuya",tuYaDevice.categoryCode, tuYaDevice, false, true
                    )
                    otherDevices.add(furniture)
                }
                setupOtherPager()

                binding.tvFive.visibility = View.VISIBLE
                binding.groupSecond.visibility = View.GONE
            }

            dismissLoading()
        })
        //2.绑定设备到家居
        viewModel.successFlagLive.observe(this, Observer {
            if (it){
                viewModel.requestFurnitureDeviceList(furnitureId.toString())
            }
        })

        viewModel.loginResultLive.observe(this, Observer {
            if (it.first) loadHomeDevices()
        })
    }

    /**
     * Shows the related group, rebuilds its pages, then sets the adapter and binds the indicator
     * again on each call. The offscreen limit equals the page count, so all pages stay attached.
     */
    private fun setupRelatedPager() {
        binding.groupSecond.visibility = View.VISIBLE
        binding.tvFive.visibility = View.GONE
        buildRelatedPages()
        relatedPageAdapter.notifyDataSetChanged()

        binding.pagerSecond.apply {
            offscreenPageLimit = relatedPageIndexes.size
            setNestedScrollingEnabled(false)
            setAdapter(relatedPageAdapter)
            binding.indicatorTop.bindCircleIndicator(this@ExecutiveTuYaDeviceActivity, this)
            (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * Same steps as setupRelatedPager, for the other list, its pager and the bottom indicator.
     */
    private fun setupOtherPager() {
        binding.groupFirst.visibility = View.VISIBLE
        binding.tvFour.visibility = View.GONE
        buildOtherPages()
        otherPageAdapter.notifyDataSetChanged()

        binding.pagerFirst.apply {
            offscreenPageLimit = otherPageIndexes.size
            setNestedScrollingEnabled(false)
            setAdapter(otherPageAdapter)
            binding.indicatorBottom.bindCircleIndicator(this@ExecutiveTuYaDeviceActivity, this)
            (getChildAt(0) as? RecyclerView)?.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    private fun setCurrentHome(currentHome: Long) {
        // The cast assumes the family service is registered with the micro-service manager.
        val service: AbsBizBundleFamilyService =
            MicroServiceManager.getInstance().findServiceByInterface(AbsBizBundleFamilyService::class.java.getName()) as AbsBizBundleFamilyService
        service.setCurrentHomeId(currentHome)
    }

    /**
     * Does nothing on an empty list, so its callers hide the group in that case instead.
     */
    private fun buildRelatedPages() {
        if (relatedDevices.isNotEmpty()) {
            relatedPageMap.clear()
            relatedPageIndexes.clear()
            // Six devices per page: 14 devices give ceil(14 / 6) = 3 pages, covering indexes 0–6,
            // 6–12 and 12–14.
            val pageCount = ceil(relatedDevices.size.toDouble() / 6).toInt()
            for (page in 0 until pageCount) {
                relatedPageIndexes.add(page)
                val start = page * 6
                var end = (page + 1) * 6
                if (end > relatedDevices.size) end = relatedDevices.size
                relatedPageMap[page] = relatedDevices.subList(start, end)
            }
        }
    }

    /**
     * Same paging as buildRelatedPages, applied to otherDevices.
     */
    private fun buildOtherPages() {
        if (otherDevices.isNotEmpty()) {
            otherPageMap.clear()
            otherPageIndexes.clear()
            val pageCount = ceil(otherDevices.size.toDouble() / 6).toInt()
            for (page in 0 until pageCount) {
                otherPageIndexes.add(page)
                val start = page * 6
                var end = (page + 1) * 6
                if (end > otherDevices.size) end = otherDevices.size
                otherPageMap[page] = otherDevices.subList(start, end)
            }
        }
    }

    /**
     * Each adapter item is a page index. Binding a page builds a three-column grid over that
     * page's subList, and both click kinds pass on the position within the page plus the item
     * taken from the same subList. The listener is lateinit, so setOperateClickListener must run
     * before any tap, as initView does.
     */
    inner class DeviceViewPagerAdapter(
        private val pageIndexes: MutableList<Int>,
        private val pageMap: Map<Int, MutableList<DeviceInFurniture>>
    ) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.layout_recycler_view, pageIndexes) {

        private lateinit var mOperateClickLister: OperateClickListener

        override fun convert(holder: BaseViewHolder, item: Int) {
            bindPage(holder, item)
        }

        private fun bindPage(holder: BaseViewHolder, item: Int) {
            val view = holder.getView<RecyclerView>(R.id.recycler_view)

            view.apply {
                layoutManager = GridLayoutManager(context, 3)
                // A new layout manager and item adapter are created on every bind, so the grid
                // always shows the current subList.
                adapter = DeviceRecyclerAdapter(pageMap[item]!!)
                (adapter as DeviceRecyclerAdapter).let {
                    it.setOnItemClickListener { _, _, position ->
                        mOperateClickLister.onItemClick(position, pageMap[item]!![position])
                    }
                    // Only the operate icon is a child-click target; a tap on it calls
                    // onOperateClick, while a tap elsewhere on the item calls onItemClick.
                    it.addChildClickViewIds(R.id.imgKit)
                    it.setOnItemChildClickListener { adapter, view, position ->
                        when (view.id) {
                            R.id.imgKit -> mOperateClickLister.onOperateClick(position, pageMap[item]!![position])
                        }
                    }
                }
            }
        }

        fun setOperateClickListener(listener: OperateClickListener) {
            this.mOperateClickLister = listener
        }
    }

    /**
     * Binds each device to the item layout through data binding.
     */
    inner class DeviceRecyclerAdapter(
        private val devices: MutableList<DeviceInFurniture>
    ) : BaseQuickAdapter<DeviceInFurniture, BaseDataBindingHolder<FurnitureDeviceBinding>>(R.layout.item_furnture_related_device ,devices) {
        override fun convert(
            baseViewHolder: BaseDataBindingHolder<FurnitureDeviceBinding>,
            item: DeviceInFurniture
        ) {

            baseViewHolder.dataBinding?.run {
                setFurniture(item)
                // Applies the binding at once, so a changed isEdit shows up in the same bind pass.
                executePendingBindings()
            }

        }
    }

    override fun onDestroy() {
        // Unregisters only the listener of the last opened device; when no panel was opened, the
        // empty id is passed as it is.
        unregisterDeviceListener(currentDevId)
        super.onDestroy()
    }


    /**
     * onOperateClick fires for the operate icon and onItemClick for the whole item; position is
     * counted within one page of up to six.
     */
    interface OperateClickListener {
        fun onOperateClick(position: Int, item: DeviceInFurniture)
        fun onItemClick(position: Int, item: DeviceInFurniture)
    }
}
