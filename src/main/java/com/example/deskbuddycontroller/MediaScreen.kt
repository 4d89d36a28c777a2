/*
 * Draws the Media tab from two inputs and one callback. Each key calls onCommand with a fixed
 * command string. isPlaying only changes the heading, plus the centre button's icon and
 * description. Nothing is remembered here, so the shown state changes only when the caller passes
 * a new isPlaying.
 */
package com.example.deskbuddycontroller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.automirrored.filled.VolumeDown
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The Media tab: the device's media keys (play/pause, previous, next, volume down and up) and
 * whether it is playing.
 */
@Composable
internal fun MediaScreen(accent: Color, isPlaying: Boolean, onCommand: (String) -> Unit) {
    // spacedBy with CenterVertically keeps 32dp between the heading and the two key rows and
    // centres the whole group vertically.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(if (isPlaying) "Playing" else "Paused", color = MaterialTheme.colorScheme.onBackground, fontSize = 22.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
            // Previous and next sit on either side of the larger play button in the first row.
            MediaKey(Icons.Default.SkipPrevious, "Previous") { onCommand("ble_prev") }
            // The centre button sends "ble_play" whether it shows Play or Pause; which of the two
            // happens is decided by whatever receives the command.
            FilledIconButton(
                onClick = { onCommand("ble_play") },
                modifier = Modifier.size(72.dp),
                colors = IconButtonDefaults.filledIconButtonColors(containerColor = accent),
            ) {
                // The icon shows Pause while playing and Play otherwise, drawn in black on the
                // accent fill.
                Icon(
                    if (isPlaying) Icons.Default.Pause else Icons.Default.PlayArrow,
                    contentDescription = if (isPlaying) "Pause" else "Play",
                    tint = Color.Black,
                )
            }
            MediaKey(Icons.Default.SkipNext, "Next") { onCommand("ble_next") }
        }
        // Volume down and up get their own row with wider 48dp spacing.
        Row(horizontalArrangement = Arrangement.spacedBy(48.dp)) {
            MediaKey(Icons.AutoMirrored.Filled.VolumeDown, "Volume down") { onCommand("ble_vdown") }
            MediaKey(Icons.AutoMirrored.Filled.VolumeUp, "Volume up") { onCommand("ble_vup") }
        }
    }
}

/**
 * A 56dp icon button whose label serves as the content description, tinted to the theme's
 * onBackground colour.
 */
@Composable
private fun MediaKey(icon: ImageVector, label: String, onClick: () -> Unit) {
    IconButton(onClick = onClick, modifier = Modifier.size(56.dp)) {
        Icon(icon, contentDescription = label, tint = MaterialTheme.colorScheme.onBackground)
    }
}
