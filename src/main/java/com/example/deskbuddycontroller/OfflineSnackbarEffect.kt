/*
 * Shows an offline snackbar with a Retry action while disconnected with an error message set.
 * Choosing Retry fetches the status for the current host through the activity's API service. On
 * success it writes the shared status, connection and error states, then copies the pomodoro
 * fields into the local countdown state. The snackbar runs in the stored scope, not in the scope
 * passed to invoke.
 */
package com.example.deskbuddycontroller

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OfflineSnackbarEffect(
    private val scope: CoroutineScope,
    private val isConnected: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val snackbarHostState: SnackbarHostState,
    private val activity: MainActivity,
    private val hostState: MutableState<String>,
    private val statusState: MutableState<StatusResponse?>,
    private val localRemainingSeconds: MutableState<Int>,
    private val localPomodoroActive: MutableState<Boolean>,
    private val localPomodoroModeWork: MutableState<Boolean>,
    private val localPomodoroSessions: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Both conditions are needed, so an offline state with a null message shows no snackbar.
        if (!isConnected.value && errorMessage.value != null) {
            scope.launch {
                val result = snackbarHostState.showSnackbar(
                    message = "Connection offline: ${errorMessage.value}",
                    actionLabel = "Retry",
                    duration = SnackbarDuration.Short
                )
                // A dismissal or timeout leaves every state unchanged.
                if (result == SnackbarResult.ActionPerformed) {
                    // Trigger a manual refresh
                    val apiResult = activity.apiService.getStatus(hostState.value)
                    // A failed retry ends quietly, and the offline flag and message stay as they
                    // were.
                    if (apiResult.isSuccess) {
                        val newStatus = apiResult.getOrNull()
                        statusState.value = newStatus
                        isConnected.value = true
                        errorMessage.value = null
                        if (newStatus != null) {
                            // Remaining minutes and seconds combine into one seconds count, for
                            // example 12 min 30 s gives 750.
                            localRemainingSeconds.value = newStatus.pomoRemM * 60 + newStatus.pomoRemS
                            localPomodoroActive.value = newStatus.pomoActive
                            localPomodoroModeWork.value = newStatus.pomoWork
                            localPomodoroSessions.value = newStatus.pomoSess
                        }
                    }
                }
            }
        }
    }
}
