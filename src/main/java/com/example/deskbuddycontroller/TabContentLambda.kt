/*
 * Chooses and builds the screen for one tab, given the animation scope and the tab that
 * AnimatedContent supplies. The Dashboard, Pomodoro and Media branches wrap the same set of shared
 * state holders into fresh action objects and pass them to their screens, while System only reads
 * the status. Dashboard and System show a shimmer placeholder while connected but before any
 * status has arrived. State values are read during composition, so a change to any of them
 * recomposes the branch that read it.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.example.deskbuddycontroller.data.StatusResponse
import com.example.deskbuddycontroller.ui.components.ShimmerLoadingEffect
import kotlinx.coroutines.CoroutineScope

/**
 * Holds only references, and the states are owned by the caller. Every action object created below
 * receives the same instances, so writes made through one of them show up in the screens on the
 * next recomposition.
 */
internal class TabContentLambda(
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
) : @Composable (AnimatedContentScope, AppTab) -> Unit {
/**
 * Parameters are the animation scope and the tab being shown; the scope is not read here.
 */
@Composable
override fun invoke(
animatedContentScope: AnimatedContentScope,
tab: AppTab,
) {
    // Branches on the tab argument rather than on a stored current tab, so an outgoing screen
    // keeps drawing its own content while it animates out.
    when (tab) {
        AppTab.Dashboard -> {
            // The placeholder appears only while connected and still waiting. When offline, a null
            // status falls through to DashboardScreen, which then gets null along with the offline
            // page, accent index and eye setting.
            if (statusState.value == null && isConnected.value) {
                ShimmerLoadingEffect()
            } else {
                // Both action objects are constructed anew each time this branch recomposes,
                // sharing the host, status and offline states that also feed this screen's plain
                // arguments.
                DashboardScreen(
                    statusState.value,
                    hostState.value,
                    currentAccent,
                    HostChangeAction(sharedPrefs, hostState),
                    DashboardCommandAction(
                        sharedPrefs,
                        context,
                        scope,
                        isConnected,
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
                        hostState,
                        statusState,
                        errorMessage,
                    ),
                    offlinePage.value,
                    offlineAccentIdx.value,
                    offlineRoundEyes.value,
                )
            }
        }

        AppTab.Pomodoro -> {
            // Timer values come from the local pomodoro states, not from statusState, so this
            // screen is drawn the same way whether or not a device is connected.
            PomodoroScreen(
                localRemainingSeconds.value,
                localPomodoroActive.value,
                localPomodoroModeWork.value,
                localPomodoroSessions.value,
                pomodoroWork.value,
                pomodoroBreak.value,
                PomodoroToggleAction(
                    sharedPrefs,
                    context,
                    scope,
                    isConnected,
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
                    hostState,
                    statusState,
                    errorMessage,
                ),
                PomodoroResetAction(
                    sharedPrefs,
                    context,
                    scope,
                    isConnected,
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
                    hostState,
                    statusState,
                    errorMessage,
                ),
            )
        }

        AppTab.Media -> {
            // The second argument is the playing flag, and its source depends on the connection.
            MediaScreen(
                currentAccent,
                if (isConnected.value) {
                    // When connected, the flag is true only when the reported page equals 6. A
                    // null status gives null == 6, which is false. For example, page 6 gives true
                    // and page 3 gives false.
                    statusState.value?.page == 6
                } else {
                    // When offline, the locally tracked flag is used, since there is no device
                    // status to read.
                    offlineMediaPlaying.value
                },
                MediaCommandAction(
                    sharedPrefs,
                    context,
                    scope,
                    isConnected,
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
                    hostState,
                    statusState,
                    errorMessage,
                ),
            )
        }

        AppTab.System -> {
            // Same rule as the dashboard: the shimmer shows only when connected with no status
            // yet. When offline, SystemScreen receives null.
            if (statusState.value == null && isConnected.value) {
                ShimmerLoadingEffect()
            } else {
                SystemScreen(statusState.value)
            }
        }
    }
}
}
