/*
 * Checks that the Devices tab turns the device's status into the weather, system and battery card
 * texts, and that a batteryPercent of -1 yields the no-power message.
 */
package com.example.deskbuddycontroller

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DevicesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun showsTheWeatherSystemAndBatteryCardsOfTheStatus() = withDevice { device ->
        rule.launchConnected(device)
        rule.openTab("Devices")
        // Each entry must match a node's whole text, for example "-55 dBm" for the signal line.
        listOf("21°C", "Clear", "40%", "3 m/s", "-55 dBm", "Connected", "42%", "3h 7m", "Status: Optimal", "80%")
            .forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun withoutABatteryReadingPowerIsNotAvailable() = withDevice { device ->
        device.status = TestDevice.STATUS.replace("\"batteryPercent\":80", "\"batteryPercent\":-1")
        rule.launchConnected(device)
        rule.openTab("Devices")
        rule.onNodeWithText("Power status not available").assertExists()
    }
}
