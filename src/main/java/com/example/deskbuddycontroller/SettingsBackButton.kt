/*
 * Draws a back-arrow icon button that closes the settings screen by clearing its shared flag.
 * Unlike the back action, it never changes the current tab.
 */
package com.example.deskbuddycontroller

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SettingsBackButton(private val showSettingsScreen: MutableState<Boolean>) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(onClick = { showSettingsScreen.value = false }) {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Back"
            )
        }
    }
}
