/*
 * Turns each upstream Preferences snapshot into the polling interval, using 2 when the key was
 * never written.
 */
package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PollingIntervalPreferenceFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // There is one emission per snapshot, and repeated values are not filtered out.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesManager.POLLING_INTERVAL] ?: 2)
        }
    }
}
