/*
 * Renders the settings as one scrolling column bound to PreferencesManager's flows. Each flow is
 * collected into Compose state, and the controls show those values. Every change is handed to a
 * small action object built with the coroutine scope and the manager. New values appear on screen
 * once the flows emit them.
 */
package com.example.deskbuddycontroller.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.deskbuddycontroller.data.PreferencesManager

/**
 * Shows PreferencesManager's current values and changes them: theme, polling interval, Pomodoro
 * lengths, the three switches, clearing the saved host and resetting everything.
 */
@Composable
fun SettingsScreen(preferencesManager: PreferencesManager, onClearHost: () -> Unit, accentColor: Color) {
    // The scope is tied to this composable, so work launched from it is cancelled when the screen
    // leaves the composition.
    val scope = rememberCoroutineScope()
    // The initial values are shown until each flow first emits. A themeMode of 0 selects the
    // "System" row.
    val themeMode by preferencesManager.themeModeFlow.collectAsState(initial = 0)
    val pollingSeconds by preferencesManager.pollingIntervalFlow.collectAsState(initial = 2)
    val workMinutes by preferencesManager.pomodoroWorkFlow.collectAsState(initial = 25)
    val breakMinutes by preferencesManager.pomodoroBreakFlow.collectAsState(initial = 5)
    val autoStartBreaks by preferencesManager.autoStartBreaksFlow.collectAsState(initial = false)
    val vibrationEnabled by preferencesManager.vibrationEnabledFlow.collectAsState(initial = true)
    val notificationsEnabled by preferencesManager.notificationsEnabledFlow.collectAsState(initial = true)

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SectionTitle("Theme")
        // The list index is the theme mode the controls compare against: 0 is System, 1 is Light
        // and 2 is Dark. The row and its radio button each get an action for that same index.
        listOf("System", "Light", "Dark").forEachIndexed { index, label ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = ThemeRowAction(scope, preferencesManager, index)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = themeMode == index,
                    onClick = ThemeRadioAction(scope, preferencesManager, index),
                    colors = RadioButtonDefaults.colors(selectedColor = accentColor),
                )
                Text(label, color = MaterialTheme.colorScheme.onBackground)
            }
        }

        // The slider's position comes from the collected flow, so the thumb only moves as far as
        // the stored value changes.
        SettingSlider("Polling interval: $pollingSeconds s", pollingSeconds, 1..10, PollingIntervalChange(scope, preferencesManager), accentColor)
        SettingSlider("Work: $workMinutes min", workMinutes, 1..60, WorkMinutesChange(scope, preferencesManager), accentColor)
        SettingSlider("Break: $breakMinutes min", breakMinutes, 1..30, BreakMinutesChange(scope, preferencesManager), accentColor)

        SettingSwitch("Auto-start breaks", autoStartBreaks, AutoStartBreaksToggle(scope, preferencesManager), accentColor)
        SettingSwitch("Vibration", vibrationEnabled, VibrationToggle(scope, preferencesManager), accentColor)
        SettingSwitch("Notifications", notificationsEnabled, NotificationsToggle(scope, preferencesManager), accentColor)

        OutlinedButton(onClick = ClearHostButtonAction(onClearHost), modifier = Modifier.fillMaxWidth()) {
            Text("Clear saved host", color = accentColor)
        }
        // The error container colour marks the reset apart from the other controls.
        Button(
            onClick = ResetSettingsAction(scope, preferencesManager),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
        ) {
            Text("Reset all settings")
        }
    }
}

/**
 * A bold 15 sp heading, used for the theme group and, through SettingSlider, above each slider.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onBackground, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}

/** A slider over whole numbers, with its title above. */
@Composable
private fun SettingSlider(title: String, value: Int, range: IntRange, onValueChange: (Float) -> Unit, accentColor: Color) {
    SectionTitle(title)
    // steps counts the stops between the two ends, so last - first - 1 gives one stop per whole
    // number. For example, 1..30 gives 28 inner stops plus the two ends, which makes 30 positions.
    Slider(
        value = value.toFloat(),
        onValueChange = onValueChange,
        valueRange = range.first.toFloat()..range.last.toFloat(),
        steps = range.last - range.first - 1,
        colors = SliderDefaults.colors(thumbColor = accentColor, activeTrackColor = accentColor),
    )
}

@Composable
private fun SettingSwitch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, accentColor: Color) {
    // weight(1f) gives the label all the spare width, which pushes the switch to the end of the
    // row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = MaterialTheme.colorScheme.onBackground, modifier = Modifier.weight(1f))
        // As with the sliders, checked comes from the flow, so the switch flips only once the new
        // value is emitted.
        Switch(checked = checked, onCheckedChange = onCheckedChange, colors = SwitchDefaults.colors(checkedTrackColor = accentColor))
    }
}
