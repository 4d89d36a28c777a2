/*
 * Draws the Pomodoro tab entirely from the values passed in. It shows the mode, a ring filled by
 * how much of the current phase has elapsed, the time left as mm:ss, and the session count. Both
 * buttons only call the given callbacks; the timer itself is counted elsewhere.
 */
package com.example.deskbuddycontroller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The Pomodoro tab: mode, time left as mm:ss with how far the phase has run, sessions done, and
 * the Start/Pause and Reset buttons.
 */
@Composable
internal fun PomodoroScreen(
    remainingSeconds: Int,
    isActive: Boolean,
    isWork: Boolean,
    sessions: Int,
    workMinutes: Int,
    breakMinutes: Int,
    onToggle: () -> Unit,
    onReset: () -> Unit,
) {
    // The phase length in seconds comes from whichever mode is active. For example, 25 work
    // minutes give 1500.
    val phaseSeconds = (if (isWork) workMinutes else breakMinutes) * 60
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            if (isWork) "Work" else "Break",
            color = MaterialTheme.colorScheme.primary,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        )
        Box(contentAlignment = Alignment.Center) {
            // The ring shows elapsed time as a fraction of the phase. For example, 900 of 1500
            // seconds left gives 1 - 0.6 = 0.4. When phaseSeconds is 0, the guard draws 0 instead
            // of dividing by zero.
            CircularProgressIndicator(
                progress = { if (phaseSeconds > 0) 1f - remainingSeconds.toFloat() / phaseSeconds else 0f },
                modifier = Modifier.size(220.dp),
                strokeWidth = 10.dp,
            )
            // Minutes and seconds are zero-padded, so 125 seconds show as "02:05". Minutes are not
            // capped, so 3600 shows as "60:00".
            Text(
                "%02d:%02d".format(remainingSeconds / 60, remainingSeconds % 60),
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 48.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Text("Sessions: $sessions", color = MaterialTheme.colorScheme.onBackground)
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // The label follows isActive, but both Start and Pause call the same onToggle.
            Button(onClick = onToggle) { Text(if (isActive) "Pause" else "Start") }
            OutlinedButton(onClick = onReset) { Text("Reset") }
        }
    }
}
