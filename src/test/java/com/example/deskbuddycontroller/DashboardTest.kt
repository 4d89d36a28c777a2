/*
 * Robolectric Compose tests of the dashboard's host field and offline controls. They check that a
 * typed host connects through the button and through the keyboard action. They also check that the
 * offline page, accent and toggle choices are written to hostPrefs and shown again after the
 * activity is recreated.
 */
package com.example.deskbuddycontroller

import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DashboardTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aHostTypedAndConnectedIsStoredAndPolled() = withDevice { device ->
        rule.launch(refusedHost)
        // onNode fails when more than one node matches, so this relies on the host field being the
        // only text-editable node.
        rule.onNode(hasSetTextAction()).performTextReplacement(device.host)
        rule.onNodeWithText("Connect Device").performClick()
        // The toast and the stored host are checked right after the click, before waiting for the
        // connected line.
        assertEquals("Connecting to ${device.host}", ShadowToast.getTextOfLatestToast())
        assertEquals(device.host, hostPrefs.getString("host_ip", null))
        rule.awaitText("Connected · ${device.host}")

        withDevice { second ->
            rule.onNode(hasSetTextAction()).performTextReplacement(second.host)
            // The keyboard action on the field must connect just as the button does.
            rule.onNode(hasSetTextAction()).performImeAction()
            assertEquals("Connecting to ${second.host}", ShadowToast.getTextOfLatestToast())
            assertEquals(second.host, hostPrefs.getString("host_ip", null))
            rule.awaitText("Connected · ${second.host}")
        }
    }

    @Test
    fun offlineControlsAreSimulatedStoredAndKeptAcrossARestart() {
        val scenario = rule.launch(refusedHost)
        rule.onNodeWithText("Clock").performClick()
        assertEquals("Offline: Switched virtual screen to Clock", ShadowToast.getTextOfLatestToast())
        // The switch lies further down the scrolling list and has to be scrolled to before it can
        // be clicked.
        rule.onNode(hasScrollAction()).performScrollToNode(isToggleable())
        rule.onNodeWithContentDescription("Accent 5").performClick()
        rule.onNode(isToggleable()).performClick()
        // The Clock page is stored as 1, and "Accent 5" is stored as 5.
        assertEquals(1, hostPrefs.getInt("offline_page", -1))
        assertEquals(5, hostPrefs.getInt("offline_accent_idx", -1))
        assertTrue(hostPrefs.getBoolean("offline_round_eyes", false))

        // recreate rebuilds the activity, so the checks that follow show the choices returning in
        // the new instance.
        scenario.recreate()
        rule.onNodeWithText("Clock").assertIsSelected()
        rule.onNode(hasScrollAction()).performScrollToNode(isToggleable())
        rule.onNodeWithContentDescription("Accent 5").assertIsSelected()
        rule.onNode(isToggleable()).assertIsOn()
    }
}
