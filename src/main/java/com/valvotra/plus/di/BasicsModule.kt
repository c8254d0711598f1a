/*
 * Builds the Koin module that provides one shared BasicsCore and a new CommonUIStrategy on each
 * lookup. BasicsCore carries the OkHttp setup (interceptors, timeouts, disk cache) and the
 * Retrofit base URL for other modules to apply.
 */
package com.valvotra.plus.di

import android.app.Application
import android.content.Context
import com.valvotra.common.di.BasicsCore
import com.valvotra.common.di.initialize
import com.valvotra.common.di.okHttp
import com.valvotra.common.di.retrofit
import com.valvotra.common.strategy.CommonUIStrategy
import com.valvotra.common.util.ensureDirectory
import com.valvotra.plus.ApiConfig2
import com.valvotra.plus.json.http.HeaderInterceptor
import com.valvotra.plus.json.http.TokenRefreshInterceptor
import com.valvotra.plus.app
import okhttp3.Cache
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import java.io.File
import java.util.concurrent.TimeUnit

val basicsModule = module {
    single { createBasicsCore(androidApplication()) }
    // The Context is an injection parameter, so callers must pass it when resolving
    // CommonUIStrategy.
    factory<CommonUIStrategy> { (context: Context) -> AppDefaultUIStrategy(context) }
}

private val readWriteTimeoutSeconds = 120L
private val connectTimeoutSeconds = 20L

/**
 * Lazy, so the cache directory is resolved and created only on first access.
 */
private val cacheFile: File by lazy {
    File(app.cacheDir, "DeliPrintCache").apply { ensureDirectory() }
}

private fun createBasicsCore(application: Application) = BasicsCore {
    // Empty initialization hook
    initialize { }

    okHttp {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }

        // Interceptors run in the order added: logging (level NONE, so nothing is logged), then
        // headers, then token refresh.
        addInterceptor(loggingInterceptor)
        addInterceptor(HeaderInterceptor())
        addInterceptor(TokenRefreshInterceptor())
        connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
        readTimeout(readWriteTimeoutSeconds, TimeUnit.SECONDS)
        writeTimeout(readWriteTimeoutSeconds, TimeUnit.SECONDS)
        // The limit is 1024 * 1024 * 1024 bytes, which is 1 GiB of disk cache.
        cache(Cache(cacheFile, 1024L * 1024 * 1024))
    }

    retrofit {
        baseUrl(ApiConfig2.baseUrl)
    }
}
