/*
 * Resets the local countdown to the configured work or break length, but only while disconnected
 * and stopped, so a running timer is never overwritten.
 */
package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// While offline and idle, resets the local countdown to the full length of the current mode
internal class PomodoroLengthSyncEffect(
    private val isConnected: MutableState<Boolean>,
    private val localPomodoroActive: MutableState<Boolean>,
    private val localPomodoroModeWork: MutableState<Boolean>,
    private val pomodoroWork: State<Int>,
    private val pomodoroBreak: State<Int>,
    private val localRemainingSeconds: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (!isConnected.value && !localPomodoroActive.value) {
            // Minutes become seconds: a 25-minute work length gives 1500, and in break mode the
            // break length is used.
            localRemainingSeconds.value = (if (localPomodoroModeWork.value) pomodoroWork.value else pomodoroBreak.value) * 60
        }
    }
}
