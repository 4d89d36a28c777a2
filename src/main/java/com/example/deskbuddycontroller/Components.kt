/*
 * Small shared Compose pieces for the tabs: a gradient brush, a pulsing weather icon, a
 * label-and-value row, an arc gauge, a rounded icon tile and a section card. WeatherRow draws its
 * icon through SquircleIcon, and the DashboardCard in DashboardScreen wraps its content in
 * SectionCard. None of these keeps state of its own apart from the remembered brush and the
 * weather icon's looping animation. Their inputs arrive as parameters and their look comes from
 * those and the MaterialTheme in scope.
 */
package com.example.deskbuddycontroller

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AcUnit
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Thunderstorm
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The blue-violet-rose gradient of the connect button and the weather condition. */
@Composable
internal fun rememberGeminiBrush(): Brush = remember {
    // remember has no keys, so the brush is built on the first composition at this call site and
    // the same object is returned on every recomposition after that.
    Brush.linearGradient(listOf(Color(0xFF4285F4), Color(0xFF9B72CB), Color(0xFFD96570)))
}

/** An icon for the weather condition (e.g. "Clear", "Rain"), gently pulsing. */
@Composable
internal fun AnimatedWeatherVisual(conditionMain: String) {
    // The condition is lowercased before matching, so "Drizzle" becomes "drizzle" and gets the
    // water-drop icon. Any value not listed, such as "Clouds" or "Mist", falls to the grey cloud
    // icon.
    val (icon, tint) = when (conditionMain.lowercase()) {
        "clear" -> Icons.Default.WbSunny to Color(0xFFFFC107)
        "rain", "drizzle" -> Icons.Default.WaterDrop to Color(0xFF2196F3)
        "thunderstorm" -> Icons.Default.Thunderstorm to Color(0xFF9C27B0)
        "snow" -> Icons.Default.AcUnit to Color(0xFF80DEEA)
        else -> Icons.Default.Cloud to Color(0xFF90A4AE)
    }
    // The scale runs from 0.92 to 1.08 over 1500 ms and then back again (RepeatMode.Reverse), so
    // one full grow-and-shrink cycle takes 3000 ms and repeats for as long as the icon is
    // composed.
    val pulse by rememberInfiniteTransition(label = "weather").animateFloat(
        initialValue = 0.92f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(tween(1_500), RepeatMode.Reverse),
        label = "weatherPulse",
    )
    // scale is applied after size, so the layout slot stays 56dp and the pulse only changes how
    // the icon is drawn; neighbours do not shift. The raw condition string is what screen readers
    // announce.
    Icon(icon, contentDescription = conditionMain, tint = tint, modifier = Modifier.size(56.dp).scale(pulse))
}

/**
 * The label takes weight(1f), so it fills the middle of the row and pushes the value to the right
 * end. A long label is squeezed before the value is.
 */
@Composable
internal fun WeatherRow(label: String, value: String, icon: ImageVector, tintColor: Color) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The tile's background is the row's tint at 15% alpha, with the icon drawn in the full
        // tint.
        SquircleIcon(icon, tintColor.copy(alpha = 0.15f), tintColor)
        Spacer(Modifier.width(12.dp))
        Text(label, color = Color.Gray, fontSize = 13.sp, fontFamily = FontFamily.SansSerif, modifier = Modifier.weight(1f))
        Text(value, color = MaterialTheme.colorScheme.onSurface, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
    }
}

/** An arc over three quarters of a circle, filled to progress (0..1), with its value and title. */
@Composable
internal fun RadialGauge(progress: Float, title: String, valueText: String, color: Color) {
    // Compose measures arc angles clockwise from three o'clock. Starting at 135° and sweeping 270°
    // therefore runs from lower left over the top to lower right, leaving the bottom quarter open.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.size(90.dp), contentAlignment = Alignment.Center) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                // toPx is available here because the Canvas block runs in a DrawScope, which
                // supplies the screen density.
                val stroke = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round)
                // The faint full-length track is drawn first, so the coloured fill drawn next sits
                // on top of it.
                drawArc(color.copy(alpha = 0.15f), 135f, 270f, false, style = stroke)
                // progress is clamped before use. For example, 0.5 gives a 135° sweep that ends
                // straight up at 270°, while 1.4 is drawn as a full 270° and -0.2 draws nothing.
                drawArc(color, 135f, 270f * progress.coerceIn(0f, 1f), false, style = stroke)
            }
            Text(valueText, color = MaterialTheme.colorScheme.onSurface, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif)
        }
        Text(title, color = Color.Gray, fontSize = 11.sp, fontFamily = FontFamily.SansSerif)
    }
}

/**
 * The box is clipped before the background is painted, so the fill takes the 12dp rounded shape.
 * The icon has no content description, so the text beside it is what carries the meaning.
 */
@Composable
internal fun SquircleIcon(icon: ImageVector, bgColor: Color, tint: Color) {
    Box(
        modifier = Modifier.size(36.dp).clip(RoundedCornerShape(12.dp)).background(bgColor),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(20.dp))
    }
}

/** The rounded card that every tab's sections stand in. */
@Composable
internal fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
    // The caller's content goes straight into Card's ColumnScope slot, so its children stack
    // vertically with no padding added here.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        content = content,
    )
}
