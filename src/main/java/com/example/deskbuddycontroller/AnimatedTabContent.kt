/*
 * Wraps the tab body in an AnimatedContent keyed on the selected tab, so changing currentTab
 * animates from the old screen to the new one. The class is itself a composable function object.
 * It holds all the shared state holders and passes them unchanged to a TabContentLambda, which
 * draws whichever tab AnimatedContent hands in.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Each MutableState here is shared by reference with the screens and action objects built further
 * down. A write from any of them recomposes every reader of that same state.
 */
internal class AnimatedTabContent(
private val currentTab: MutableState<AppTab>,
private val currentAccent: Color,
private val statusState: MutableState<StatusResponse?>,
private val isConnected: MutableState<Boolean>,
private val hostState: MutableState<String>,
private val sharedPrefs: SharedPreferences,
private val context: Context,
private val scope: CoroutineScope,
private val offlinePage: MutableState<Int>,
private val offlineAccentIdx: MutableState<Int>,
private val offlineRoundEyes: MutableState<Boolean>,
private val localPomodoroActive: MutableState<Boolean>,
private val localRemainingSeconds: MutableState<Int>,
private val localPomodoroModeWork: MutableState<Boolean>,
private val pomodoroWork: State<Int>,
private val pomodoroBreak: State<Int>,
private val localPomodoroSessions: MutableState<Int>,
private val offlineMediaPlaying: MutableState<Boolean>,
private val activity: MainActivity,
private val errorMessage: MutableState<String?>,
) : @Composable () -> Unit {
@Composable
override fun invoke() {
    // Keyed on currentTab.value. During a transition the content lambda can run for both the
    // outgoing and the incoming tab, each call with its own tab argument.
    AnimatedContent(
        currentTab.value,
        transitionSpec = TabTransition,
        label = "ScreenTransition",
    ) { tab ->
        TabContentLambda(
            currentAccent,
            statusState,
            isConnected,
            hostState,
            sharedPrefs,
            context,
            scope,
            offlinePage,
            offlineAccentIdx,
            offlineRoundEyes,
            localPomodoroActive,
            localRemainingSeconds,
            localPomodoroModeWork,
            pomodoroWork,
            pomodoroBreak,
            localPomodoroSessions,
            offlineMediaPlaying,
            activity,
            errorMessage,
        )(this, tab)
    }
}
}
