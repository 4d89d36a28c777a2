/*
 * Renders a weather summary card from five values fixed at construction. The card has a header row
 * with the title, the temperature, the condition text and an animated visual keyed on that
 * condition, followed by three detail rows for feels-like, humidity and wind. The class implements
 * a composable function type that takes a ColumnScope. Kotlin treats that type and ColumnScope.()
 * -> Unit as interchangeable, so an instance can be passed where ColumnScope content is expected.
 * All fields are immutable, so new readings need a new instance.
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
import androidx.compose.material.icons.filled.Air
import androidx.compose.material.icons.filled.Opacity
import androidx.compose.material.icons.filled.Thermostat
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content of the weather card shown on the system screen
internal class WeatherCardContent(
    private val wMain: String,
    private val wTemp: Int,
    private val wFeel: Int,
    private val wHum: Int,
    private val wWind: Int
) : @Composable (ColumnScope) -> Unit {

    /**
     * The output depends only on the constructor values and the current MaterialTheme colour
     * scheme, so recomposing with the same instance draws the same card.
     */
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        // This inner Column applies its own 20 dp padding and top-start layout, whatever
        // arrangement the surrounding card column uses.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header with title, temperature and animated visual
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Left half of the header; SpaceBetween in the enclosing row pushes the animated
                // visual to the far right.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Title
                    Text(
                        text = "Weather Station",
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.SansSerif
                    )

                    // Keeps a small 4 dp gap between the title and the large temperature line.
                    Spacer(modifier = Modifier.height(4.dp))

                    // Temperature
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Integers are interpolated unchanged, so 23 renders "23°C" and -5 renders
                        // "-5°C", never with decimal places.
                        Text(
                            text = "$wTemp°C",
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 32.sp,
                            fontWeight = FontWeight.ExtraBold,
                            fontFamily = FontFamily.SansSerif
                        )

                        // Horizontal gap so the condition text does not touch the temperature
                        // digits.
                        Spacer(modifier = Modifier.width(8.dp))

                        // The brush is passed into TextStyle, so the condition text is painted
                        // with it rather than with a solid colour like the other texts.
                        val geminiBrush = rememberGeminiBrush()
                        // The parent row's bottom alignment plus the 3 dp bottom padding brings
                        // this 14 sp text close to the base of the 32 sp temperature.
                        Text(
                            text = wMain,
                            style = TextStyle(
                                brush = geminiBrush,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily.SansSerif
                            ),
                            modifier = Modifier.padding(bottom = 3.dp)
                        )
                    }
                }

                // Animated weather visual component
                AnimatedWeatherVisual(conditionMain = wMain)
            }

            // A 16 dp gap separates the header from the detail rows.
            Spacer(modifier = Modifier.height(16.dp))

            // Detail rows
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // spacedBy(10.dp) also spaces the dividers, because each divider is a sibling
                // child of this Column, giving 10 dp on both sides of every divider.
                WeatherRow(
                    label = "Feels Like",
                    value = "$wFeel°C",
                    icon = Icons.Default.Thermostat,
                    tintColor = Color(0xFFF44336)
                )

                // Subtle Divider
                HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f))

                // The percent sign is appended directly, so 60 becomes "60%".
                WeatherRow(
                    label = "Humidity",
                    value = "$wHum%",
                    icon = Icons.Default.Opacity,
                    tintColor = Color(0xFF2196F3)
                )

                // Subtle Divider
                HorizontalDivider(color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f))

                // Wind takes a space before the unit, so 4 becomes "4 m/s".
                WeatherRow(
                    label = "Wind Speed",
                    value = "$wWind m/s",
                    icon = Icons.Default.Air,
                    tintColor = Color(0xFF00BCD4)
                )
            }
        }
    }
}
