/*
 * Registers a Koin module with one shared Gson and an OkHttpClient that is built eagerly at
 * startup. BasicsCore's config function customizes the client builder before it is built, so
 * BasicsCore must be resolvable through get().
 */
package com.valvotra.common.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import org.koin.dsl.module

/**
 * 网络依赖注入
 */
val coreModule = module() {
    //Gson
    single { createGson() }
    //OkHttpClient
    single(createdAtStart = true) { createHttpClient(nanoCore = get()) }

}

/**
 * gson
 */
fun createGson(): Gson {
    // Dates are written and parsed only in this fixed pattern.
    val builder = GsonBuilder()
        .setDateFormat("yyyy-MM-dd HH:mm:ss")
    return builder.create()
}

/**
 * OkHttpClient
 */
fun createHttpClient(nanoCore: BasicsCore): OkHttpClient {
    val builder = OkHttpClient.Builder()
    // 由 BasicsCore 提供的配置函数定制 OkHttpClient.Builder
    nanoCore.okHttpConfig().invoke(builder)
    return builder.build()
}
