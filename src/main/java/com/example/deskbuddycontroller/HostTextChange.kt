package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState

/**
 * The host field's onValueChange: keeps the typed text until Done or "Connect Device" hands it on.
 */
internal class HostTextChange(private val textInput: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        // Only the field's text changes; nothing is sent or saved per keystroke.
        textInput.value = text
    }
}
