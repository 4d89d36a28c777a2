package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * SettingsScreen reads this value as an index into System, Light, Dark, so the default 2 selects
 * Dark.
 */
class ThemeModePreferenceFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    /**
     * Emits the theme mode for every upstream snapshot, falling back to 2 when the key was never
     * written.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesManager.THEME_MODE] ?: 2)
        }
    }
}
