/*
 * Writes the held vibration flag into a MutablePreferences, shaped as a suspend function matching
 * DataStore's edit transform.
 */
package com.example.deskbuddycontroller.data

import androidx.datastore.preferences.core.MutablePreferences

internal class VibrationEnabledEdit(
    private val enabled: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferencesManager.VIBRATION_ENABLED] = enabled
    }
}
