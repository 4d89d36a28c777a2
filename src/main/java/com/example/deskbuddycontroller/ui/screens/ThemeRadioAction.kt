/*
 * Saves the theme mode fixed at construction each time it is invoked with no arguments.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ThemeRadioAction(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch { preferencesManager.setThemeMode(index) }
    }
}
