/*
 * Draws the body of a system diagnostics card in Jetpack Compose from values the caller computes
 * and passes to the constructor. It shows a title, then two radial gauges side by side (WiFi
 * signal and heap use), each with a caption, then a faint divider and a row with an icon and the
 * uptime text. The class keeps no Compose state, so each recomposition redraws from the
 * constructor values. ComposeContent is an extension on ColumnScope, so it can only be called
 * inside a Column's content lambda, and it lays its content out in its own padded Column.
 */
package com.example.deskbuddycontroller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * These are plain fields, not observable state, so the card only shows new values when the caller
 * builds a new instance with them.
 */
class SystemScreenCardContent(
    private val wifiProgress: Float,
    private val rssi: Int,
    private val wifiColor: Color,
    private val wifiConnectedText: String,
    private val wifiConnectedColor: Color,
    private val heapUsedPct: Int,
    private val uptime: String
) {

    @Composable
    fun ColumnScope.ComposeContent() {
        Column(Modifier.padding(20.dp)) {
            Text("System Diagnostics", color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
            Spacer(Modifier.height(18.dp))

            // SpaceAround puts equal space on both sides of each gauge column, so the two gauges
            // stay evenly spread whatever the card width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The WiFi gauge fill comes straight from wifiProgress, while its label comes
                    // from rssi, so the caller must keep the two consistent.
                    RadialGauge(
                        progress = wifiProgress,
                        title = "WiFi Signal",
                        valueText = "$rssi dBm",
                        color = wifiColor
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(wifiConnectedText, color = wifiConnectedColor, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
                }

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Dividing by the Float 100f avoids integer division: 42 / 100 would give 0,
                    // but 42 / 100f gives 0.42f, so the gauge is 42% full while the label reads
                    // "42%".
                    RadialGauge(
                        progress = heapUsedPct / 100f,
                        title = "Heap Used",
                        valueText = "$heapUsedPct%",
                        color = Color(0xFFE91E63)
                    )
                    Spacer(Modifier.height(4.dp))
                    Text("Memory", color = Color.Gray, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
                }
            }

            // The colour is derived from the theme's onSurface at 5% alpha, so the divider stays
            // faint in both light and dark themes.
            HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f))

            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                // The background and the tint use the same green, with the background at 15%
                // alpha, so the icon sits on a pale tile of its own colour.
                SquircleIcon(
                    icon = Icons.Default.HourglassEmpty,
                    bgColor = Color(0xFF4CAF50).copy(alpha = 0.15f),
                    tint = Color(0xFF4CAF50)
                )
                Spacer(Modifier.width(14.dp))
                Column {
                    Text("System Uptime", color = Color.Gray, fontSize = 12.sp, fontFamily = FontFamily.SansSerif)
                    Text(uptime, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
                }
            }
        }
    }
}
