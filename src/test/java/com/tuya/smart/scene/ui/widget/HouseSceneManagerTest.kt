/*
 * Feeds 130 manual scenes into the shared scene data manager, all pinned except s2. It then checks
 * what the home page strip's adapter holds after onDataLoaded.
 */
package com.tuya.smart.scene.ui.widget

import android.app.Activity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.scene.base.bean.SmartSceneBean
import com.tuya.smart.scene.base.manager.SceneDataModelManager
import com.tuya.smart.scene.biz.ui.R
import com.tuya.smart.scene.ui.widget.adapter.SceneHomeRecommendAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The home page scene strip: pinned manual scenes, two a card, at most 120 of them. */
@RunWith(RobolectricTestRunner::class)
class HouseSceneManagerTest {

    @Test
    fun onlyTheFirst120PinnedManualScenesAreShownTwoToACard() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // 129 scenes are pinned; the first 120 of them are s1 and s3 to s121, which is the list
        // expected below.
        val scenes = (1..130).map { i ->
            SmartSceneBean().apply { id = "s$i"; name = "Scene $i"; isTop = i != 2 }
        }
        SceneDataModelManager.getInstance().setManualSceneBeans(scenes)
        val manager = HouseSceneManager.getInstance(activity)
        val view = manager.getView(LayoutInflater.from(activity), FrameLayout(activity), false)

        manager.onDataLoaded()

        val adapter = view.findViewById<RecyclerView>(R.id.rv_home_recommend).adapter as SceneHomeRecommendAdapter
        val shown = adapter.recommendData.flatMap { card -> card.sceneBeans.map { it.id } }
        // 120 scenes at two to a card make 60 cards.
        assertEquals(60, adapter.itemCount)
        assertEquals((1..121).filter { it != 2 }.map { "s$it" }, shown)
        // Releases the manager obtained from getInstance once the checks are done.
        manager.onDestroy()
    }
}
