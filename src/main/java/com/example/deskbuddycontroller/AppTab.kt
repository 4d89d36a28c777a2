/*
 * Defines a fixed set of tabs, each pairing a display title with a Material icon vector.
 */
package com.example.deskbuddycontroller

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Timer
import androidx.compose.ui.graphics.vector.ImageVector

enum class AppTab(val title: String, val icon: ImageVector) {
    Dashboard("Dashboard", Icons.Default.Dashboard),
    Pomodoro("Pomodoro", Icons.Default.Timer),
    Media("Media", Icons.Default.PlayArrow),
    /**
     * The title "Devices" differs from the constant name, so lookups by enum name use System while
     * its title reads Devices.
     */
    System("Devices", Icons.Default.Info)
}
