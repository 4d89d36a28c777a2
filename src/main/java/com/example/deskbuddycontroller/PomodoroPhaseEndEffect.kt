/*
 * Ends a local pomodoro phase once the countdown hits zero while active. The alerts come first and
 * may fail without blocking anything. Then the mode flips, a finished work phase adds a session,
 * and the countdown resets to the new mode's length.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.media.ToneGenerator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.deskbuddycontroller.network.NotificationHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// When the local countdown reaches zero: beep twice, notify, then switch between work and break
internal class PomodoroPhaseEndEffect(
    private val toneGenerator: ToneGenerator,
    private val context: Context,
    private val localRemainingSeconds: MutableState<Int>,
    private val localPomodoroActive: MutableState<Boolean>,
    private val notificationsEnabled: State<Boolean>,
    private val localPomodoroModeWork: MutableState<Boolean>,
    private val vibrationEnabled: State<Boolean>,
    private val localPomodoroSessions: MutableState<Int>,
    private val pomodoroWork: State<Int>,
    private val pomodoroBreak: State<Int>,
    private val autoStartBreaks: State<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // A zero count while paused does nothing, so this only fires for a running timer.
        if (localRemainingSeconds.value == 0 && localPomodoroActive.value) {
            try {
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200)
                // The wait spaces the two 200 ms tones so they sound as separate beeps.
                delay(250)
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 200)

                if (notificationsEnabled.value) {
                    NotificationHelper(context).showPomodoroCompleteNotification(
                        localPomodoroModeWork.value,
                        vibrationEnabled.value
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so a cancelled effect stops here instead of falling
                // through to the mode switch.
                throw e
            } catch (e: Exception) {
                // A failed tone or notification is only printed; the switch below still runs.
                e.printStackTrace()
            }

            // Only completed work phases count, read before the mode flips.
            if (localPomodoroModeWork.value) {
                localPomodoroSessions.value = localPomodoroSessions.value + 1
            }
            localPomodoroModeWork.value = !localPomodoroModeWork.value
            localRemainingSeconds.value = (if (localPomodoroModeWork.value) pomodoroWork.value else pomodoroBreak.value) * 60
            // Only a break can start on its own, and only with auto-start on. A new work phase
            // always waits, stopped, for example at 1500 seconds for 25 minutes.
            localPomodoroActive.value = !localPomodoroModeWork.value && autoStartBreaks.value
        }
    }
}
