/*
 * Wraps a clear-host callback as a no-argument function object.
 */
package com.example.deskbuddycontroller.ui.screens

internal class ClearHostButtonAction(
    private val onClearHost: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClearHost()
    }
}
