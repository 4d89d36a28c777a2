/*
 * Handles a back press: it closes an open settings screen first, or else returns a non-Dashboard
 * tab to Dashboard, and otherwise changes nothing.
 */
package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState

class BackAction(private val showSettingsScreen: MutableState<Boolean>, private val currentTab: MutableState<AppTab>) : () -> Unit {
    override fun invoke() {
        if (showSettingsScreen.value) {
            showSettingsScreen.value = false
        } else if (currentTab.value != AppTab.Dashboard) {
            currentTab.value = AppTab.Dashboard
        }
    }
}
