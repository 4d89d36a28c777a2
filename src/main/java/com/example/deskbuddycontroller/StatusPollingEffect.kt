/*
 * Polls the device status in an endless loop at a user-set interval and mirrors each result into
 * shared Compose state. A successful poll overwrites the local pomodoro countdown with the
 * device's values. The loop ends only when its coroutine is cancelled.
 */
package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class StatusPollingEffect(
    private val activity: MainActivity,
    private val hostState: MutableState<String>,
    private val statusState: MutableState<StatusResponse?>,
    private val isConnected: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val remainingSeconds: MutableState<Int>,
    private val pomodoroActive: MutableState<Boolean>,
    private val pomodoroModeWork: MutableState<Boolean>,
    private val pomodoroSessions: MutableState<Int>,
    private val pollingInterval: State<Int>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // The host is re-read on each pass, so a host adopted by discovery is used from the
            // next poll.
            activity.apiService.getStatus(hostState.value).onSuccess { response ->
                statusState.value = response
                isConnected.value = true
                errorMessage.value = null
                // A null response still marks the connection as up and clears the error, but
                // leaves the pomodoro state unchanged.
                response?.let {
                    // For example, 24 minutes and 30 seconds gives 24 * 60 + 30 = 1470 seconds.
                    remainingSeconds.value = it.pomoRemM * 60 + it.pomoRemS
                    pomodoroActive.value = it.pomoActive
                    pomodoroModeWork.value = it.pomoWork
                    pomodoroSessions.value = it.pomoSess
                }
            }.onFailure { throwable ->
                isConnected.value = false
                errorMessage.value = throwable.message
            }
            // The interval is in seconds and is re-read after each poll.
            delay(pollingInterval.value * 1_000L)
        }
    }
}
