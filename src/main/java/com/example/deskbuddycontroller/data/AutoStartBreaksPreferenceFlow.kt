package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot to one Boolean; an unchanged value is emitted again rather than
 * deduplicated.
 */
class AutoStartBreaksPreferenceFlow(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    /**
     * Emits the auto-start-breaks flag per snapshot; a missing key counts as true, so breaks
     * auto-start until turned off.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesManager.AUTO_START_BREAKS] ?: true)
        }
    }
}
