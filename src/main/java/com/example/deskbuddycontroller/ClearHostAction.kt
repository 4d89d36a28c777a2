package com.example.deskbuddycontroller

import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * Settings' onClearHost: forgets the saved host and goes back to the default, which discovery may
 * replace again, then closes settings.
 */
internal class ClearHostAction(
    private val sharedPrefs: SharedPreferences,
    private val context: Context,
    private val hostState: MutableState<String>,
    private val showSettingsScreen: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads no longer see host_ip.
        sharedPrefs.edit().remove("host_ip").apply()
        hostState.value = "deskbuddy.local"
        Toast.makeText(context, "Saved host cleared", Toast.LENGTH_SHORT).show()
        showSettingsScreen.value = false
    }
}
