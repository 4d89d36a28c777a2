/*
 * Turns a no-argument callback into a request to PreferencesManager to reset every stored setting.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetSettingsAction(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager
) : () -> Unit {
    override fun invoke() {
        // The reset is launched in the given scope, so invoke returns immediately.
        coroutineScope.launch {
            preferencesManager.resetAllSettings()
        }
    }
}
