/*
 * Adapts a Boolean callback into a function object that saves the vibration setting through
 * PreferencesManager.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class VibrationToggle(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // The save runs in a launched coroutine, so invoke returns before it completes.
        coroutineScope.launch {
            preferencesManager.setVibrationEnabled(enabled)
        }
    }
}
