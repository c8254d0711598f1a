package com.valvotra.plus

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV
import com.valvotra.common.di.coreModule
import com.valvotra.plus.di.basicsModule
import com.valvotra.plus.di.getRepoModule
import com.valvotra.plus.di.localModule
import com.valvotra.plus.di.remoteModule
import com.valvotra.plus.di.tuYaModel
import com.valvotra.plus.di.viewModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The application: keeps the app context, opens the key-value store, then starts Koin. */
class App : Application() {

    /**
     * super.onCreate runs first, as Application requires.
     */
    override fun onCreate() {
        super.onCreate()
        // Set before Koin starts, so `app` and App.context already work inside module definitions.
        instance = this
        // The store is read at first touch of common.util2.store, so it is opened before any module.
        MMKV.initialize(this)
        // A host that creates the application more than once in one process (tests) starts anew.
        stopKoin()
        // Koin receives the application context before the modules, so definitions that need it
        // can resolve it.
        startKoin {
            androidContext(this@App)
            // tuYaModel runs the smart-home SDK init when it is built, so the context is set before.
            modules(coreModule, basicsModule, remoteModule, localModule, getRepoModule(), viewModule, tuYaModel)
        }
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
            /**
             * Only onCreate assigns it. Reading it earlier throws
             * UninitializedPropertyAccessException.
             */
            private set

        /**
         * Goes through instance, so it throws the same way until onCreate has run.
         */
        @JvmStatic
        val context: Context
            get() = instance.applicationContext
    }
}

/** The application, under the name the modules use. */
val app: Application
    get() = App.instance
