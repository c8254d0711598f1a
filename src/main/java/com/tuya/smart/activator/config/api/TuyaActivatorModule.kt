package com.tuya.smart.activator.config.api

import com.tuya.smart.activator.bind.success.api.TyBindSuccessService
import com.tuya.smart.activator.bind.success.api.TyBindSuccessServiceImpl
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanService
import com.tuya.smart.activator.bluescan.ui.api.TuyaBlueScanServiceImpl
import com.tuya.smart.activator.core.TyDeviceActiveServiceImpl
import com.tuya.smart.activator.core.api.TyDeviceActiveService
import com.tuya.smart.activator.feedback.api.FeedbackService
import com.tuya.smart.activator.guide.TyGuideDeviceServiceImpl
import com.tuya.smart.activator.guide.api.TyGuideDeviceService
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.api.service.RedirectService
import com.tuya.smart.wrapper.api.TuyaWrapper

/**
 * The activator module's services, looked up through MicroServiceManager by the module's facades
 * (TyDeviceActivator, TuyaDeviceActivatorManager's discovery, FeedbackManager, TyBindSuccessManager,
 * TuyaBlueScanManager, the device category model). The host registers them once at start, after
 * TuyaWrapper.init.
 */
object TuyaActivatorModule {

    @JvmStatic
    fun registerServices() {
        // Each implementation is registered under its abstract service class, the key the facades
        // look it up by.
        TuyaWrapper.registerService(TyDeviceActiveService::class.java, TyDeviceActiveServiceImpl())
        TuyaWrapper.registerService(TyDeviceDiscoverService::class.java, TyDeviceDiscoverServiceImpl())
        TuyaWrapper.registerService(FeedbackService::class.java, FeedbackService())
        TuyaWrapper.registerService(TyGuideDeviceService::class.java, TyGuideDeviceServiceImpl())
        TuyaWrapper.registerService(TuyaBlueScanService::class.java, TuyaBlueScanServiceImpl())
        TuyaWrapper.registerService(TyBindSuccessService::class.java, TyBindSuccessServiceImpl())
        // The route is registered only when a RedirectService is found. Without one, config_device
        // is never intercepted here.
        MicroServiceManager.getInstance().findServiceByInterface<RedirectService>(RedirectService::class.java.name)
            ?.registerUrlInterceptor(ConfigDeviceRoute)
    }

    /**
     * Route "config_device" (TuyaDeviceActivatorImpl.startAction): the pairing flow into the host's home, opened
     * at its Wi-Fi choose page as ModuleBridge.launch opens the Wi-Fi (EZ/AP) flow.
     */
    private object ConfigDeviceRoute : RedirectService.UrlInterceptor {
        override fun forUrlBuilder(urlBuilder: UrlBuilder, callback: RedirectService.InterceptorCallback) {
            // Every other target goes on unchanged. Only config_device is taken over by this
            // interceptor.
            if (urlBuilder.target != "config_device") return callback.onContinue(urlBuilder)
            callback.interceptor("config_device")
            // Set before the page starts, so the flow pairs into the home that is current in
            // TuyaDeviceActivatorImpl.
            ActivatorContext.homeId = TuyaDeviceActivatorImpl.getInstance().currentHomeId
            WifiChooseActivity.actionStart(urlBuilder.context)
        }
    }
}
