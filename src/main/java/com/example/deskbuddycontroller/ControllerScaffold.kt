/*
 * Builds the controller's main screen: a scaffold with top bar, bottom bar and snackbar host,
 * whose body shows either the settings screen or the current tab wrapped in pull-to-refresh.
 * Nearly all state comes in from the caller as state holders, which are passed on to action
 * objects and child composables that read and write them, so changes made anywhere show up on the
 * next recomposition. The selected tab is the one state created here. Settings visibility decides
 * both what the body shows and whether back presses are intercepted.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.example.deskbuddycontroller.data.PreferencesManager
import com.example.deskbuddycontroller.data.StatusResponse
import com.example.deskbuddycontroller.ui.screens.SettingsScreen

import kotlinx.coroutines.CoroutineScope

/**
 * Implementing a composable function type lets an instance be passed wherever a composable lambda
 * is expected. Plain values such as currentAccent and context are fixed when the instance is
 * built, while the MutableState fields are read at composition time.
 */
internal class ControllerScaffold(
    private val showSettingsScreen: MutableState<Boolean>,
    private val isConnected: MutableState<Boolean>,
    private val hostState: MutableState<String>,
    private val activity: MainActivity,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val preferencesManager: PreferencesManager,
    private val currentAccent: Color,
    private val sharedPrefs: SharedPreferences,
    private val isRefreshing: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val statusState: MutableState<StatusResponse?>,
    private val errorMessage: MutableState<String?>,
    private val localRemainingSeconds: MutableState<Int>,
    private val localPomodoroActive: MutableState<Boolean>,
    private val localPomodoroModeWork: MutableState<Boolean>,
    private val localPomodoroSessions: MutableState<Int>,
    private val offlinePage: MutableState<Int>,
    private val offlineAccentIdx: MutableState<Int>,
    private val offlineRoundEyes: MutableState<Boolean>,
    private val pomodoroWork: State<Int>,
    private val pomodoroBreak: State<Int>,
    private val offlineMediaPlaying: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The selected tab starts at Dashboard and survives recomposition, but it resets if this
        // composable leaves the composition.
        val currentTab: MutableState<AppTab> = remember { mutableStateOf(AppTab.Dashboard) }
        // Back is only intercepted while settings or a tab other than the dashboard is shown
        val backHandlerEnabled: Boolean =
            showSettingsScreen.value ||
                    currentTab.value != AppTab.Dashboard
        // Remembered with no keys, so one BackAction is built per composition lifetime; it holds
        // the state holders themselves, not their values, so it still sees later changes.
        val onBack = remember {
            BackAction(showSettingsScreen, currentTab)
        }
        // The enabled flag is recomputed on every composition; for example, on Dashboard with
        // settings closed it is false, and back goes to the default handling.
        BackHandler(backHandlerEnabled, onBack)
        // The scaffold's innerPadding is applied to the body box so content is not hidden under
        // the top and bottom bars.
        Scaffold(
            topBar = ControllerTopBar(
                showSettingsScreen,
                isConnected,
                hostState,
                activity,
                context,
            ),
            bottomBar = ControllerBottomBar(showSettingsScreen, currentTab),
            snackbarHost = ControllerSnackbarHost(snackbarHostState),
        ) { innerPadding ->
            Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
                // Settings replace the whole body, so neither pull-to-refresh nor the tab content
                // is composed while settings are open.
                if (showSettingsScreen.value) {
                    SettingsScreen(
                        preferencesManager,
                        ClearHostAction(sharedPrefs, context, hostState, showSettingsScreen),
                        currentAccent,
                    )
                } else {
                    // Only the current refreshing flag is passed; RefreshAction gets the holders
                    // so it can update status, connection, error and local pomodoro state. It is
                    // rebuilt on each recomposition rather than remembered.
                    PullToRefreshContainer(
                        isRefreshing.value,
                        RefreshAction(
                            scope,
                            activity,
                            isRefreshing,
                            hostState,
                            statusState,
                            isConnected,
                            errorMessage,
                            localRemainingSeconds,
                            localPomodoroActive,
                            localPomodoroModeWork,
                            localPomodoroSessions,
                        ),
                        {
                            // The trailing () invokes the newly built object at once, composing
                            // the tab content inside this lambda.
                            AnimatedTabContent(
                            currentTab,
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
                        )()
                        },
                    )
                }
            }
        }
    }
}
