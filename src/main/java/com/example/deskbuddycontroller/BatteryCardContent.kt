/*
 * Builds the body of a battery card as a ColumnScope lambda that the caller places inside its own
 * column. The title always shows, and below it the card draws either a status row or a single grey
 * fallback line. In the status row, one color chosen from the percentage tints both the status
 * text and the gauge.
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

// Card content with the battery diagnostics; a negative percentage means no power status is known.
internal fun BatteryCardContent(batteryPercent: Int): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(20.dp)) {
        Text("Battery Diagnostics", color = MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
        Spacer(modifier = Modifier.height(16.dp))
        if (batteryPercent >= 0) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // The color bands are 70 and up green, 30 to 69 amber, and below 30 red, so a
                // reading of 45 is drawn amber.
                val batteryColor = when {
                    batteryPercent >= 70 -> Color(0xFF4CAF50) // Optimal Green
                    batteryPercent >= 30 -> Color(0xFFFF9800) // Amber/Orange
                    else -> Color(0xFFF44336) // Critical Red
                }
                // A weight of 1f gives the text column whatever width the gauge leaves over.
                Column(modifier = Modifier.weight(1f)) {
                    // The label splits more finely than the color does: readings from 15 to 29 say
                    // Low while still drawn red, and 10 says Critical.
                    Text(
                        text = "Status: ${when { batteryPercent >= 70 -> "Optimal"; batteryPercent >= 30 -> "Moderate"; batteryPercent >= 15 -> "Low"; else -> "Critical" }}", 
                        color = batteryColor, 
                        fontSize = 14.sp, 
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.SansSerif
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text("Keep your DeskBuddy plugged into USB to charge the lithium battery.", color = Color.Gray, fontSize = 11.sp, fontFamily = FontFamily.SansSerif)
                    
                    // The check includes 15, so a reading of 15 shows both the Low label and this
                    // warning.
                    if (batteryPercent <= 15) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("⚠️ Low battery warning! Charge device.", color = Color(0xFFF44336), fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
                    }
                }
                // The gauge takes a fraction, so 45 becomes 0.45f, while the label keeps the whole
                // number.
                RadialGauge(batteryPercent / 100f, "Capacity", "$batteryPercent%", batteryColor)
            }
        } else {
            // Reached for any negative percentage.
            Text("Power status not available", color = Color.Gray, fontSize = 14.sp, fontFamily = FontFamily.SansSerif)
        }
    }
}
