/*
 * Saves the theme mode given at construction, doing the same as ThemeRadioAction.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ThemeRowAction(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Invoke returns before the write completes, since the write runs in a new coroutine.
        coroutineScope.launch { preferencesManager.setThemeMode(index) }
    }
}
