/*
 * Implements the pull-to-refresh callback as an object that holds the shared Compose states, so it
 * can be passed wherever a () -> Unit is expected. Each call starts one status fetch in the given
 * scope and writes the outcome into those states.
 */
package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pull to refresh: fetches the status at once, with the same updates as the poll, while the
 * refresh indicator shows.
 */
internal class RefreshAction(
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val isRefreshing: MutableState<Boolean>,
    private val hostState: MutableState<String>,
    private val statusState: MutableState<StatusResponse?>,
    private val isConnected: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val remainingSeconds: MutableState<Int>,
    private val pomodoroActive: MutableState<Boolean>,
    private val pomodoroModeWork: MutableState<Boolean>,
    private val pomodoroSessions: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            isRefreshing.value = true
            activity.apiService.getStatus(hostState.value).onSuccess { response ->
                statusState.value = response
                isConnected.value = true
                errorMessage.value = null
                response?.let {
                    // Minutes and seconds are merged into one count. For example, 12 min 34 s
                    // gives 12 * 60 + 34 = 754.
                    remainingSeconds.value = it.pomoRemM * 60 + it.pomoRemS
                    pomodoroActive.value = it.pomoActive
                    pomodoroModeWork.value = it.pomoWork
                    pomodoroSessions.value = it.pomoSess
                }
            }.onFailure { throwable ->
                isConnected.value = false
                errorMessage.value = throwable.message
            }
            // This is reached after either branch, so the indicator hides on success and on
            // failure alike.
            isRefreshing.value = false
        }
    }
}
