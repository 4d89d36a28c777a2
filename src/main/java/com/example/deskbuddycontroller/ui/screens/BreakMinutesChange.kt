/*
 * Saves a Float break length as whole minutes, launching the write in the given scope.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class BreakMinutesChange(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // roundToInt rounds ties upward, so 4.5 stores 5 and 4.4 stores 4.
        coroutineScope.launch { preferencesManager.setPomodoroBreak(value.roundToInt()) }
    }
}
