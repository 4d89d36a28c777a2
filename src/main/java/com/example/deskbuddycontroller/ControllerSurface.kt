/*
 * Holds every state object and dependency the main screen needs, and composes them when invoked.
 * Each call draws a full-size Surface in the theme's background colour. Inside it,
 * ControllerScaffold is built from all of the fields and the result is called at once.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.deskbuddycontroller.data.PreferencesManager
import com.example.deskbuddycontroller.data.StatusResponse
import kotlinx.coroutines.CoroutineScope

/**
 * The fields are passed to ControllerScaffold by position, in this same order. Many neighbours
 * share a type, such as several MutableState<Boolean> and MutableState<Int> values, so swapping
 * two of them would still compile but would wire the wrong state.
 */
internal class ControllerSurface(private val showSettingsScreen: MutableState<Boolean>, private val isConnected: MutableState<Boolean>, private val hostState: MutableState<String>, private val activity: MainActivity, private val context: Context, private val snackbarHostState: SnackbarHostState, private val preferencesManager: PreferencesManager, private val currentAccent: Color, private val sharedPrefs: SharedPreferences, private val isRefreshing: MutableState<Boolean>, private val scope: CoroutineScope, private val statusState: MutableState<StatusResponse?>, private val errorMessage: MutableState<String?>, private val localRemainingSeconds: MutableState<Int>, private val localPomodoroActive: MutableState<Boolean>, private val localPomodoroModeWork: MutableState<Boolean>, private val localPomodoroSessions: MutableState<Int>, private val offlinePage: MutableState<Int>, private val offlineAccentIdx: MutableState<Int>, private val offlineRoundEyes: MutableState<Boolean>, private val pomodoroWork: State<Int>, private val pomodoroBreak: State<Int>, private val offlineMediaPlaying: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            // A new ControllerScaffold is built on every composition of this surface and invoked
            // immediately. Nothing from it is kept between calls.
            ControllerScaffold(showSettingsScreen, isConnected, hostState, activity, context, snackbarHostState, preferencesManager, currentAccent, sharedPrefs, isRefreshing, scope, statusState, errorMessage, localRemainingSeconds, localPomodoroActive, localPomodoroModeWork, localPomodoroSessions, offlinePage, offlineAccentIdx, offlineRoundEyes, pomodoroWork, pomodoroBreak, offlineMediaPlaying)()
        }
    }
}
