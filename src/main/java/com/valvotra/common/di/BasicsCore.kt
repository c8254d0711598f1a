package com.valvotra.common.di

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The network set-up of the app, written with a DSL:
 * `BasicsCore { initialize { }; okHttp { /* OkHttpClient.Builder */ }; retrofit { /* Retrofit.Builder */ } }`.
 * The initialize block runs when the core is built; the other two are applied by createHttpClient
 * and by the Retrofit services of remoteModule.
 */
class BasicsCore(block: BasicsCore.() -> Unit = {}) {

    internal var initializer: () -> Unit = {}

    internal var okHttpBlock: OkHttpClient.Builder.() -> Unit = {}

    // Readable anywhere, but set only through retrofit in this module. A second retrofit call
    // replaces the first.
    var retrofitConfig: Retrofit.Builder.() -> Unit = {}
        internal set

    // The DSL block runs first so that initialize has stored its block before it is called. Only
    // the last initialize block runs; earlier ones are replaced.
    init {
        block()
        initializer()
    }

    // Returns the block stored at the time of the call. An okHttp call made later changes what
    // later callers get.
    fun okHttpConfig(): OkHttpClient.Builder.() -> Unit = okHttpBlock
}

fun BasicsCore.initialize(block: () -> Unit) {
    initializer = block
}

fun BasicsCore.okHttp(block: OkHttpClient.Builder.() -> Unit) {
    okHttpBlock = block
}

fun BasicsCore.retrofit(block: Retrofit.Builder.() -> Unit) {
    retrofitConfig = block
}
