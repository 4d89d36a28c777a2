/*
 * Counts the shared remainingSeconds down locally once per second until zero or until its
 * coroutine is cancelled.
 */
package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PomodoroTickEffect(
    private val pomodoroActive: MutableState<Boolean>,
    private val remainingSeconds: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The active flag is checked only on entry, not during the countdown.
        if (!pomodoroActive.value) return

        // Tick the local countdown once per second until it reaches zero
        delay(1_000)
        while (remainingSeconds.value > 0) {
            remainingSeconds.value = remainingSeconds.value - 1
            delay(1_000)
        }
    }
}
