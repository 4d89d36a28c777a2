package com.example.deskbuddycontroller

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The "Connect Device" button: hides the keyboard, hands the typed host on and says so.
 */
internal class ConnectAction(
    private val onHostChanged: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val context: Context,
    private val textInput: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // The ?. skips hiding when there is no keyboard controller; the host hand-off and toast
        // still run.
        keyboardController?.hide()
        // The text goes on as typed, blank or not.
        onHostChanged(textInput.value)
        Toast.makeText(context, "Connecting to ${textInput.value}", Toast.LENGTH_SHORT).show()
    }
}
