/*
 * Hosts the controller UI. It reads the saved host from the private "DeskBuddyController"
 * preferences, falling back to "deskbuddy.local", and passes that host and the preferences to
 * ControllerContent.
 */
package com.example.deskbuddycontroller

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.deskbuddycontroller.data.PreferencesManager
import com.example.deskbuddycontroller.network.ApiService
import com.example.deskbuddycontroller.network.NsdHelper

class MainActivity : ComponentActivity() {

    /**
     * Assigned only when DiscoveryEffect runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var nsdHelper: NsdHelper
    internal val apiService = ApiService()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = applicationContext
        val preferencesManager = PreferencesManager(context)
        val sharedPrefs = getSharedPreferences("DeskBuddyController", Context.MODE_PRIVATE)
        val savedHost = sharedPrefs.getString("host_ip", "deskbuddy.local") ?: "deskbuddy.local"
        setContent {
            ControllerContent(
                preferencesManager = preferencesManager,
                savedHost = savedHost,
                activity = this,
                sharedPrefs = sharedPrefs
            )()
        }
    }
}
