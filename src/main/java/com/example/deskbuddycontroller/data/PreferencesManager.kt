/*
 * Keeps app settings in the context's Preferences DataStore. Each setting is exposed as a Flow
 * that supplies a fallback when its key is absent, and each has a suspend setter that writes that
 * one key. Readers collect the flows. After a setter or resetAllSettings changes the stored data,
 * the flows emit again. The class holds no state beyond the context.
 */
package com.example.deskbuddycontroller.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PreferencesManager(private val context: Context) {

    /**
     * These strings are the stored key names, so renaming one leaves any value saved under the old
     * name unread.
     */
    companion object {
        val THEME_MODE: Preferences.Key<Int> = intPreferencesKey("theme_mode")
        val POLLING_INTERVAL: Preferences.Key<Int> = intPreferencesKey("polling_interval")
        val POMODORO_WORK: Preferences.Key<Int> = intPreferencesKey("pomodoro_work")
        val POMODORO_BREAK: Preferences.Key<Int> = intPreferencesKey("pomodoro_break")
        val AUTO_START_BREAKS: Preferences.Key<Boolean> = booleanPreferencesKey("auto_start_breaks")
        val VIBRATION_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("vibration_enabled")
        val NOTIFICATIONS_ENABLED: Preferences.Key<Boolean> = booleanPreferencesKey("notifications_enabled")
    }

    /**
     * Each flow maps the whole preferences snapshot, so it emits whenever any key changes, even if
     * its own value is unchanged. An absent key yields the literal default, here 2.
     */
    val themeModeFlow: Flow<Int> = context.dataStore.data
        .map { preferences -> preferences[THEME_MODE] ?: 2 }

    val pollingIntervalFlow: Flow<Int> = context.dataStore.data
        .map { preferences -> preferences[POLLING_INTERVAL] ?: 2 }

    /**
     * Defaults apply per key, so storing only the work length still leaves pomodoroBreakFlow
     * reading 5.
     */
    val pomodoroWorkFlow: Flow<Int> = context.dataStore.data
        .map { preferences -> preferences[POMODORO_WORK] ?: 25 }

    val pomodoroBreakFlow: Flow<Int> = context.dataStore.data
        .map { preferences -> preferences[POMODORO_BREAK] ?: 5 }

    val autoStartBreaksFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences -> preferences[AUTO_START_BREAKS] ?: true }

    val vibrationEnabledFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences -> preferences[VIBRATION_ENABLED] ?: true }

    val notificationsEnabledFlow: Flow<Boolean> = context.dataStore.data
        .map { preferences -> preferences[NOTIFICATIONS_ENABLED] ?: true }

    /**
     * edit suspends until the change has been applied, and it writes the value exactly as passed
     * in.
     */
    suspend fun setThemeMode(mode: Int) {
        context.dataStore.edit { preferences ->
            preferences[THEME_MODE] = mode
        }
    }

    suspend fun setPollingInterval(seconds: Int) {
        context.dataStore.edit { preferences ->
            preferences[POLLING_INTERVAL] = seconds
        }
    }

    suspend fun setPomodoroWork(minutes: Int) {
        context.dataStore.edit { preferences ->
            preferences[POMODORO_WORK] = minutes
        }
    }

    suspend fun setPomodoroBreak(minutes: Int) {
        context.dataStore.edit { preferences ->
            preferences[POMODORO_BREAK] = minutes
        }
    }

    suspend fun setAutoStartBreaks(enabled: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[AUTO_START_BREAKS] = enabled
        }
    }

    suspend fun setVibrationEnabled(enabled: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[VIBRATION_ENABLED] = enabled
        }
    }

    suspend fun setNotificationsEnabled(enabled: Boolean) {
        context.dataStore.edit { preferences ->
            preferences[NOTIFICATIONS_ENABLED] = enabled
        }
    }

    /**
     * clear removes every key, so every flow falls back to its default, for example
     * pomodoroWorkFlow reads 25 again.
     */
    suspend fun resetAllSettings() {
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }
}
