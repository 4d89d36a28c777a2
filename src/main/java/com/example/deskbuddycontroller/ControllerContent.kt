/*
 * Builds the controller screen's state and side effects, and sends each user command either to a
 * local offline simulation or over the network to the device. ControllerContent is a composable
 * function object. Each time it composes, it collects the preference flows and remembers the
 * mutable state holders that every effect and the surface share. It then starts effects for
 * permissions, discovery, status polling, the local Pomodoro tick and phase end, length sync and
 * the offline snackbar, and finally renders ControllerSurface inside DeskBuddyTheme. sendCommand
 * takes those same holders: while disconnected it changes them and SharedPreferences directly, and
 * while connected it launches SendCommandRequest. The offline_* keys it writes are read back when
 * the composition first remembers its offline state, so simulated page, accent, eye mode and media
 * state outlast recreation.
 */
package com.example.deskbuddycontroller

import android.content.SharedPreferences
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.example.deskbuddycontroller.data.PreferencesManager
import com.example.deskbuddycontroller.data.StatusResponse
import com.example.deskbuddycontroller.ui.theme.DefaultAccentColor
import com.example.deskbuddycontroller.ui.theme.DeskBuddyTheme
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements the composable () -> Unit type, so an instance can go wherever a composable lambda is
 * expected. The constructor values stay fixed for the life of the instance, and savedHost only
 * seeds hostState on first composition.
 */
internal class ControllerContent(
    private val preferencesManager: PreferencesManager,
    private val savedHost: String,
    private val activity: MainActivity,
    private val sharedPrefs: SharedPreferences
) : @Composable () -> Unit {

    /**
     * Every remember here has no key, so the holders survive recomposition but are created anew if
     * this content leaves and re-enters composition.
     */
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun invoke() {
        // Preferences
        val themeMode by
            preferencesManager.themeModeFlow.collectAsState(
                initial = 0
            )
        // Kept as State holders rather than delegated values, because the effects receive the
        // holder and read the current value when they run. The initial values apply only until
        // each flow first emits.
        val pollingSeconds =
            preferencesManager.pollingIntervalFlow.collectAsState(
                initial = 2
            )
        val pomodoroWorkMinutes =
            preferencesManager.pomodoroWorkFlow.collectAsState(
                initial = 25
            )
        val pomodoroBreakMinutes =
            preferencesManager.pomodoroBreakFlow.collectAsState(
                initial = 5
            )
        val autoStartBreaks =
            preferencesManager.autoStartBreaksFlow.collectAsState(
                initial = false
            )
        val vibrationEnabled =
            preferencesManager.vibrationEnabledFlow.collectAsState(
                initial = true
            )
        val notificationsEnabled =
            preferencesManager.notificationsEnabledFlow.collectAsState(
                initial = true
            )
        // Seeded from savedHost once; after that, only writes to this holder change it, and each
        // write restarts the polling effect keyed on it.
        val hostState =
            remember {
                mutableStateOf<String>(savedHost)
            }
        val isConnected =
            remember { mutableStateOf<Boolean>(false) }
        val isScanning =
            remember { mutableStateOf<Boolean>(false) }
        val statusState =
            remember {
                mutableStateOf<StatusResponse?>(null)
            }
        val errorMessage =
            remember { mutableStateOf<String?>(null) }
        val isRefreshing =
            remember { mutableStateOf<Boolean>(false) }
        val showSettingsScreen =
            remember { mutableStateOf<Boolean>(false) }
        // The local Pomodoro holders serve the polling and snackbar effects and the offline branch
        // of sendCommand alike, so changes from any of these are seen by the tick and phase-end
        // effects.
        val localRemainingSeconds =
            remember { mutableStateOf<Int>(0) }
        val localPomodoroActive =
            remember { mutableStateOf<Boolean>(false) }
        val localPomodoroModeWork =
            remember { mutableStateOf<Boolean>(true) }
        val localPomodoroSessions =
            remember { mutableStateOf<Int>(0) }
        // Created once and shared between the discovery effect and the phase-end effect, so both
        // use the same alarm-stream generator at maximum volume.
        val toneGenerator = remember { ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME) }
        val snackbarHostState = remember { SnackbarHostState() }
        val context = LocalContext.current
        val scope = rememberCoroutineScope()

        // Permissions launcher for Android 13+ notifications
        val permissionsState =
            rememberMultiplePermissionsState(
                permissions =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
                        // On older versions the list is empty, so there is nothing to request.
                        listOf(android.Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        emptyList()
                    }
            )
        // Keyed on Unit, so the permission request runs once when this content enters composition,
        // not on recomposition.
        LaunchedEffect(
            Unit,
            PermissionRequestEffect(permissionsState)
        )

        // Also keyed on Unit: the discovery setup runs once on entry, and its dispose block runs
        // when the content leaves composition.
        DisposableEffect(
            Unit,
            DiscoveryEffect(
                activity,
                context,
                scope,
                hostState,
                sharedPrefs,
                isScanning,
                toneGenerator
            )
        )

        // Periodic Polling
        // Keyed on host and polling interval, so changing either cancels the running poll loop and
        // starts a fresh one with the new values.
        LaunchedEffect(
            key1 = hostState.value,
            key2 = pollingSeconds.value,
            block = StatusPollingEffect(
                activity,
                hostState,
                statusState,
                isConnected,
                errorMessage,
                localRemainingSeconds,
                localPomodoroActive,
                localPomodoroModeWork,
                localPomodoroSessions,
                pollingSeconds
            )
        )

        // Local Pomodoro timer tick
        // Remembered without keys so the same block instance is reused; the effect restarts only
        // when the active flag or the mode changes, not on every recomposition.
        val tickBlock = remember {
            PomodoroTickEffect(
                localPomodoroActive,
                localRemainingSeconds
            )
        }
        LaunchedEffect(
            key1 = localPomodoroActive.value,
            key2 = localPomodoroModeWork.value,
            block = tickBlock
        )

        // Local alerts (vibration, tone)
        // Restarts on every change of the local countdown, so this block runs once per tick and
        // can react when the count reaches its end.
        LaunchedEffect(
            key1 = localRemainingSeconds.value,
            block = PomodoroPhaseEndEffect(
                toneGenerator,
                context,
                localRemainingSeconds,
                localPomodoroActive,
                notificationsEnabled,
                localPomodoroModeWork,
                vibrationEnabled,
                localPomodoroSessions,
                pomodoroWorkMinutes,
                pomodoroBreakMinutes,
                autoStartBreaks
            )
        )

        // Sync when work/break preferences change
        // Keyed on the State objects, not their values, so the block is rebuilt only if the flows
        // hand back new State holders; value changes restart the effect through the keys below.
        val syncBlock = remember(pomodoroWorkMinutes, pomodoroBreakMinutes) {
            PomodoroLengthSyncEffect(
                isConnected,
                localPomodoroActive,
                localPomodoroModeWork,
                pomodoroWorkMinutes,
                pomodoroBreakMinutes,
                localRemainingSeconds
            )
        }
        LaunchedEffect(
            key1 = pomodoroWorkMinutes.value,
            key2 = pomodoroBreakMinutes.value,
            key3 = isConnected.value,
            block = syncBlock
        )

        // Show snack bar error if disconnected
        // Re-runs whenever connection state or the error text changes, so the same error reported
        // again after a reconnect is shown afresh.
        LaunchedEffect(
            key1 = isConnected.value,
            key2 = errorMessage.value,
            block = OfflineSnackbarEffect(
                scope,
                isConnected,
                errorMessage,
                snackbarHostState,
                activity,
                hostState,
                statusState,
                localRemainingSeconds,
                localPomodoroActive,
                localPomodoroModeWork,
                localPomodoroSessions
            )
        )

        // Offline Simulation states
        val offlinePage =
            remember {
                // Read from SharedPreferences only on first composition. The defaults are page 0,
                // accent index 3 and both flags false. The key strings must match the ones
                // sendCommand writes, or offline changes will not be restored.
                mutableStateOf(sharedPrefs.getInt("offline_page", 0))
            }
        val offlineAccentIdx =
            remember {
                mutableStateOf(sharedPrefs.getInt("offline_accent_idx", 3))
            }
        val offlineRoundEyes =
            remember {
                mutableStateOf(sharedPrefs.getBoolean("offline_round_eyes", false))
            }
        val offlineMediaPlaying =
            remember {
                mutableStateOf(sharedPrefs.getBoolean("offline_media_playing", false))
            }
        // Both values are copied into locals so the remember keys below compare the status object
        // and accent index read in this composition.
        val currentStatus = statusState.value
        val currentAccentIdx = offlineAccentIdx.value
        // Picks the accent in a fixed order: first the status's accentHex, then the status's
        // accentIdx, then the offline index, and finally DefaultAccentColor for an index outside
        // accentColors. For example, with no status and offline index 3, it uses accentColors[3]
        // if that entry exists; an index of 99 gives the default.
        val dynamicAccentColor =
            remember(currentStatus, currentAccentIdx) {
                try {
                    val hex = currentStatus?.accentHex
                    if (currentStatus != null && hex != null) {
                        androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(hex))
                    } else {
                        // offlineAccentIdx.value equals currentAccentIdx here, since both are read
                        // in the same composition.
                        val idx = currentStatus?.accentIdx ?: offlineAccentIdx.value
                        if (idx in accentColors.indices) accentColors[idx]
                        else DefaultAccentColor
                    }
                } catch (e: Exception) {
                    val idx = currentStatus?.accentIdx ?: offlineAccentIdx.value
                    if (idx in accentColors.indices) accentColors[idx]
                    else DefaultAccentColor
                }
            }
        // The theme gets the raw accentHex on its own. The surface gets the already resolved
        // dynamicAccentColor, and ControllerSurface(...) is built and then invoked straight away
        // on each recomposition of this content.
        DeskBuddyTheme(
            themeMode = themeMode,
            accentHex = statusState.value?.accentHex,
            content = {
                ControllerSurface(
                    showSettingsScreen,
                    isConnected,
                    hostState,
                    activity,
                    context,
                    snackbarHostState,
                    preferencesManager,
                    dynamicAccentColor,
                    sharedPrefs,
                    isRefreshing,
                    scope,
                    statusState,
                    errorMessage,
                    localRemainingSeconds,
                    localPomodoroActive,
                    localPomodoroModeWork,
                    localPomodoroSessions,
                    offlinePage,
                    offlineAccentIdx,
                    offlineRoundEyes,
                    pomodoroWorkMinutes,
                    pomodoroBreakMinutes,
                    offlineMediaPlaying
                )()
            }
        )
    }
}

/**
 * Dispatches a command by its cmd string. While disconnected, only the recognised strings have any
 * effect and any other cmd is ignored without notice. While connected, every cmd goes to
 * SendCommandRequest together with the same state holders.
 */
internal fun sendCommand(
    sharedPrefs: SharedPreferences,
    context: android.content.Context,
    scope: CoroutineScope,
    isConnected: MutableState<Boolean>,
    offlinePage: MutableState<Int>,
    offlineAccentIdx: MutableState<Int>,
    offlineRoundEyes: MutableState<Boolean>,
    localPomodoroActive: MutableState<Boolean>,
    localRemainingSeconds: MutableState<Int>,
    localPomodoroModeWork: MutableState<Boolean>,
    pomodoroWorkMinutes: State<Int>,
    pomodoroBreakMinutes: State<Int>,
    localPomodoroSessions: MutableState<Int>,
    offlineMediaPlaying: MutableState<Boolean>,
    activity: MainActivity,
    hostState: MutableState<String>,
    statusState: MutableState<StatusResponse?>,
    errorMessage: MutableState<String?>,
    cmd: String,
    value: Int,
) {
    // Connection state is read once, so one call takes a single branch even if the connection
    // changes while it runs.
    val offline = !isConnected.value
    if (offline) {
        // Simulate offline state
        when (cmd) {
            "page" -> {
                // Updates the virtual page and persists it. The toast uses getOrNull, so a value
                // past the end of pageNames shows the raw number instead of throwing.
                offlinePage.value = value
                sharedPrefs.edit().putInt("offline_page", value).apply()
                Toast.makeText(
                        context,
                        "Offline: Switched virtual screen to ${pageNames.getOrNull(value) ?: value}",
                        Toast.LENGTH_SHORT
                    )
                    .show()
            }
            "accent" -> {
                offlineAccentIdx.value = value
                sharedPrefs.edit().putInt("offline_accent_idx", value).apply()
            }
            "eyemode" -> {
                // Only a value of exactly 1 means round eyes; 0 or any other number turns them
                // off.
                offlineRoundEyes.value = (value == 1)
                sharedPrefs.edit().putBoolean("offline_round_eyes", (value == 1)).apply()
            }
            "pomo_toggle" -> {
                // Flipping the flag first means the refill applies only when starting a countdown.
                // Pausing keeps the remaining seconds. Starting with 0 left in work mode at 25
                // minutes sets 25 * 60 = 1500 seconds.
                localPomodoroActive.value = !localPomodoroActive.value
                if (localPomodoroActive.value && localRemainingSeconds.value <= 0) {
                    val minutes =
                        if (localPomodoroModeWork.value) pomodoroWorkMinutes.value
                        else pomodoroBreakMinutes.value
                    localRemainingSeconds.value = minutes * 60
                }
            }
            "pomo_reset" -> {
                // Stops the timer, refills the full length of the current mode and clears the
                // session count; the work or break mode itself is left unchanged.
                localPomodoroActive.value = false
                localRemainingSeconds.value =
                    (if (localPomodoroModeWork.value) pomodoroWorkMinutes.value
                        else pomodoroBreakMinutes.value) * 60
                localPomodoroSessions.value = 0
            }
            "ble_play" -> {
                // Toggles simulated playback and persists it. Only turning playback on jumps to
                // page 6 and saves that page; turning it off leaves the current page.
                offlineMediaPlaying.value = !offlineMediaPlaying.value
                sharedPrefs
                    .edit()
                    .putBoolean("offline_media_playing", offlineMediaPlaying.value)
                    .apply()
                if (offlineMediaPlaying.value) {
                    offlinePage.value = 6 // switch to media page
                    sharedPrefs.edit().putInt("offline_page", 6).apply()
                }
            }
            "ble_next" -> {
                // Track and volume commands have nothing to simulate, so each only shows a toast
                // and changes no state.
                Toast.makeText(context, "Offline: Simulated next track", Toast.LENGTH_SHORT)
                    .show()
            }
            "ble_prev" -> {
                Toast.makeText(context, "Offline: Simulated previous track", Toast.LENGTH_SHORT)
                    .show()
            }
            "ble_vup" -> {
                Toast.makeText(context, "Offline: Simulated volume up", Toast.LENGTH_SHORT)
                    .show()
            }
            "ble_vdown" -> {
                Toast.makeText(context, "Offline: Simulated volume down", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    } else {
        // Sync local state changes if applicable
        if (cmd == "accent") {
            // Set before the request is launched, so the accent fallback in ControllerContent
            // already shows the chosen index when the status carries no accent of its own.
            offlineAccentIdx.value = value // optimistic update
        }
        // launch returns at once, and the request runs as a coroutine in the caller's scope, so
        // cancelling that scope also cancels any request still in progress.
        scope.launch(
            block = SendCommandRequest(
                activity,
                cmd,
                value,
                context,
                hostState,
                statusState,
                isConnected,
                errorMessage,
                localRemainingSeconds,
                localPomodoroActive,
                localPomodoroModeWork,
                localPomodoroSessions
            )
        )
    }
}
