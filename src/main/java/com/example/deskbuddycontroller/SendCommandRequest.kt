/*
 * Sends one command to the device at hostState's host and, if it succeeds, reads the status once
 * more so the shared Compose states show the connection, the error text and the local pomodoro
 * countdown as the device has them.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope

/**
 * This runs as a suspend lambda that a caller launches, and the scope argument goes unused.
 */
internal class SendCommandRequest(private val activity: MainActivity, private val cmd: String, private val value: Int, private val context: Context, private val hostState: MutableState<String>, private val statusState: MutableState<StatusResponse?>, private val isConnected: MutableState<Boolean>, private val errorMessage: MutableState<String?>, private val localRemainingSeconds: MutableState<Int>, private val localPomodoroActive: MutableState<Boolean>, private val localPomodoroModeWork: MutableState<Boolean>, private val localPomodoroSessions: MutableState<Int>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val commandResult = activity.apiService.sendCommand(hostState.value, cmd, value)

        if (commandResult.isFailure) {
            Toast.makeText(context, "Command failed: ${commandResult.exceptionOrNull()?.message}", Toast.LENGTH_SHORT).show()
            // If the command fails, a toast shows and the status is not read, so no state changes.
            return
        }

        val statusResult: Result<StatusResponse> = activity.apiService.getStatus(hostState.value)
        // If the status read fails, it is ignored, and isConnected and errorMessage keep their old
        // values.
        if (statusResult.isSuccess) {
            val status: StatusResponse? = statusResult.getOrNull()
            statusState.value = status
            isConnected.value = true
            errorMessage.value = null

            // Sync the local pomodoro state with the device
            if (status != null) {
                // The device gives minutes and seconds apart, so 24 minutes and 30 seconds become
                // 1470 seconds.
                localRemainingSeconds.value = (status.pomoRemM * 60) + status.pomoRemS
                localPomodoroActive.value = status.pomoActive
                localPomodoroModeWork.value = status.pomoWork
                localPomodoroSessions.value = status.pomoSess
            }
        }
    }
}
