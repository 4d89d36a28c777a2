/*
 * Lays out the Devices tab as a lazy column of three SectionCards. Raw status fields are turned
 * into display values here (the Wi-Fi gauge fraction, the signal colour and the link label), and
 * the rest go straight to the card content builders.
 */
package com.example.deskbuddycontroller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.deskbuddycontroller.data.StatusResponse

/**
 * The Devices tab: weather, system and battery cards. Offline the status is null and the cards
 * show StatusResponse's defaults.
 */
@Composable
internal fun SystemScreen(status: StatusResponse?) {
    val s = status ?: StatusResponse()
    // -100 dBm or weaker shows an empty gauge, -30 dBm or stronger a full one.
    val wifiProgress = ((s.rssi + 100) / 70f).coerceIn(0f, 1f)
    // The colour bands follow the signal: -60 dBm and stronger is green, -75 to -61 is orange, and
    // anything weaker is red. For example, -55 dBm gives green and a gauge of 45 / 70 ≈ 0.64.
    val wifiColor = when {
        s.rssi >= -60 -> Color(0xFF4CAF50)
        s.rssi >= -75 -> Color(0xFFFF9800)
        else -> Color(0xFFF44336)
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item { SectionCard { WeatherCardContent(s.wMain, s.wTemp, s.wFeel, s.wHum, s.wWind)(this) } }
        item {
            SectionCard {
                with(
                    SystemScreenCardContent(
                        wifiProgress,
                        s.rssi,
                        wifiColor,
                        if (s.wifi) "Connected" else "Disconnected",
                        if (s.wifi) Color(0xFF4CAF50) else Color(0xFFF44336),
                        s.heapUsedPct,
                        s.uptime,
                    )
                ) { ComposeContent() }
            }
        }
        // BatteryCardContent is passed to SectionCard as its whole content. DevicesTest shows that
        // a batteryPercent of -1 comes out as "Power status not available".
        item { SectionCard(BatteryCardContent(s.batteryPercent)) }
    }
}
