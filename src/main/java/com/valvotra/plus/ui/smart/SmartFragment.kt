/*
 * Runs a screen with a banner, a tab strip holding one page per user space, pull-to-refresh, and a
 * scan button that leads to adding furniture from a QR or Data Matrix code. initData shows the
 * empty state and a one-image default banner, registers the LiveData observers, then asks
 * SmartViewModel for the spaces and the privacy version; initView sets up the status bar, the
 * refresh gestures and the banner and product requests. The observers switch the UI between the
 * empty text and the ViewPager2 tabs, replace the banner adapter, and reset stored privacy consent
 * when a newer version arrives. Scanning runs from the throttled button through getPermissions and
 * hmsScan to onActivityResult, which checks the decoded code before opening FurnitureAddActivity.
 * The activity-scoped SharedViewModel carries a refresh flag in and the space list out.
 */
package com.valvotra.plus.ui.smart

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.valvotra.common.base.BaseFragment
import com.valvotra.common.base.FragmentBindingDelegate
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.storage.decode
import com.valvotra.common.storage.encode
import com.valvotra.plus.R
import com.valvotra.plus.binding.FragmentSmartBinding
import com.valvotra.plus.ext.bindTitleIndicator
import com.valvotra.plus.model.DecodeQrCodeData
import com.valvotra.plus.model.Space
import com.valvotra.plus.model.enum_.ScanTypeEnum
import com.valvotra.plus.ui.SharedViewModel
import com.valvotra.plus.ui.furniture.FurnitureAddActivity
import com.valvotra.plus.ui.login.WebActivity
import com.valvotra.plus.utils.PermissionsHintDialogUtils
import com.valvotra.plus.utils.QrCodeDecoder
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmartFragment : BaseFragment() {
    private val mBinding by FragmentBindingDelegate(FragmentSmartBinding::class.java)
    private val mViewModel: SmartViewModel by viewModel()
    private val mActivityViewModel: SharedViewModel by activityViewModels()
    /**
     * Holds the spaces from the latest response; the pager adapter and the tab titles read it by
     * position, so it is refilled before either is rebuilt.
     */
    private val mUserFurnitureList = mutableListOf<Space>()
    /**
     * Request code handed to ScanUtil.startScan; onActivityResult drops results that carry any
     * other code.
     */
    private val REQUEST_CODE_SCAN_ONE = 100

    override fun layoutId() = R.layout.fragment_smart

    override fun initData() {
        //banner
        val list: ArrayList<Int> = ArrayList()
        // One local default image fills the banner until the banner observer attaches its own
        // adapter.
        list.add(R.drawable.default_banner)
        mBinding.banner.addBannerLifecycleObserver(this).setAdapter(DrawableBannerAdapter(list))
        // Starts in the empty state; the furniture observer shows the pager and tabs once a
        // non-empty space list arrives.
        mBinding.tvEmpty.visibility = View.VISIBLE
        mBinding.vpSmartCategory.visibility = View.GONE
        mBinding.tabIndicator.visibility = View.GONE
        viewModelObserver()
        mViewModel.requestUserSpaceFurniture()
        // Fetches the privacy version handled by the last observer in viewModelObserver.
        mViewModel.getPrivacy()
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(mBinding.toolbar)
            .autoStatusBarDarkModeEnable(true, 0.2f).autoNavigationBarDarkModeEnable(true, 0.2f)
            .init()
        observeState(this, mViewModel)
        // The banner is requested with the "home" key here and on every refresh, while product
        // info is fetched only here.
        mViewModel.requestBanner("home")
        mViewModel.getAndSaveAllProductInfo()

        val scanView = mBinding.tvAdd
        // Taps closer than 800 ms to the last accepted one are dropped; accepted taps call
        // getPermissions.
        scanView.setOnClickListener(ThrottledClickListener(scanView, 800L, this))
        //设置SwipeRefreshLayout下拉刷新监听
        mBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            mBinding.refreshLayout.setEnabled(verticalOffset >= 0)
        })
        // The app bar listener above enables pull-to-refresh only while the offset is 0, that is,
        // fully expanded; a pull reloads the banner and the spaces but not products or the privacy
        // version.
        mBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestBanner("home")
            mViewModel.requestUserSpaceFurniture(false)
        }
    }

    /**
     * Also stops the pull-to-refresh spinner whenever the base class hides loading, so the spinner
     * ends together with the request.
     */
    override fun dismissLoading() {
        super.dismissLoading()
        mBinding.refreshLayout.isRefreshing = false
    }

    /**
     * Scans at once when storage and camera are both granted; otherwise shows a rationale dialog
     * whose confirm button requests both and starts scanning only if all were granted.
     */
    fun getPermissions() {
        if (XXPermissions.isGranted(activity!!, Permission.READ_EXTERNAL_STORAGE, Permission.CAMERA)) {
            hmsScan()
        } else {
            val alertDialog =
                AlertDialog.Builder(activity!!)
                    .setTitle("申请使用相机权限")
                    .setMessage("用于添加设备、工位签到等，拒绝或取消将无法使用相关智能设备服务。")
                    .setNegativeButton("取消") { dialog: DialogInterface, _: Int ->
                        toast("取消之后将无法使用改功能")
                        dialog.dismiss()
                    }
                    .setPositiveButton(
                        "确定"
                    ) { _: DialogInterface?, _: Int ->
                        XXPermissions.with(this)
                            .permission(
                                Permission.READ_EXTERNAL_STORAGE,
                                Permission.CAMERA
                            )
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>?,
                                    allGranted: Boolean
                                ) {
                                    // allGranted is false when only some of the two were granted;
                                    // the user then gets a hint that points to the system
                                    // settings.
                                    if (allGranted) {
                                        hmsScan()
                                    } else {
                                        PermissionsHintDialogUtils.showPermissionsDialog(
                                            activity!!,
                                            "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→示例应用→权限→相机/存储"
                                        )
                                    }
                                }

                                override fun onDenied(
                                    permissions: MutableList<String>?,
                                    doNotAskAgain: Boolean
                                ) {
                                    // Any denial shows the same settings hint, whatever
                                    // doNotAskAgain is.
                                    super.onDenied(permissions, doNotAskAgain)
                                    // 权限申请被拒绝
                                    PermissionsHintDialogUtils.showPermissionsDialog(
                                        activity!!,
                                        "需要获得相机和存储权限，以正常使用扫一扫、拍照等功能；设置路径：设置→应用→示例应用→权限→相机/存储"
                                    )
                                }
                            })
                    }
                    .create()
            alertDialog.show()

            // The buttons are fetched after show(), when the dialog has built them, and only then
            // restyled.
            val preButton: Button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            preButton.setTextAppearance(preButton.context, R.style.popDialogStyle)
            val netButton: Button = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            netButton.setTextAppearance(netButton.context, R.style.popDialogNegStyle)
        }
    }

    // 扫码开始
    private fun hmsScan() {
        com.valvotra.common.util.Logger.a("扫码，hmsScan")
        //开启扫码
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
            .create()
        // Decoding is limited to QR and Data Matrix; the scan is launched from the host activity
        // with REQUEST_CODE_SCAN_ONE, the code that onActivityResult checks.
        ScanUtil.startScan(activity, REQUEST_CODE_SCAN_ONE, options)
    }

    // 扫码结果回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        com.valvotra.common.util.Logger.a("onActivityResult:$requestCode,$resultCode,$data")
        // Cancelled scans, empty data and results for other request codes all return without a
        // message.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (REQUEST_CODE_SCAN_ONE != requestCode) {
                return
            }
            // The scanner's HmsScan is read from the SCAN_RESULT extra; if it is missing nothing
            // happens.
            val obj: HmsScan? = data.getParcelableExtra("SCAN_RESULT")
            obj?.let { scanResult ->
                val result = scanResult.originalValue
                com.valvotra.common.util.Logger.a("getOriginalValue:$result")
                // Four checks share one invalid-code toast: text that does not decode, a blank
                // furniture_id, a blank product_id, or a type other than QRCODE_PLUS_SN.
                val decodeQrCodeData: DecodeQrCodeData? = QrCodeDecoder.decode(result)
                if (decodeQrCodeData == null) {
                    toast(getString(R.string.error_qr_code))
                    return
                }
                if (decodeQrCodeData.furniture_id.isNullOrBlank()) {
                    toast(getString(R.string.error_qr_code))
                    return
                }
                if (decodeQrCodeData.product_id.isNullOrBlank()) {
                    toast(getString(R.string.error_qr_code))
                    return
                }
                if (decodeQrCodeData.type != ScanTypeEnum.QRCODE_PLUS_SN.name) {
                    toast(getString(R.string.error_qr_code))
                    return
                }
                // Only a code that passed every check reaches the add screen, with the decoded
                // data handed over.
                FurnitureAddActivity.start(requireActivity(), decodeQrCodeData)
            }
        }
    }

    private fun viewModelObserver() {
        // Acts on true only and posts false back first, so the flag works once per request and the
        // echoed false is ignored by the check.
        mActivityViewModel.refreshHome.observe(this) {
            if (it) {
                mActivityViewModel.refreshHome.postValue(false)
                // Shows the spinner by hand because this refresh did not start with a pull.
                mBinding.refreshLayout.isRefreshing = true
                mViewModel.requestBanner("home")
                mViewModel.requestUserSpaceFurniture(false)
            }
        }

        mViewModel.getUserFurnitureInfo().observe(this) { data ->
            mBinding.refreshLayout.isRefreshing = false
            // Each response replaces the list; clearing first keeps repeated spaces from doubling.
            mUserFurnitureList.clear()
            if (data.furnitures.isNotEmpty()) {
                mUserFurnitureList.addAll(data.furnitures)
                // The shared view model receives this fragment's own list object, the same one
                // that later responses clear and refill.
                mActivityViewModel.userFurnitureList.postValue(mUserFurnitureList)
                mBinding.tvEmpty.visibility = View.GONE
                mBinding.vpSmartCategory.visibility = View.VISIBLE
                mBinding.tabIndicator.visibility = View.VISIBLE

                val viewPager2: ViewPager2 = mBinding.vpSmartCategory
                // ViewPager2's first child is its inner RecyclerView; turning off its overscroll
                // removes the edge glow.
                val recyclerView = viewPager2.getChildAt(0)
                if (recyclerView is RecyclerView) {
                    recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                }
                // 设置预加载item
                viewPager2.offscreenPageLimit = mUserFurnitureList.size
                // A new adapter is built on every non-empty response, and the offscreen limit
                // above equals the page count; for example, three spaces give three
                // HomeFurnitureFragment pages keyed by space_id, all kept loaded.
                viewPager2.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount() = mUserFurnitureList.size
                    override fun createFragment(position: Int): Fragment =
                        HomeFurnitureFragment.newInstance(
                            mUserFurnitureList[position].space_id
                        )
                }
                // Titles follow list order, so tab i names page i.
                val titles = mutableListOf<String>()
                mUserFurnitureList.forEach {
                    titles.add(it.name)
                }
                mBinding.tabIndicator.bindTitleIndicator(viewPager2.context, viewPager2, titles)

            } else {
                // An empty response returns to the empty state and posts nothing to the shared
                // view model.
                mBinding.tvEmpty.visibility = View.VISIBLE
                mBinding.vpSmartCategory.visibility = View.GONE
                mBinding.tabIndicator.visibility = View.GONE
            }
        }
        // 监听banner
        mViewModel.getBannerData().observe(this) { banner ->
            if (!banner.banners.isNullOrEmpty()) {
                // Each banner response attaches a new adapter; remote images load by img_url
                // through Coil's shared image loader, with the default banner as placeholder and
                // error image.
                mBinding.banner.addBannerLifecycleObserver(this)
                    .setAdapter(object : BannerImageAdapter<com.valvotra.plus.model.Banner>(
                        banner.banners
                    ) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: com.valvotra.plus.model.Banner,
                            position: Int,
                            size: Int
                        ) {
                            val imageView = holder.imageView
                            // The banner description becomes the image's accessibility label.
                            imageView.contentDescription = data.description
                            val imageLoader = imageView.context.imageLoader
                            val request = ImageRequest.Builder(imageView.context)
                                .data(data.img_url)
                                .target(imageView)
                                .apply {
                                    placeholder(R.drawable.default_banner)
                                    error(R.drawable.default_banner)
                                    memoryCachePolicy(CachePolicy.ENABLED)
                                }.build()
                            imageLoader.enqueue(request)
                        }

                    }).setOnBannerListener { data: Any, position: Int ->
                        val banner = data as com.valvotra.plus.model.Banner
                        // Tapping a page opens its click_url in WebActivity; the cast matches
                        // because this adapter holds only Banner items.
                        WebActivity.start(requireActivity(), banner.click_url, null)
                    }
            } else {
                // With no remote banners, the banner falls back to the single default drawable,
                // loaded by resource id through the same request settings.
                val bannerList: ArrayList<Int> = ArrayList()
                bannerList.add(R.drawable.default_banner)
                mBinding.banner.addBannerLifecycleObserver(this)
                    .setAdapter(object : BannerImageAdapter<Int>(
                        bannerList
                    ) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: Int,
                            position: Int,
                            size: Int
                        ) {
                            val imageView = holder.imageView
                            val imageLoader = imageView.context.imageLoader
                            val request = ImageRequest.Builder(imageView.context)
                                .data(data)
                                .target(imageView)
                                .apply {
                                    placeholder(R.drawable.default_banner)
                                    error(R.drawable.default_banner)
                                    memoryCachePolicy(CachePolicy.ENABLED)
                                }.build()
                            imageLoader.enqueue(request)
                        }

                    })
            }
        }
        // 监听隐私协议VersionID
        mViewModel.getPrivacyVersionInfo().observe(this) { versionInfo ->
            if (versionInfo.version != 0) {
                // 已保存的版本低于最新版本时，重置隐私协议同意状态
                if (decode<Int>("KV_PRIVACY_VERSION") != 0
                    && decode<Int>("KV_PRIVACY_VERSION") < versionInfo.version
                ) {
                    // Consent is cleared only when a saved version is non-zero and lower than the
                    // received one; for example, saved 2 and received 3 clears it, while saved 0
                    // leaves it untouched.
                    encode("KV_ACCEPT_PRIVACY", false)
                }
                // Every non-zero received version is saved, so the next comparison starts from it;
                // a received 0 changes nothing.
                encode("KV_PRIVACY_VERSION", versionInfo.version)
            }
        }
    }
}
