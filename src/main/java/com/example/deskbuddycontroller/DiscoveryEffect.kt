/*
 * Runs as a DisposableEffect body that starts network service discovery when the effect enters
 * composition and tears it down when it leaves. The new NsdHelper is stored on the activity so
 * that dispose stops the same instance. A discovered host can replace the shared host state, be
 * saved under "host_ip" and be announced in a toast.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import android.media.ToneGenerator
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.example.deskbuddycontroller.network.NsdHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DiscoveryEffect(
    private val activity: MainActivity,
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val hostState: MutableState<String>,
    private val sharedPrefs: SharedPreferences,
    private val isScanning: MutableState<Boolean>,
    private val toneGenerator: ToneGenerator
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        activity.nsdHelper = NsdHelper(context) { discovered ->
            // Only adopt the discovered host while the default host is still in use
            if (hostState.value == "deskbuddy.local") {
                // The state write, preference save and toast are launched on the given coroutine
                // scope rather than run directly inside the discovery callback.
                coroutineScope.launch {
                    hostState.value = discovered
                    sharedPrefs.edit().putString("host_ip", discovered).apply()
                    Toast.makeText(context, "DeskBuddy auto-detected at $discovered", Toast.LENGTH_LONG).show()
                }
            }
        }

        isScanning.value = true
        activity.nsdHelper.startDiscovery()

        return object : DisposableEffectResult {
            override fun dispose() {
                activity.nsdHelper.stopDiscovery()
                // Disposal also releases the passed-in ToneGenerator, so it must not be played
                // after this effect leaves composition.
                toneGenerator.release()
            }
        }
    }
}
