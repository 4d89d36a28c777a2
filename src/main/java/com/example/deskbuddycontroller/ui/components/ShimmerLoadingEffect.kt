/*
 * Draws three rounded placeholder boxes, 120, 200 and 160 dp tall, all filled with one animated
 * diagonal gradient. An infinite transition slides the gradient's bright band across in pixels.
 * The colours derive from onSurface, so the effect follows the theme.
 */
package com.example.deskbuddycontroller.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

/** Placeholder blocks under a moving shimmer, shown while the first status is on its way. */
@Composable
fun ShimmerLoadingEffect() {
    // Runs linearly from 0 to 1000 over 1.2 s, then jumps back to 0 and repeats.
    val offset by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1_000f,
        animationSpec = infiniteRepeatable(tween(1_200, easing = LinearEasing)),
        label = "shimmerOffset",
    )
    val base = MaterialTheme.colorScheme.onSurface
    // The band spans 300 px on each axis and ends at offset. For example, at offset 500 it runs
    // from (200, 0) to (500, 300). Outside the band the edge colour at 0.06 alpha is used.
    val brush = Brush.linearGradient(
        colors = listOf(base.copy(alpha = 0.06f), base.copy(alpha = 0.16f), base.copy(alpha = 0.06f)),
        start = Offset(offset - 300f, 0f),
        end = Offset(offset, 300f),
    )
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The same brush is drawn in each box's own coordinates, so the bands in all three boxes
        // move in step.
        listOf(120, 200, 160).forEach { height ->
            Box(
                Modifier.fillMaxWidth().height(height.dp).clip(RoundedCornerShape(16.dp)).background(brush)
            )
        }
    }
}
