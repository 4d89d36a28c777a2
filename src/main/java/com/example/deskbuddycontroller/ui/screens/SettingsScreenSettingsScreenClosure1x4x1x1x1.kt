package com.example.deskbuddycontroller.ui.screens

/**
 * Zero-argument adapter that forwards straight to onClearHost with no extra work.
 */
internal class SettingsScreenSettingsScreenClosure1x4x1x1x1(
    private val onClearHost: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClearHost()
    }
}
