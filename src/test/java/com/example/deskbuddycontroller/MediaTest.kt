/*
 * Tests the Media tab. When connected, each key sends one ble_ command with value 0, in the order
 * pressed. When offline, Play flips the shown state and stores it along with page 6, and Next only
 * shows a simulated toast.
 */
package com.example.deskbuddycontroller

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class MediaTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun eachKeySendsItsCommandAndPlayingIsTheMediaPage() = withDevice { device ->
        device.status = TestDevice.STATUS.replace("\"page\":2", "\"page\":6")
        rule.launchConnected(device)
        rule.openTab("Media")
        rule.onNodeWithText("Playing").assertExists()
        // While playing, the first key is labelled Pause, yet it sends ble_play, as the expected
        // list shows.
        listOf("Pause", "Previous", "Next", "Volume down", "Volume up").forEach {
            rule.onNodeWithContentDescription(it).performClick()
        }
        rule.waitUntil(10_000) { device.commands.size == 5 }
        assertEquals(listOf("ble_play", "ble_prev", "ble_next", "ble_vdown", "ble_vup").map { "cmd=$it&value=0" }, device.commands)
    }

    @Test
    fun offlinePlayIsSimulatedAndStored() {
        rule.launch(refusedHost)
        rule.openTab("Media")
        rule.onNodeWithText("Paused").assertExists()
        rule.onNodeWithContentDescription("Play").performClick()
        rule.onNodeWithText("Playing").assertExists()
        assertTrue(hostPrefs.getBoolean("offline_media_playing", false))
        // Playing offline also moves the stored page to 6, the same page that makes the connected
        // tab show "Playing".
        assertEquals(6, hostPrefs.getInt("offline_page", -1))
        rule.onNodeWithContentDescription("Next").performClick()
        assertEquals("Offline: Simulated next track", ShadowToast.getTextOfLatestToast())
    }
}
