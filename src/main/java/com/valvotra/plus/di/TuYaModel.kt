/*
 * Koin module whose body runs the app's SDK start-up rather than declaring definitions. module
 * runs the block when tuYaModel is created, so all setup happens on the first access of that
 * value. The steps run in order: the image pipeline, the home SDK, the wrapper with its failure
 * listeners, the pairing services, the optimus SDK, then a family service override and the panel
 * interceptor. The wrapper is initialised before the service registration and lookup below.
 */
package com.valvotra.plus.di

import com.valvotra.plus.App
import com.valvotra.plus.ui.tuya.BizBundleFamilyServiceImpl
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.tuya.smart.activator.config.api.TuyaActivatorModule
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.service.RedirectService
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk
import com.tuya.smart.wrapper.api.TuyaWrapper
import org.koin.dsl.module

val tuYaModel = module {
    // Fresco's native memory and transcoder do not load on a JVM host: its Java parts are used.
    Fresco.initialize(
        App.context,
        ImagePipelineConfig.newBuilder(App.context)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            .experiment().setNativeCodeDisabled(true)
            .build()
    )
    // This call and every call after it need App.context to be ready.
    TuyaHomeSdk.init(App.context, "YOUR_TUYA_APP_KEY", "YOUR_TUYA_APP_SECRET")
    // 初始化 TuyaWrapper, 提供模块间Router 跳转以及请求本地服务功能
    TuyaWrapper.init(App.context, RouterFailureListener, ServiceFailureListener)
    // the device-pairing module's services (TyDeviceActivator and its pages look them up)
    TuyaActivatorModule.registerServices()
    TuyaOptimusSdk.init(App.context)
    // 替换原有家庭管理模块UI实现
    TuyaWrapper.registerService(
        AbsBizBundleFamilyService::class.java,
        BizBundleFamilyServiceImpl()
    )
    // 拦截面板更多点击事件
    val redirectService = MicroContext.getServiceManager().findServiceByInterface<RedirectService>(
        RedirectService::class.java.name)
    // Installs the interceptor on the redirect service found above, so from then on panel routes
    // pass through RouteRedirectInterceptor.
    redirectService.registerUrlInterceptor(RouteRedirectInterceptor)
}
