/*
 * Router interceptor that catches the panel's "more" action and opens the app's own settings
 * screen instead. Every other route is passed on unchanged.
 */
package com.valvotra.plus.di

import android.content.Intent
import com.valvotra.plus.App
import com.valvotra.plus.ui.tuya.TuYaSettingActivity
import com.tuya.smart.api.router.UrlBuilder
import com.tuya.smart.api.service.RedirectService

internal object RouteRedirectInterceptor : RedirectService.UrlInterceptor {
    public override fun forUrlBuilder(urlBuilder: UrlBuilder, callback: RedirectService.InterceptorCallback) {
        // Both checks must match. Target "panelAction" with action "gotoPanelMore" is taken over,
        // while target "panelAction" with any other action goes to onContinue.
        if ("panelAction" == urlBuilder.target
            && "gotoPanelMore" == urlBuilder.params.getString("action")) {
            callback.interceptor("interceptor")
            val intent = Intent()
            intent.putExtra("ACTIVITY_TUYA_SETTING", urlBuilder.params)
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setClass(App.context, TuYaSettingActivity::class.java)
            App.context.startActivity(intent)
        } else {
            callback.onContinue(urlBuilder)
        }
    }
}
