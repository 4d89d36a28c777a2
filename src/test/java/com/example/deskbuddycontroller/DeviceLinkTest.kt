/*
 * Robolectric tests of the link with a device from withDevice. They check that polling shows the
 * device's status, and that a failing status becomes the offline snackbar with a working Retry.
 * They also check that a command is sent and followed by a fresh status, and that an NSD result is
 * taken only while the host is still the default.
 */
package com.example.deskbuddycontroller

import android.net.nsd.NsdServiceInfo
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class DeviceLinkTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun pollingShowsAReachableDevicesStatusAndSyncsThePomodoro() = withDevice { device ->
        rule.launch(device.host)
        rule.awaitText("Connected · ${device.host}")
        rule.openTab("Pomodoro")
        // 12:34 and "Sessions: 3" are the device's Pomodoro values as copied into the tab by the
        // poll.
        rule.onNodeWithText("12:34").assertExists()
        rule.onNodeWithText("Sessions: 3").assertExists()
    }

    @Test
    fun aFailingDeviceShowsTheOfflineSnackbarWhoseRetryFetchesAgain() = withDevice { device ->
        device.statusCode = 500
        rule.launch(device.host, pollHourly)
        rule.awaitText("Connection offline: HTTP 500", substring = true)
        rule.onNodeWithText("Offline · ${device.host}").assertExists()
        device.statusCode = 200
        // With pollHourly, the count is expected to rise by exactly one, from the Retry click.
        val before = device.statusRequests.get()
        rule.onNodeWithText("Retry").performClick()
        rule.awaitText("Connected · ${device.host}")
        assertEquals(before + 1, device.statusRequests.get())
    }

    @Test
    fun aCommandReachesTheDeviceThenTheStatusIsFetchedAgain() = withDevice { device ->
        rule.launchConnected(device)
        // The status is switched to page 1 before the click, so the fetch that follows the command
        // reports Clock as selected.
        device.status = TestDevice.STATUS.replace("\"page\":2", "\"page\":1")
        rule.onNodeWithText("Clock").performClick()
        rule.waitUntil(10_000) { device.commands.isNotEmpty() }
        assertEquals("cmd=page&value=1", device.commands.single())
        rule.waitUntil(10_000) {
            rule.onAllNodes(hasText("Clock") and isSelected()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun discoveryAdoptsAResolvedHostOnlyWhileTheHostIsTheDefault() {
        val scenario = rule.launch()
        // Feeds an address straight into the activity's ResolveListener, as a resolved service
        // would.
        fun resolve(address: String) = scenario.onActivity { activity ->
            activity.nsdHelper.ResolveListener().onServiceResolved(NsdServiceInfo().apply { host = InetAddress.getByName(address) })
        }
        resolve("127.0.0.1")
        rule.awaitText("· 127.0.0.1", substring = true)
        assertEquals("127.0.0.1", hostPrefs.getString("host_ip", null))
        assertEquals("DeskBuddy auto-detected at 127.0.0.1", ShadowToast.getTextOfLatestToast())

        // The host is no longer the default, so this second address is neither stored nor shown.
        resolve("127.0.0.2")
        rule.waitForIdle()
        assertEquals("127.0.0.1", hostPrefs.getString("host_ip", null))
        assertTrue(rule.onAllNodes(hasText("127.0.0.2", substring = true)).fetchSemanticsNodes().isEmpty())
    }
}
