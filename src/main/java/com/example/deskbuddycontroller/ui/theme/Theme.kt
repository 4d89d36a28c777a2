/*
 * Builds the app's Material 3 theme from a theme mode and an optional accent hex string, then
 * wraps the given content in MaterialTheme with the resulting color scheme.
 */
package com.example.deskbuddycontroller.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val DefaultAccentColor = Color(0xFF0072FF)

@Composable
fun DeskBuddyTheme(
    themeMode: Int,
    accentHex: String?,
    content: @Composable () -> Unit
) {
    // Mode 1 forces light and mode 2 forces dark; any other value follows the system setting.
    val isDark = when (themeMode) {
        1 -> false // Light
        2 -> true  // Dark
        else -> isSystemInDarkTheme()
    }

    // A null accent, or a string that parseColor rejects and throws on, falls back to
    // DefaultAccentColor.
    val accentColor = try {
        if (accentHex != null) {
            Color(android.graphics.Color.parseColor(accentHex))
        } else {
            DefaultAccentColor
        }
    } catch (e: Exception) {
        DefaultAccentColor
    }

    // Both schemes use the accent as primary and a 15%-alpha tint of it as primaryContainer; of
    // the fields set here, only onPrimary and the background and surface pairs differ.
    val colorScheme = if (isDark) {
        darkColorScheme(
            primary = accentColor,
            onPrimary = Color.Black,
            primaryContainer = accentColor.copy(alpha = 0.15f),
            onPrimaryContainer = accentColor,
            background = Color(0xFF000000),
            onBackground = Color(0xFFF2F2F2),
            surface = Color(0xFF121212),
            onSurface = Color(0xFFFFFFFF)
        )
    } else {
        lightColorScheme(
            primary = accentColor,
            onPrimary = Color.White,
            primaryContainer = accentColor.copy(alpha = 0.15f),
            onPrimaryContainer = accentColor,
            background = Color(0xFFFFFFFF),
            onBackground = Color(0xFF1C1B1F),
            surface = Color(0xFFF8F9FA),
            onSurface = Color(0xFF1C1B1F)
        )
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content
    )
}
