/*
 * Runs a search for sub-devices under a gateway. It starts an activation session in sub-device
 * mode and turns each new device, bound or over the limit, into a card placed at a random free
 * spot. It also keeps a one-shot timer that asks the view to scan again once a device has been
 * found. mBoundSubDevices makes repeated callbacks for a device show only one card, and
 * mRectangles holds the placed spots in order. The listener callbacks and the timer share
 * isFindNewDevice and timing120sDisposable, and stopScanGWSubDevice, also run from onDestroy, ends
 * both the session and the timer.
 */
package com.tuya.smart.deviceconfig.sub.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.tuya.smart.activator.auto.ui.sub.search.Contract
import com.tuya.smart.activator.core.api.ITyActiveManager
import com.tuya.smart.activator.core.api.TyDeviceActivator
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveErrorBean
import com.tuya.smart.activator.core.api.bean.TyDeviceActiveLimitBean
import com.tuya.smart.activator.core.api.builder.TyDeviceActiveBuilder
import com.tuya.smart.activator.core.api.constant.TyDeviceActiveModeEnum
import com.tuya.smart.activator.core.api.listener.ITyDeviceActiveListener
import com.tuya.smart.activator.ui.kit.bean.BleWifiOrAPErrorCode
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.tuya.smart.activator.ui.kit.utils.BindDeviceManager
import com.tuya.smart.activator.ui.kit.utils.CacheUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.sdk.bean.DeviceBean
import com.tuya.smart.utils.WidgetUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Random
import java.util.concurrent.TimeUnit

class SubDeviceConfigSearchPresenter(private val mView: Contract.View, val mContext: Context) : BasePresenter(), Contract.Presenter {
    private val TAG = "SubDeviceConfigSearchPresenter"
    private var mITyActiveManager: ITyActiveManager? = null
    /**
     * Placed spots in the order shown. A null is added when no free spot was found, so the list
     * size still counts every card shown.
     */
    private val mRectangles = ArrayList<Rect?>()
    /**
     * Cards shown so far, keyed by device id or by limit uuid; a repeat callback for a key already
     * here shows no new card.
     */
    private val mBoundSubDevices: HashMap<String, DeviceScanConfigBean> = HashMap<String, DeviceScanConfigBean>()

    /**
     * Only ever set to true here. It decides whether the timer asks for a rescan and whether a
     * non-limit error reaches the view.
     */
    private var isFindNewDevice = false
    /**
     * Holds the current timer handle. It is stored in onSubscribe and is not set back to null when
     * disposed.
     */
    private var timing120sDisposable: Disposable? = null

    companion object {
        private const val CONFIG_TIME_OUT = 120L
        /**
         * Card height, card width and the height of the vertical band, all in dp and converted to
         * pixels in buildRect.
         */
        private const val DEVICE_DISPLAY_HEIGHT = 86
        private const val DEVICE_DISPLAY_WIDTH = 60
        private const val DEVICE_DISPLAY_RANGE = 300
        /**
         * Once this many spots are recorded, null entries included, buildRect returns null for
         * every further device.
         */
        private const val MAX_SHOW_DEVICE = 8
        private const val MAX_PLACE_ATTEMPTS = 100
    }

    /**
     * Returns null in two cases: when buildRect refuses because the context is not an Activity or
     * the spot limit is reached, and when no free spot turns up.
     */
    private fun buildAvailableRect(): Rect? {
        var rec = buildRect()
        // The first draw counts as attempt 1, so at most MAX_PLACE_ATTEMPTS rectangles are drawn.
        // With 100, draw 100 is tested and null is returned if it still overlaps.
        var attempts = 1
        // Keeps drawing random rectangles until one overlaps nothing already placed; after
        // MAX_PLACE_ATTEMPTS tries in a crowded band it gives up and returns null.
        while (rec != null && intersect(rec)) {
            if (attempts >= MAX_PLACE_ATTEMPTS) return null
            rec = buildRect()
            attempts++
        }
        return rec
    }

    /**
     * Left is random in [0, screen width minus card width), so the card stays on screen. Top is
     * random in [0, band minus card height), for example below 214 dp in pixels for a 300 dp band
     * and an 86 dp card. Random.nextInt needs a positive bound, so the screen must be wider than
     * one card.
     */
    private fun buildRect() : Rect? {
        return if (mContext is Activity && mRectangles.size < MAX_SHOW_DEVICE) { //最多避免8个设备展示
            val width = WidgetUtils.getScreenWidth(mContext)
            val rectLeft: Int = Random().nextInt(width - CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH.toFloat()))
            val rectTop: Int = Random().nextInt(CacheUtil.dp2px(mContext, (DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT).toFloat()))
            val rectRight = rectLeft + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH.toFloat())
            val rectBottom = rectTop + CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT.toFloat())
            Rect(rectLeft, rectTop, rectRight, rectBottom)
        } else null
    }

    private fun intersect(rec: Rect): Boolean {
        for (rect in mRectangles) {
            // Rect.intersects tests the overlap without changing either rectangle.
            if (rect != null && Rect.intersects(rec, rect)) return true
        }
        return false
    }

    /**
     * The spot is added even when null, before the view is told, so the count passed includes this
     * card.
     */
    private fun showScanResult(bean: DeviceScanConfigBean) {
        val rect = buildAvailableRect()
        mRectangles.add(rect)
        mView.showScanResult(bean, rect, mRectangles.size)
    }

    /**
     * Any earlier timer is disposed first so only one runs. The new one fires once on the main
     * thread after 115 seconds.
     */
    private fun startTiming120s() {
        stopTimingThread()
        L.d(TAG, "---------- startTiming120s --------------")
        Observable.timer(115, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    // Called during subscribe, so the handle is in place before startTiming120s
                    // returns.
                    override fun onSubscribe(d: Disposable) {
                        timing120sDisposable = d
                    }

                    override fun onNext(aLong: Long) {}
                    override fun onError(e: Throwable) {}
                    // Only completion acts. With a device found, the view starts a new scan;
                    // otherwise the finished timer's handle is disposed.
                    override fun onComplete() {
                        L.d(TAG, "onComplete: $isFindNewDevice")
                        if (isFindNewDevice) {
                            mView.startScanAgain()
                        } else {
                            stopTimingThread()
                        }
                    }
                })
    }

    private fun stopTimingThread() {
        L.d(TAG, "------------ stopTimingThread -------------")
        // A null handle or one already disposed is skipped, so repeated calls do nothing more.
        if (timing120sDisposable != null && !timing120sDisposable!!.isDisposed) {
            timing120sDisposable!!.dispose()
        }
    }

    /**
     * Stops the activation session and the timer together with the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopScanGWSubDevice()
    }

    @SuppressLint("JavaChineseString")
    override fun startScanGWSubDevice(gatewayId: String) {
        L.d(TAG, "startScanGWSubDevice: $gatewayId")
        val iTyDeviceActiveBuilder = TyDeviceActiveBuilder()
                .setGwId(gatewayId)
                .setTimeOut(CONFIG_TIME_OUT)
                .setActiveModel(TyDeviceActiveModeEnum.SUB)
                .setListener(object : ITyDeviceActiveListener {
                    // The limit is reported as a failure first; the device still gets a card keyed
                    // by its uuid.
                    override fun onActiveLimited(limitBean: TyDeviceActiveLimitBean) {
                        //当前子设备邀配网个数超限
                        BindDeviceManager.getInstance().configDevFailure(limitBean)
                        if (!mBoundSubDevices.containsKey(limitBean.uuid)) {
                            val bean = DeviceScanConfigBean().apply {
                                deviceType = 8
                                deviceConfigId = limitBean.uuid
                                deviceConfigName = limitBean.name
                                deviceConfigIcon = limitBean.iconUrl
                            }
                            showScanResult(bean)
                            mBoundSubDevices[limitBean.uuid] = bean
                            isFindNewDevice = true
                            // Starts a timer only when no handle has ever been stored, because the
                            // field is never reset to null.
                            if (timing120sDisposable == null) {
                                startTiming120s()
                            }
                        }
                    }

                    override fun onFind(devId: String) {}
                    override fun onBind(devId: String) {}
                    // A new device gets a card keyed by devId that carries its DeviceBean.
                    override fun onActiveSuccess(device: DeviceBean) {
                        L.d(TAG, "onActiveSuccess: " + device.name)
                        //子设备添加成功
                        if (!mBoundSubDevices.containsKey(device.devId)) {
                            val bean = DeviceScanConfigBean()
                            bean.deviceType = 8
                            bean.deviceConfigId = device.devId
                            bean.deviceConfigName = device.name
                            bean.deviceConfigIcon = device.iconUrl
                            bean.deviceBean = device
                            showScanResult(bean)
                            mBoundSubDevices[device.devId] = bean
                            isFindNewDevice = true
                            if (timing120sDisposable == null) {
                                startTiming120s()
                            }
                        }
                        // The success report runs even when the device already had a card.
                        BindDeviceManager.getInstance().configDevSuccess(device)
                    }

                    override fun onActiveError(errorBean: TyDeviceActiveErrorBean) {
                        // An empty code is ignored, and toInt throws NumberFormatException on a
                        // code that is not numeric.
                        if (errorBean.errCode.isNotEmpty()) {
                            val errorCode = errorBean.errCode.toInt()
                            L.d(TAG, "onActiveError: $errorCode   --------     $isFindNewDevice")
                            if (errorCode == BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.getErrorCode()) { //超过配网限制
                                mView.showScanFailureMsg(BleWifiOrAPErrorCode.SUB_DEV_OVER_LIMIT.desc)
                                stopTimingThread()
                            } else {
                                // For other errors, the error page shows only if no device has
                                // been found yet; otherwise the timer path carries on.
                                if (!isFindNewDevice) {
                                    mView.showScanError()
                                } else {
                                    if (timing120sDisposable == null) {
                                        startTiming120s()
                                    }
                                }
                            }
                        }
                    }
                })
        // If no manager is returned, activation is skipped, but the timer below still starts.
        mITyActiveManager = TyDeviceActivator.newTyActiveManager()
        if (mITyActiveManager != null) {
            mITyActiveManager!!.startActive(iTyDeviceActiveBuilder)
        }
        startTiming120s()
    }

    /**
     * Can run without a prior start; a null manager or timer handle is skipped.
     */
    override fun stopScanGWSubDevice() {
        L.d(TAG, "stopScanGWSubDevice: ")
        if (mITyActiveManager != null) {
            mITyActiveManager!!.stopActive()
        }
        stopTimingThread()
    }
}
