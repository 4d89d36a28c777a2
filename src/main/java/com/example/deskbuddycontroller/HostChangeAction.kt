package com.example.deskbuddycontroller

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

/**
 * The Dashboard's onHostChanged: takes the host and stores it under "host_ip"; the polling effect,
 * keyed on the host, then restarts on it.
 */
internal class HostChangeAction(
    private val sharedPrefs: SharedPreferences,
    private val hostState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(host: String) {
        // State is updated first. apply() queues the preference write asynchronously, so the UI
        // does not wait for storage.
        hostState.value = host
        sharedPrefs.edit().putString("host_ip", host).apply()
    }
}
