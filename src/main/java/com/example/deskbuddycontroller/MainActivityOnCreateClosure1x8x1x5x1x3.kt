package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import com.example.deskbuddycontroller.data.StatusResponse
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body that animates between tabs, keyed by the current tab value, and forwards all
 * shared states to the per-tab content.
 */
internal class MainActivityOnCreateClosure1x8x1x5x1x3(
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
private val errorMessage: MutableState<String>,
) : Lambda<Unit>(2),
Function2<Composer, Int, Unit> {
override fun invoke(
p1: Composer,
p2: Int,
) {
    val composer = p1
    val changed = p2
    sourceInformation(
        composer,
        "C529@26051L3686,517@25128L4609:MainActivity.kt#pgl2yw",
    )
    // Skips only when the low change bits report nothing changed and the composer allows skipping;
    // otherwise the whole content is re-emitted.
    if ((changed and 0xb) != 2 || !composer.skipping) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1636096854,
                changed,
                -1,
                "com.example.deskbuddycontroller.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:517)",
            )
        }
        // Reading currentTab.value here subscribes this scope, so a tab change restarts the
        // transition with the new target.
        AnimatedContent(
            currentTab.value,
            null,
            MainActivityOnCreateClosure1x8x1x5x1x3x1,
            null,
            "ScreenTransition",
            null,
            rememberComposableLambda(
                2132316605,
                true,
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
                ),
                composer,
                54,
            ),
            composer,
            1597824,
            42,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        // Early return keeps skipToGroupEnd for the skipped path only.
        return
    }
    composer.skipToGroupEnd()
}
}
