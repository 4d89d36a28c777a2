/*
 * Builds the bottom navigation bar as a composable lambda. It creates one item for each AppTab
 * value, in declaration order, and reads both states on every composition. Selection and clicks go
 * through currentTab and showSettingsScreen.
 */
package com.example.deskbuddycontroller

import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The bottom bar: one item a tab; a click selects that tab and closes settings. */
internal fun ControllerBottomBar(
    showSettingsScreen: MutableState<Boolean>,
    currentTab: MutableState<AppTab>,
): @Composable () -> Unit = {
    NavigationBar {
        // No item is highlighted while settings are shown, because selected also requires
        // showSettingsScreen to be false. Clicking the tab that is already current still closes
        // settings.
        AppTab.values().forEach { tab ->
            NavigationBarItem(
                selected = !showSettingsScreen.value && currentTab.value == tab,
                onClick = {
                    currentTab.value = tab
                    showSettingsScreen.value = false
                },
                icon = { Icon(tab.icon, contentDescription = null) },
                label = { Text(tab.title) },
            )
        }
    }
}
