package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapper that extracts vibration enabled preference from DataStore Preferences flow.
 */
class VibrationEnabledPreferenceFlow(
    private val source: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Emits one value per upstream Preferences snapshot and adds no distinct filtering, so
     * collectors may see repeated identical values.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key yields true, so vibration counts as enabled until the user explicitly
        // turns it off.
        source.collect { preferences ->
            collector.emit(preferences[PreferencesManager.VIBRATION_ENABLED] ?: true)
        }
    }
}
