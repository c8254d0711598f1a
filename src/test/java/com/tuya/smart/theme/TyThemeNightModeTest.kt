package com.tuya.smart.theme

import android.graphics.Color
import com.tuya.smart.theme.core.extension.AppUiMode
import com.tuya.smart.theme.util.NightModeUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Theme start-up: the saved night-mode choice picks the light or the dark theme of the bundled config. */
@RunWith(RobolectricTestRunner::class)
class TyThemeNightModeTest {

    private val light = Color.parseColor("#F8F8F8")
    private val dark = Color.parseColor("#000000")

    private fun startWith(mode: Int): Int {
        // Set before init, which reads the saved mode.
        NightModeUtil.appNightMode = mode
        TyThemeInitializer.init(RuntimeEnvironment.getApplication())
        // b1 is the background colour compared against light and dark.
        return TyTheme.b1
    }

    @Test
    fun savedModeChoosesTheme() {
        assertEquals(dark, startWith(AppUiMode.MODE_DARK))
        // Init keeps an explicit dark choice as it was saved.
        assertEquals(AppUiMode.MODE_DARK, NightModeUtil.appNightMode)
        assertEquals(light, startWith(AppUiMode.MODE_LIGHT))
        // following the system: the system is in day mode here
        assertEquals(light, startWith(AppUiMode.MODE_FOLLOW_SYSTEM))
        // Following the system stays saved as the choice even though it resolves to light.
        assertEquals(AppUiMode.MODE_FOLLOW_SYSTEM, AppUiMode().getAppUiMode())
        // the text colour on the background follows the theme too (light text on dark)
        startWith(AppUiMode.MODE_DARK)
        assertEquals(Color.WHITE, TyTheme.B1().n1)
    }

    @Test
    @Config(qualifiers = "night")
    fun followSystemNightGivesDarkAndLeavingItKeepsNight() {
        assertEquals(dark, startWith(AppUiMode.MODE_FOLLOW_SYSTEM))
        // Leaving follow-system while the system is at night saves dark, so the look does not
        // change.
        assertEquals(AppUiMode.MODE_DARK, AppUiMode().disableFollowSystem())
    }
}
