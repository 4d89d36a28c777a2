/*
 * Checks the MainActivity shell: the title, status line, settings button and four bottom tabs, the
 * notification permission request on first launch, the stored theme, back navigation and
 * pull-to-refresh. Each test starts through the launch helper, which resets the settings before
 * MainActivity starts. The tests that need no device pass refusedHost or no host at all. The
 * refresh test uses a TestDevice whose /status answer can be slowed down.
 */
package com.example.deskbuddycontroller

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

@RunWith(AndroidJUnit4::class)
class ShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun launchShowsTheControllerWithItsBarsAndAsksForNotifications() {
        val scenario = rule.launch()
        rule.onNodeWithText("DeskBuddy").assertIsDisplayed()
        rule.onNodeWithText("Offline · deskbuddy.local").assertIsDisplayed()
        rule.onNodeWithContentDescription("Settings").assertIsDisplayed()
        listOf("Dashboard", "Pomodoro", "Media", "Devices").forEach { rule.onNode(tab(it)).assertIsDisplayed() }
        rule.onNodeWithText("Device Connection").assertIsDisplayed()
        // Robolectric records activities started for a result. A runtime permission request shows
        // up there as an intent with the REQUEST_PERMISSIONS action.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.action)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theStoredThemeIsShown() {
        // Launches with the theme mode stored, draws the decor view into a bitmap and reads one
        // background pixel. NATIVE graphics mode makes Robolectric render real pixels, so the
        // colour can be compared.
        fun backgroundWith(themeMode: Int): Int {
            var pixel = 0
            rule.launch(refusedHost) { setThemeMode(themeMode) }.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The Dashboard's list leaves the background bare along its left edge.
                pixel = bitmap.getPixel(4, view.height / 2)
            }.close()
            // onActivity runs its block before it returns, so pixel is already set here. The
            // scenario is closed so that the next call can launch afresh.
            return pixel
        }
        // Mode 1 paints white and mode 2, the default, paints black.
        assertEquals(Color.WHITE, backgroundWith(1))
        assertEquals(Color.BLACK, backgroundWith(2))
    }

    @Test
    fun backClosesSettingsThenReturnsToTheDashboard() {
        val scenario = rule.launch()
        rule.openTab("Media")
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("Reset all settings").assertExists()
        // The first back press closes Settings only, leaving the Media tab showing with its Volume
        // up control. The second press returns to the Dashboard.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Reset all settings").assertDoesNotExist()
        rule.onNodeWithContentDescription("Volume up").assertIsDisplayed()
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Device Connection").assertIsDisplayed()
    }

    @Test
    fun pullToRefreshFetchesTheStatusAndTheIndicatorEnds() = withDevice { device ->
        rule.launch(device.host)
        rule.awaitText("Connected · ${device.host}")
        // A 1-second delay on /status keeps the refresh running long enough for its indicator to
        // be seen.
        device.answerDelayMs = 1_000
        rule.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        val indicator = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)
        // The indeterminate progress node must first appear and then disappear. Waiting for both
        // shows that the refresh started and that its indicator ended.
        rule.waitUntil(10_000) { rule.onAllNodes(indicator).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(10_000) { rule.onAllNodes(indicator).fetchSemanticsNodes().isEmpty() }
    }
}
