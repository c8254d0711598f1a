/*
 * Screen opened from a scanned QR code: it takes the furniture, product and cubicle IDs from the
 * launch intent, requests the furniture's info, and sets the footer action from the permission
 * that comes back. initData sends the IDs that initView fills in, so it relies on running after
 * initView. bindFurnitureInfo writes minVersion, userPermission and shareType, and the click
 * listeners read them. A footer click checks the app version first, then opens the executive table
 * or station screen, or shows a bind dialog that leads on to FurnitureBindActivity.
 */
package com.valvotra.plus.ui.furniture

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.transition.CrossfadeTransition
import com.valvotra.common.base.BaseActivity
import com.valvotra.common.base.ToastHelper
import com.valvotra.common.mvvm.observeState
import com.valvotra.common.util.getVersionCode
import com.valvotra.plus.R
import com.valvotra.plus.binding.GroupHeaderBinding
import com.valvotra.plus.ext.getTagLong
import com.valvotra.plus.ext.setTagLong
import com.valvotra.plus.model.DecodeQrCodeData
import com.valvotra.plus.model.FurnitureInfoData
import com.valvotra.plus.model.enum_.FurnitureActionType
import com.valvotra.plus.model.enum_.FurnitureShareType
import com.valvotra.plus.model.enum_.ProductEnum
import com.valvotra.plus.ui.smart.executive.ExecutiveTableNewActivity
import com.valvotra.plus.ui.smart.station.StationActivity
import com.valvotra.plus.view.dialog.BindFurnitureDialogFragment
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.async
import org.koin.androidx.viewmodel.ext.android.viewModel

class FurnitureAddActivity : BaseActivity() {

    companion object Launcher {
        /**
         * The data is stored under the same key that initView reads back.
         */
        fun start(context: Context, decodeQrCodeData: DecodeQrCodeData) {
            val intent = Intent(context, FurnitureAddActivity::class.java)
            intent.putExtra("KV_SCAN_QRCODE", decodeQrCodeData)
            context.startActivity(intent)
        }
    }

    /**
     * While this is 0, any app version passes the check in the footer click, until the furniture
     * info raises it.
     */
    private var minVersion = 0

    private var deviceId = ""
    private var productId = ""

    private var cubicleNo = ""

    /**
     * Holds an enum name as a string. The NONE default matches no branch of the footer click's
     * when, so before info arrives a click only records its time.
     */
    private var userPermission = FurnitureActionType.NONE.name

    /**
     * Passed to FurnitureBindActivity. It is replaced by the product's shared_type property, which
     * becomes the string "null" when that key is missing.
     */
    private var shareType = FurnitureShareType.BOTH.name

    private val viewModel by viewModel<FurnitureViewModel>()

    /**
     * The first access inflates the layout and also sets it as the content view, so the first use
     * in initView installs the screen.
     */
    private val binding by lazy { GroupHeaderBinding.inflate(layoutInflater).also { setContentView(it.root) } }

    private inner class BindResultListener : BindFurnitureDialogFragment.BindFurnitureResult {
        override fun onBind() {
            // Uses whatever productId, deviceId and shareType hold when the user confirms in the
            // dialog.
            FurnitureBindActivity.start(this@FurnitureAddActivity, productId, deviceId, shareType)
        }
    }

    // Ignores repeated clicks within the interval, then closes the screen.
    private inner class DebouncedFinishClickListener(
        private val target: View, private val interval: Long
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = target.getTagLong()
            // With an interval of 800, a last click at 1000 and a new one at 1500, the gap of 500
            // is ignored; a click at 1900 gives 900 and passes. Checkable targets skip the
            // interval and always pass.
            if (currentClickTime - lastClickTime > interval || target is Checkable) {
                target.setTagLong(currentClickTime)
                finish()
            }
        }
    }

    // Ignores repeated clicks within the interval, then opens or binds the furniture by permission.
    private inner class DebouncedActionClickListener(
        private val target: View, private val interval: Long
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = target.getTagLong()
            if (currentClickTime - lastClickTime > interval || target is Checkable) {
                target.setTagLong(currentClickTime)
                // For example, with minVersion 12 and an installed version code of 11, no screen
                // opens and the upgrade toast shows.
                if (this@FurnitureAddActivity.getVersionCode() >= minVersion) {
                    when (userPermission) {
                        FurnitureActionType.ADMIN.name, FurnitureActionType.USE.name -> {
                            // Only these two product IDs have a screen. Any other product shows
                            // the upgrade toast and the activity stays open.
                            if (productId == ProductEnum.EXECUTIVE.productId) {
                                ExecutiveTableNewActivity.start(this@FurnitureAddActivity, deviceId, productId)
                                finish()
                            } else if (productId == ProductEnum.STATION.productId) {
                                val intent = Intent(this@FurnitureAddActivity, StationActivity::class.java)
                                // The station screen reads these three extras by these exact keys.
                                intent.putExtra("key_station_sit_num", cubicleNo)
                                intent.putExtra("device_id", deviceId)
                                intent.putExtra("product_id", productId)
                                startActivity(intent)
                                finish()
                            } else {
                                ToastHelper.showToast(this@FurnitureAddActivity, "当前版本暂不支持该功能，请先升级APP")
                            }
                        }
                        FurnitureActionType.BIND.name -> {
                            // This branch does not finish the activity. The dialog's onBind
                            // callback launches the bind screen instead.
                            val fragment = BindFurnitureDialogFragment()
                            fragment.setBindFurnitureResultListener(BindResultListener())
                            fragment.show(supportFragmentManager, "bindFurnitureDialogFragment")
                        }
                    }
                } else {
                    ToastHelper.showToast(this@FurnitureAddActivity, "当前版本暂不支持该功能，请先升级APP")
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_furniture_add

    override fun initView() {
        ImmersionBar.with(this).statusBarView(binding.divider).statusBarDarkFont(false, 0.2f).init()

        observeState(this, viewModel)

        // A missing extra leaves deviceId empty, so the blank check below closes the screen.
        val scanQRCodeData = intent.getParcelableExtra<DecodeQrCodeData>("KV_SCAN_QRCODE")
        if (scanQRCodeData != null) {
            deviceId = scanQRCodeData.furniture_id.toString()
            productId = scanQRCodeData.product_id.toString()
            cubicleNo = scanQRCodeData.cubicle_no.toString()
        }

        if (deviceId.isBlank()) {
            finish()
            // Returning early keeps the click listeners from being attached to a screen that is
            // closing.
            return
        }

        binding.backButton.setOnClickListener(DebouncedFinishClickListener(binding.backButton, 800))
        binding.footerText.setOnClickListener(DebouncedActionClickListener(binding.footerText, 800))
    }

    override fun initData() {
        // The observers are registered before the request, so its results reach bindFurnitureInfo
        // and onBoundChanged.
        observeViewModel()

        viewModel.requestFurnitureInfo(productId, deviceId)
    }

    private fun bindFurnitureInfo(furnitureInfoData: FurnitureInfoData) {
        userPermission = furnitureInfoData.user_permission
        // NONE hides the action and shows the owner's name instead. ADMIN and USE both get the use
        // label, and BIND gets the bind label.
        if (userPermission == FurnitureActionType.NONE.name) {
            binding.footerText.visibility = View.GONE
            binding.quinaryText.visibility = View.VISIBLE
            binding.quinaryText.text = "该家具已被绑定，如需使用请联系${furnitureInfoData.furniture?.owner?.name}"
        } else if (userPermission == FurnitureActionType.ADMIN.name || userPermission == FurnitureActionType.USE.name) {
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text = "立即使用"
        } else if (userPermission == FurnitureActionType.BIND.name) {
            binding.footerText.visibility = View.VISIBLE
            binding.footerText.text = "绑定"
        }

        val furniture = furnitureInfoData.furniture
        if (furniture != null) {
            // The extra property may be stored as a floating string such as "12.0", so it is
            // parsed as a double and truncated: "12.0" becomes 12. A missing key becomes the
            // string "null", which leaves the minimum version at 0.
            minVersion = furniture.product.extra_properties["android_min_version"].toString().toDoubleOrNull()?.toInt() ?: 0
            shareType = furniture.product.extra_properties["shared_type"].toString()
            binding.tertiaryText.text = furniture.name
            binding.quaternaryText.text = furniture.product?.alias
            // launchWhenStarted holds the block while the activity is below STARTED. The image
            // loads in an async child and its drawable then becomes the content background.
            lifecycleScope.launchWhenStarted {
                val request: ImageRequest = ImageRequest.Builder(this@FurnitureAddActivity)
                    .data(furniture.product.photo).transition(CrossfadeTransition(300, false)).allowHardware(false).build()
                val deferred = async {
                    val imageLoader: ImageLoader = Coil.imageLoader(this@FurnitureAddActivity)
                    imageLoader.execute(request).drawable
                }
                binding.contentLayout.background = deferred.await()
            }
        }
    }

    private fun observeViewModel() {
        // Only a true value changes the view. A false value is ignored, so the second group never
        // switches back.
        viewModel.furnitureLoadFailed.observe(this) { onBoundChanged(it) }
        viewModel.furnitureInfo.observe(this) { bindFurnitureInfo(it) }
    }

    private fun onBoundChanged(bound: Boolean) {
        if (bound) {
            showBoundView()
        }
    }

    private fun showBoundView() {
        // The footer is hidden as well, so no action is left to trigger once this view shows.
        binding.footerText.visibility = View.GONE
        binding.firstGroup.visibility = View.GONE
        binding.secondGroup.visibility = View.VISIBLE
    }
}
