package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.example.deskbuddycontroller.data.StatusResponse
import com.example.deskbuddycontroller.ui.components.ShimmerLoadingEffect
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

/**
 * Content lambda for the animated tab switch: receives the target tab and emits that tab's screen,
 * reading the captured states so any write to them recomposes this content.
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
private val errorMessage: MutableState<String>,
) : Lambda<Unit>(4),
Function4<AnimatedContentScope, AppTab, Composer, Int, Unit> {
/**
 * Parameters are the animation scope, the tab being shown, the composer and the changed-bits mask;
 * the scope is not read here.
 */
override fun invoke(
p1: AnimatedContentScope,
p2: AppTab,
p3: Composer,
p4: Int,
) {
    val screen = p2
    val composer = p3
    val changed = p4
    sourceInformation(composer, "C:MainActivity.kt#pgl2yw")
    // Tracing calls are paired: a start here is only matched by the end below when tracing is
    // active at both points.
    if (isTraceInProgress()) {
        traceEventStart(
            2132316605,
            changed,
            -1,
            "com.example.deskbuddycontroller.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:530)",
        )
    }
    // Every branch opens and closes its own replaceable group so the slot table stays balanced
    // when the shown tab changes between compositions.
    when (screen) {
        AppTab.Dashboard -> {
            composer.startReplaceableGroup(-1091638877)
            sourceInformation(composer, "")
            // Shimmer only while connected and no status has arrived yet; when offline a null
            // status still reaches the dashboard, which then renders from the offline page, accent
            // and eye values.
            if (statusState.value == null && isConnected.value) {
                composer.startReplaceableGroup(-1091589184)
                sourceInformation(composer, "533@26339L22")
                ShimmerLoadingEffect(composer, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1091426961)
                sourceInformation(composer, "535@26471L1031")
                // The two callbacks are built fresh on each recomposition and hold the same state
                // objects, so writes they make are seen by every other tab.
                DashboardScreen(
                    statusState.value,
                    hostState.value,
                    currentAccent,
                    MainActivityOnCreateClosure1x8x1x5x1x3x2x1(sharedPrefs, hostState),
                    MainActivityOnCreateClosure1x8x1x5x1x3x2x2(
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
                    composer,
                    0,
                )
                // Closes the inner group for whichever of shimmer or dashboard was emitted, before
                // the outer Dashboard group ends.
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        }

        AppTab.Pomodoro -> {
            composer.startReplaceableGroup(-1090199702)
            sourceInformation(composer, "551@27712L788")
            // Timer values come from local state in both connected and offline modes; work and
            // break lengths are read-only State here.
            PomodoroScreen(
                localRemainingSeconds.value,
                localPomodoroActive.value,
                localPomodoroModeWork.value,
                localPomodoroSessions.value,
                pomodoroWork.value,
                pomodoroBreak.value,
                MainActivityOnCreateClosure1x8x1x5x1x3x2x3(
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
                MainActivityOnCreateClosure1x8x1x5x1x3x2x4(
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
                composer,
                0,
            )
            composer.endReplaceableGroup()
        }

        AppTab.Media -> {
            composer.startReplaceableGroup(-1089275034)
            sourceInformation(composer, "563@28657L376")
            // Playing flag differs by mode: connected, it is true only when the reported page
            // equals 6 (false if no status yet); offline, it is the locally kept flag.
            MediaScreen(
                currentAccent,
                if (isConnected.value) {
                    statusState.value?.page == 6
                } else {
                    offlineMediaPlaying.value
                },
                MainActivityOnCreateClosure1x8x1x5x1x3x2x5(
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
                composer,
                0,
            )
            composer.endReplaceableGroup()
        }

        AppTab.System -> {
            composer.startReplaceableGroup(-1088743942)
            sourceInformation(composer, "")
            // Same loading rule as the dashboard, but the offline case passes a null status
            // straight to SystemScreen.
            if (statusState.value == null && isConnected.value) {
                composer.startReplaceableGroup(-1088666752)
                sourceInformation(composer, "571@29285L22")
                ShimmerLoadingEffect(composer, 0)
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-1088532026)
                sourceInformation(composer, "573@29417L144")
                SystemScreen(statusState.value, composer, 0)
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
        }

        else -> {
            // Unlisted tabs emit an empty group so the group structure stays balanced when such a
            // tab is selected.
            composer.startReplaceableGroup(-1088206402)
            composer.endReplaceableGroup()
        }
    }
    // Closes the trace section opened at the top when tracing is on.
    if (isTraceInProgress()) {
        traceEventEnd()
    }
}
}
