package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope

/** The Pomodoro tab's Reset. */
internal fun PomodoroResetAction(
    sharedPrefs: SharedPreferences,
    context: Context,
    scope: CoroutineScope,
    isConnected: MutableState<Boolean>,
    offlinePage: MutableState<Int>,
    offlineAccentIdx: MutableState<Int>,
    offlineRoundEyes: MutableState<Boolean>,
    localPomodoroActive: MutableState<Boolean>,
    localRemainingSeconds: MutableState<Int>,
    localPomodoroModeWork: MutableState<Boolean>,
    pomodoroWork: State<Int>,
    pomodoroBreak: State<Int>,
    localPomodoroSessions: MutableState<Int>,
    offlineMediaPlaying: MutableState<Boolean>,
    activity: MainActivity,
    hostState: MutableState<String>,
    statusState: MutableState<StatusResponse?>,
    errorMessage: MutableState<String?>,
): () -> Unit = {
    sendCommand(
        sharedPrefs, context, scope, isConnected, offlinePage, offlineAccentIdx, offlineRoundEyes, localPomodoroActive,
        localRemainingSeconds, localPomodoroModeWork, pomodoroWork, pomodoroBreak, localPomodoroSessions, offlineMediaPlaying,
        activity, hostState, statusState, errorMessage,
        "pomo_reset", 0
    )
}
