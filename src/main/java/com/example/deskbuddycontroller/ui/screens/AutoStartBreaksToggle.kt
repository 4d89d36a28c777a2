/*
 * Saves the auto-start-breaks flag each time it is called with a Boolean.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AutoStartBreaksToggle(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Returns at once; the save runs in a new coroutine tied to the given scope.
        coroutineScope.launch { preferencesManager.setAutoStartBreaks(value) }
    }
}
