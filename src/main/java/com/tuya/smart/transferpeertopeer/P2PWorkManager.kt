/*
 * Keeps one process-wide P2P link to a device and pushes files through it in chunks. initSDK
 * fetches the P2P engine from the plugin manager and initialises it with the user id.
 * connectDevice then stores the device and trace ids and asks the backend for session settings.
 * Their "p2pConfig" object becomes the token that gotoConnect passes to a blocking connect on a
 * background thread. The handle it returns, mConnectCode, is the shared state: negative means no
 * link, and every data call checks it through activeCheck. A polling loop reconnects when the link
 * drops, and destroy cancels that loop and closes the link.
 */
package com.tuya.smart.transferpeertopeer

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.camera.sdk.api.ITuyaP2pPlugin
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.ipc.panel.api.IIpcDiffPlugin
import com.tuya.smart.p2p.api.ITuyaP2P
import com.tuya.smart.transferpeertopeer.business.P2PBusiness
import com.tuya.smart.transferpeertopeer.callback.P2PCallback
import com.tuya.smart.transferpeertopeer.callback.P2PConnectCallBack
import com.tuya.smart.transferpeertopeer.file.FileAccessI
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

object P2PWorkManager {

    private const val TAG: String = "P2PWorkManager"

    private var manager: ITuyaP2P? = null

    /**
     * The polling loop checks the link first after DELAY (5000 ms) and then every PERIOD (500 ms).
     */
    private const val PERIOD: Long = 500
    private const val DELAY: Long = 5000
    //连接超时时间
    private const val mTimeout = 10000

    private var mDevId: String = ""
    private var mTraceId: String = ""

    /**
     * Handle returned by connect. It stays -1 until a connect succeeds and is reset to -1 by
     * reconnect.
     */
    private var mConnectCode: Int = -1

    /**
     * Both disposables are kept so that reconnect and destroy can cancel the pending connect and
     * the polling loop.
     */
    private var mP2PConnectSubscribe: Disposable? = null
    private var checkActiveLoopSubscribe: Disposable? = null

    private val mBusiness by lazy {
        P2PBusiness()
    }

    private var mConnectListener: P2PConnectCallBack? = null

    private var mListener: P2PCallback? = null

    /**
     * Read before each chunk in dispatchData. Setting it to false stops the transfer and calls
     * cancel.
     */
    private var uploadStatus = true

    private fun checkActiveLoop() {
        checkActiveLoopSubscribe =
            Observable.interval(DELAY, PERIOD, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The loop stays idle while no handle exists, so it does not restart a connect
                    // that is still in progress.
                    if (mConnectCode < 0) {
                        return@subscribe
                    }

                    if (!activeCheck()) {
                        L.e(TAG, "checkActiveLoop -reconnect")
                        // reconnect disposes this loop's own subscription and starts a new one, so
                        // only one loop runs at a time.
                        reconnect()
                        mConnectListener?.reconnect()
                    }
                }
    }

    @SuppressLint("CheckResult")
    private fun getATopInit() {
        if (mDevId.isEmpty()) {
            return
        }
        // The backend reply carries the connection token, and success continues straight into
        // gotoConnect.
        mBusiness.requestP2PSessionInit(mDevId, object : Business.ResultListener<JSONObject> {
            override fun onFailure(bizResponse: BusinessResponse?, result: JSONObject?, error: String?) {
                mConnectListener?.failure(error ?: "get token failure")
                var info = "getATopInit -onFailure "
                info += "-jsonObject:$result"
                info += ", -s:$error"
                L.e(TAG, info)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, error: String?) {
                var info = "getATopInit -onSuccess "
                info += "-jsonObject:$result"
                info += ",-s:$error"
                L.v(TAG, info)
                if (result == null) {
                    mConnectListener?.failure("get token json failure")
                    return
                }
                try {
                    // Any exception while reading or serialising "p2pConfig" is caught below and
                    // reported through failure.
                    val jsonObject = result.getJSONObject("p2pConfig")
                    val token = jsonObject.toJSONString()
                    gotoConnect(token)
                } catch (e: Exception) {
                    mConnectListener?.failure(e.toString())
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    internal fun gotoConnect(token: String) {
        // Both ids come from connectDevice. Without them the connect is skipped and no callback
        // fires.
        if (mDevId.isEmpty() || mTraceId.isEmpty()) {
            return
        }
        // The native connect blocks for up to its timeout, so it runs on a new thread and its
        // result is delivered on the main thread.
        mP2PConnectSubscribe = Observable.create(ObservableOnSubscribe<Int> {
            it.onNext(connect(mDevId, token, mTraceId))
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                L.v(TAG, "gotoConnect - subscribe -mConnectCode:$it")
                // A negative result is stored as well, which keeps the polling loop and data calls
                // inactive.
                mConnectCode = it
                if (mConnectCode >= 0) {
                    mConnectListener?.success()
                } else {
                    mConnectListener?.failure("connect failure")
                }
            }
    }

    val version: String
        get() = manager?.version ?: ""

    internal fun reconnect() {
        // The handle is cleared first, so activeCheck and all data calls refuse while the new
        // session is being set up.
        mConnectCode = -1
        mP2PConnectSubscribe?.dispose()
        checkActiveLoopSubscribe?.dispose()
        getATopInit()
        checkActiveLoop()
    }

    private fun connect(
        remoteId: String,
        token: String,
        traceId: String,
        version: Int = 0,
        timeout: Int = mTimeout
    ): Int {
        // If there is no engine (initSDK not called, or the plugin is missing), the result is -1,
        // which counts as a failed connect.
        return manager?.connect(remoteId, token, traceId, version, timeout) ?: -1
    }

    fun disConnect(): Boolean {
        if (!activeCheck()) {
            return false
        }

        val disConnect = manager?.disConnect(mConnectCode) ?: -1
        return disConnect >= 0
    }

    fun connectBreak(): Boolean {
        // This call is keyed by trace id, not by handle, so it needs only connectDevice to have
        // run.
        if (mTraceId.isEmpty()) {
            return false
        }
        val connectBreak = manager?.connectBreak(mTraceId) ?: -1
        return connectBreak >= 0
    }

    fun deInit() {
        manager?.deInit()
    }

    /**
     * The whole array is sent as the payload, so the caller must size data to exactly the bytes to
     * be sent.
     */
    private fun sendData(channel: Int, data: ByteArray, timeout: Int = mTimeout): Boolean {
        if (!activeCheck()) {
            return false
        }
        val code = manager?.sendData(mConnectCode, channel, data, data.size, timeout) ?: -1

        return code >= 0
    }

    fun receiveData(channel: Int, data: ByteArray, timeout: Int = mTimeout) {
        if (!activeCheck()) {
            return
        }
        // The native call fills data in place. Its return code is discarded, so the caller cannot
        // tell how much was read.
        manager?.recvData(mConnectCode, channel, data, data.size, timeout)
    }

    @Deprecated(message = "底层封装层已调用，此处无需调用")
    private fun setSignaling(msg: String, msgLength: Int): Int? {
        return manager?.setSignaling(msg, msgLength)
    }

    fun setRemoteOnline() {
        if (mDevId.isEmpty()) {
            return
        }
        manager?.setRemoteOnline(mDevId)
    }

    /**
     * 连接P2P通道
     * */
    fun connectDevice(devId: String) {
        L.v(TAG, "P2PWorkManager -onCreate -devId:$devId")
        mDevId = devId

        val plugin: IIpcDiffPlugin? = PluginManager.service(IIpcDiffPlugin::class.java)

        // When the IPC plugin is absent, the fixed trace id "sdk" is used.
        mTraceId = if (plugin != null) plugin.getClientTraceId(mDevId) else "sdk"

        getATopInit()

        checkActiveLoop()
    }

    /**
     * 初始化SDK
     * */
    fun initSDK(uid: String) {
        if (uid.isEmpty()) {
            return
        }
        L.v(TAG, "P2PWorkManager -onCreate -uid:$uid")

        // Failures are only logged. manager can then stay null, and every later call falls back to
        // -1 or false.
        try {
            manager = PluginManager.service(ITuyaP2pPlugin::class.java)?.getP2P()

            val init = manager?.init(uid)
            var info = "initSDK -init:$init"
            L.v(TAG, info)
        } catch (e: Exception) {
            e.printStackTrace()
            var info = "initSDK -Exception:$e"
            L.e(TAG, info)
        }
    }

    /**
     * 校验P2P通道状态
     * */
    fun activeCheck(): Boolean {
        if (mConnectCode < 0) {
            return false
        }

        val checkCode = manager?.activeCheck(mConnectCode) ?: -1

        return checkCode >= 0
    }

    fun dispatchData(channel: Int, file: File) {
        // The lock makes transfers run one after another, so chunks of two files never interleave
        // on the link.
        synchronized(this) {
            if (!activeCheck()) {
                mListener?.onError(Exception("it is not connect"))
                L.e(TAG, "dispatchData -activeCheck -onError")
                return
            }

            if (!file.exists()) {
                mListener?.onError(Exception("file is not exists"))
                L.e(TAG, "dispatchData -file.exists -onError")
                return
            }

            try {
                val l = System.currentTimeMillis()
                // The file name's extension; "a/b.tar.gz" gives "gz".
                val extension = file.extension
                val fileAccessI = FileAccessI(file, l, extension)
                // The loop advances position by each chunk's length until it reaches fileLength
                // from FileAccessI.
                val len = fileAccessI.fileLength
                var position = 0L
                while (position < len) {
                    if (!uploadStatus) {
                        mListener?.cancel()
                        return
                    }

                    val content = fileAccessI.getContent(position)
                    position += content.length
                    val buffer = content.buffer

                    // The final chunk may fill only part of the buffer, so it is copied into an
                    // array of exactly content.length before sending.
                    if (position >= len) {
                        val picBuf = ByteArray(content.length)
                        System.arraycopy(buffer, 0, picBuf, 0, content.length)
                        if (!sendData(channel, picBuf)) {
                            // A failed send throws into the catch, which stops the loop and
                            // reports onError once.
                            throw Exception("sendData failure")
                        }
                    } else if (!sendData(channel, buffer)) {
                        throw Exception("sendData failure")
                    }
                    // The percentage is truncated. For example, 1250 of 5000 bytes gives 25, and
                    // the last chunk gives 100.
                    mListener?.onProgress(((position.toFloat() / len.toFloat()) * 1f * 100).toInt())
                }
                mListener?.onFinish()
            } catch (e: Exception) {
                e.printStackTrace()
                mListener?.onError(e)
                L.e(TAG, "dispatchData catch -onError:$e")
            }
        }
    }

    fun destroy() {
        L.v(TAG, "P2PWorkManager -destroy")

        // The connect and polling subscriptions are cancelled before disconnecting, so the loop
        // cannot start a reconnect during teardown.
        mP2PConnectSubscribe?.dispose()

        checkActiveLoopSubscribe?.dispose()

        if (activeCheck()) {
            disConnect()
        }

        connectBreak()
    }

    fun setP2PConnectCallBack(listener: P2PConnectCallBack?) {
        mConnectListener = listener
    }

    fun setP2PCallBack(listener: P2PCallback?) {
        mListener = listener
    }

    fun setUploadStatus(status: Boolean) {
        uploadStatus = status
    }

}
