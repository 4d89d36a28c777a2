/*
 * Saves a Float work length as whole minutes, launching the write in the given scope.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class WorkMinutesChange(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Rounds to the nearest Int, so 25.4 stores 25 and 25.5 stores 26.
        coroutineScope.launch { preferencesManager.setPomodoroWork(value.roundToInt()) }
    }
}
