/*
 * Builds the top app bar as a composable lambda that reads its states each time it composes. The
 * title and the status line follow showSettingsScreen, isConnected and hostState. A back button
 * appears only while settings are shown. The two actions either restart device discovery on the
 * activity's nsdHelper or open settings.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The top bar: the title (Settings while settings are shown), the connection state with the host,
 * and the actions that search for the device again and open settings.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun ControllerTopBar(
    showSettingsScreen: MutableState<Boolean>,
    isConnected: MutableState<Boolean>,
    hostState: MutableState<String>,
    activity: MainActivity,
    context: Context,
): @Composable () -> Unit = {
    TopAppBar(
        title = {
            Column {
                // While settings are open the title reads "Settings"; otherwise it reads
                // "DeskBuddy".
                Text(if (showSettingsScreen.value) "Settings" else "DeskBuddy", fontWeight = FontWeight.Bold)
                // Status and host are joined by a middle dot, for example "Offline ·
                // deskbuddy.local" in the theme's error colour, or "Connected · …" in green.
                Text(
                    "${if (isConnected.value) "Connected" else "Offline"} · ${hostState.value}",
                    color = if (isConnected.value) Color(0xFF4CAF50) else MaterialTheme.colorScheme.error,
                    fontSize = 12.sp,
                )
            }
        },
        navigationIcon = {
            if (showSettingsScreen.value) SettingsBackButton(showSettingsScreen)()
        },
        actions = {
            IconButton(onClick = {
                activity.nsdHelper.stopDiscovery()
                activity.nsdHelper.startDiscovery()
                Toast.makeText(context, "Searching for DeskBuddy…", Toast.LENGTH_SHORT).show()
            }) {
                // The search click calls stopDiscovery and then startDiscovery on
                // activity.nsdHelper, in that order, and shows a toast. Nothing in this handler
                // changes hostState.
                Icon(Icons.Default.Search, contentDescription = "Search for device")
            }
            IconButton(onClick = { showSettingsScreen.value = true }) {
                // This only sets the flag to true, so pressing it while settings are already open
                // changes nothing. Leaving settings goes through the back button or a bottom-bar
                // tab.
                Icon(Icons.Default.Settings, contentDescription = "Settings")
            }
        },
    )
}
