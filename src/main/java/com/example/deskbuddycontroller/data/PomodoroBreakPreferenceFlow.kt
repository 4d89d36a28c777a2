/*
 * Turns each upstream Preferences snapshot into the pomodoro break length, using 5 when the key is
 * absent.
 */
package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PomodoroBreakPreferenceFlow(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Equal values are emitted again for every new snapshot.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesManager.POMODORO_BREAK] ?: 5)
        }
    }
}
