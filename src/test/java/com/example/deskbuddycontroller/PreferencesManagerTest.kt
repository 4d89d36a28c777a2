/*
 * Checks that PreferencesManager keeps each of its seven settings in the app's DataStore and that
 * resetAllSettings brings every one back to its default. The values are set through one instance
 * and read back through a fresh one, so the check goes through the stored data. After the reset,
 * the flow wrappers built straight on dataStore.data must map to the same defaults.
 */
package com.example.deskbuddycontroller

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.deskbuddycontroller.data.AutoStartBreaksPreferenceFlow
import com.example.deskbuddycontroller.data.PreferencesManager
import com.example.deskbuddycontroller.data.ThemeModePreferenceFlow
import com.example.deskbuddycontroller.data.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PreferencesManagerTest {
    /**
     * Reads the first emission of each flow in a fixed order: theme, polling, work, break,
     * auto-start, vibration, notifications. The assertions below list their expected values in
     * that order.
     */
    private fun PreferencesManager.values() = runBlocking {
        listOf(
            themeModeFlow.first(), pollingIntervalFlow.first(), pomodoroWorkFlow.first(), pomodoroBreakFlow.first(),
            autoStartBreaksFlow.first(), vibrationEnabledFlow.first(), notificationsEnabledFlow.first(),
        )
    }

    @Test
    fun keepsWhatIsSetAndResetBringsTheDefaultsBack() {
        val preferences = PreferencesManager(appContext)
        runBlocking {
            preferences.setThemeMode(1)
            preferences.setPollingInterval(7)
            preferences.setPomodoroWork(40)
            preferences.setPomodoroBreak(10)
            preferences.setAutoStartBreaks(false)
            preferences.setVibrationEnabled(false)
            preferences.setNotificationsEnabled(false)
        }
        // A new instance on the same context can only see these values through the store.
        assertEquals(listOf(1, 7, 40, 10, false, false, false), PreferencesManager(appContext).values())
        runBlocking { preferences.resetAllSettings() }
        // The defaults are theme 2, polling 2, work 25, break 5, and all three switches on.
        assertEquals(listOf(2, 2, 25, 5, true, true, true), preferences.values())
        val data = appContext.dataStore.data
        val mapped = runBlocking { listOf(ThemeModePreferenceFlow(data).first(), AutoStartBreaksPreferenceFlow(data).first()) }
        assertEquals(listOf(2, true), mapped)
    }
}
