/*
 * Gives the cloud an ad list of one current and one expired ad, puts two pictures in the ad cache
 * folder, and asks the splash presenter for ads at 1080×1920. The picture named after the current
 * ad's URL is expected to stay. The one no ad refers to is expected to be deleted. AdCacheProxy is
 * expected to offer only the current ad.
 */
package com.tuya.smart.splash.presenter

import android.app.Activity
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.network.Business
import com.tuya.smart.home.sdk.TuyaCloudStandIn
import com.tuya.smart.splash.bean.SplashAdBean
import com.tuya.smart.splash.util.AdCacheProxy
import com.tuya.smart.splash.util.FileUtils
import com.tuya.smart.splash.view.IViewSplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Splash ads: a new ad list from the cloud prunes cached pictures; only ads inside their time window show. */
@RunWith(RobolectricTestRunner::class)
class SplashPresenterTest {
    /**
     * Every ad built here has contentType 1; its window runs from startTime to endTime in epoch
     * milliseconds.
     */
    private fun ad(id: Long, uri: String, start: Long, end: Long) = SplashAdBean().apply {
        this.id = id; this.uri = uri; startTime = start; endTime = end; contentType = 1
    }

    @Test
    fun newAdListDeletesPicturesOfDroppedAdsAndExpiredAdsAreNotShown() {
        TuyaCloudStandIn.reset()
        Business.resetCloud()
        val now = System.currentTimeMillis()
        // Started a minute ago and ends in a minute, so now falls inside its window.
        val current = ad(1, "https://ads.example/current.png", now - 60_000, now + 60_000)
        // Ran from two minutes ago to one minute ago, so its window has already closed.
        val expired = ad(2, "https://ads.example/expired.png", now - 120_000, now - 60_000)
        Business.answer("tuya.m.app.ad.list") { JSON.toJSONString(listOf(current, expired)) }
        val dir = File(AdCacheProxy.AD_DOWNLOAD_PATH).apply { mkdirs() }
        // Named by FileUtils.getNameFromUrl from the current ad's URI, so it stands for that ad's
        // cached picture.
        val kept = File(dir, FileUtils.getNameFromUrl(current.uri)).apply { writeText("png") }
        // No ad in the new list maps to this name, so it is the file expected to be pruned.
        val dropped = File(dir, "old-campaign").apply { writeText("png") }

        val view = object : IViewSplash {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun gotoWeb(url: String?, title: String?) {}
        }
        SplashPresenter(Robolectric.buildActivity(Activity::class.java).setup().get(), view).getAdSplashs(1080, 1920)
        ShadowLooper.idleMainLooper()

        assertTrue(kept.exists())
        assertFalse(dropped.exists())
        // Of the two ads only id 1 is inside its window now, so it is the one expected to be
        // shown.
        assertEquals(1L, AdCacheProxy.showAd()!!.id)
    }
}
