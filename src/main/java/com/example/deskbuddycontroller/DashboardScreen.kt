/*
 * Draws the Dashboard tab as a LazyColumn of cards: the host entry, the device screen chooser, the
 * accent swatches and the eye-shape switch. Every choice is sent as a command name plus an integer
 * through onSendCommand. The selected row, swatch and switch are read from the status or the
 * offline values passed in and are never changed locally, so they update only when that state
 * does. accentColors and pageNames give each option its index.
 */
package com.example.deskbuddycontroller

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deskbuddycontroller.data.StatusResponse

/** The device's accent palette; the "accent" command and StatusResponse.accentIdx index it. */
val accentColors: List<Color> = listOf(
    Color(0xFF00FFFF), // Cyan
    Color(0xFFFF00FF), // Magenta
    Color(0xFF00FF00), // Green
    Color(0xFF0072FF), // Blue
    Color(0xFFFF8000), // Orange
    Color(0xFFFF0000), // Red
    Color(0xFFFFFF00), // Yellow
    Color(0xFF9C27B0), // Purple
)

/** The device's screens; the "page" command and StatusResponse.page index it, 6 being media. */
val pageNames: List<String> = listOf("Eyes", "Clock", "Weather", "Pomodoro", "System", "Sensors", "Media")

/**
 * The Dashboard tab: the host card, then the device's screen, accent and eye shape. The current
 * values are the status's while there is one, else the simulated offline ones.
 */
@Composable
internal fun DashboardScreen(
    status: StatusResponse?,
    host: String,
    accent: Color,
    onHostChanged: (String) -> Unit,
    onSendCommand: (String, Int) -> Unit,
    offlinePage: Int,
    offlineAccentIdx: Int,
    offlineRoundEyes: Boolean,
) {
    // Keyed on host, so when the host changes from outside, for example through discovery or
    // clearing the saved host, the field resets to the new value and unsent typing is dropped.
    val textInput = remember(host) { mutableStateOf(host) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // When status is null, each value falls back to its offline counterpart. For example, with no
    // status and offlinePage 3, the "Pomodoro" row shows as selected.
    val page = status?.page ?: offlinePage
    val accentIdx = status?.accentIdx ?: offlineAccentIdx
    val roundEyes = status?.roundEye ?: offlineRoundEyes
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The host card is built from the field state and callbacks, then invoked with this item's
        // LazyItemScope.
        item { HostCard(accent, textInput, onHostChanged, keyboardController, context)(this) }
        item {
            DashboardCard("Device Screen") {
                // A row's index is its position in pageNames, and that index is what its click
                // action is built with, so "Media" carries 6.
                pageNames.forEachIndexed { index, name ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = index == page,
                                onClick = PageSelectAction(onSendCommand, index),
                                role = Role.RadioButton,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onClick is null so the whole row, marked selectable with
                        // Role.RadioButton, handles the tap and the accessibility role; the radio
                        // button only shows the state.
                        RadioButton(
                            selected = index == page,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(selectedColor = accent),
                        )
                        Text(name, modifier = Modifier.padding(8.dp), color = MaterialTheme.colorScheme.onSurface)
                    }
                }
            }
        }
        item {
            DashboardCard("Accent Colour") {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the swatch whose index equals accentIdx gets a 3dp border. A tap sends
                    // ("accent", index), so the fourth swatch sends 3. An accentIdx outside 0..7
                    // leaves every swatch unbordered.
                    accentColors.forEachIndexed { index, color ->
                        Box(
                            modifier = Modifier
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(color)
                                .border(
                                    if (index == accentIdx) 3.dp else 0.dp,
                                    MaterialTheme.colorScheme.onSurface,
                                    CircleShape,
                                )
                                .clickable { onSendCommand("accent", index) }
                                .semantics {
                                    // A coloured circle has no text, so these semantics give each
                                    // swatch a spoken name and its selected state.
                                    contentDescription = "Accent $index"
                                    selected = index == accentIdx
                                },
                        )
                    }
                }
            }
        }
        item {
            DashboardCard("Eyes") {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("Round eyes", modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface)
                    // The switch sends "eyemode" with 1 for round and 0 otherwise. Because checked
                    // comes from roundEyes, it stays where it is until the status or offline value
                    // changes.
                    Switch(
                        checked = roundEyes,
                        onCheckedChange = { round -> onSendCommand("eyemode", if (round) 1 else 0) },
                        colors = SwitchDefaults.colors(checkedTrackColor = accent),
                    )
                }
            }
        }
        // Adds 8dp below the last card, on top of the list's 16dp spacing.
        item { Spacer(Modifier.size(8.dp)) }
    }
}

/**
 * Places a bold title and the content in a SectionCard with 20dp padding and 8dp between children.
 */
@Composable
private fun DashboardCard(title: String, content: @Composable () -> Unit) {
    SectionCard {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            content()
        }
    }
}
