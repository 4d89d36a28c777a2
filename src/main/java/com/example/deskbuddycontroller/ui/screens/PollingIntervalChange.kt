/*
 * Saves a Float polling interval as an Int, launching the write without blocking the caller.
 */
package com.example.deskbuddycontroller.ui.screens

import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

internal class PollingIntervalChange(
    private val coroutineScope: CoroutineScope,
    private val preferencesManager: PreferencesManager,
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Rounds to the nearest Int, so 2.7 stores 3; a NaN value makes roundToInt throw inside
        // the coroutine.
        coroutineScope.launch { preferencesManager.setPollingInterval(value.roundToInt()) }
    }
}
