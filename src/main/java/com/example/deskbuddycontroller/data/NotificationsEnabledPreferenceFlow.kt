package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper that extracts notifications enabled preference from DataStore Preferences flow.
 */
class NotificationsEnabledPreferenceFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * One Boolean is emitted for every upstream Preferences emission, and unchanged values are
     * passed through again rather than deduplicated.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // An absent key falls back to true, so notifications count as on by default until a false
        // value has been stored.
        source.collect { preferences ->
            collector.emit(preferences[PreferencesManager.NOTIFICATIONS_ENABLED] ?: true)
        }
    }
}
