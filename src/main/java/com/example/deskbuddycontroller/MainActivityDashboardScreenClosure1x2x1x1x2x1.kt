package com.example.deskbuddycontroller

import androidx.compose.runtime.MutableState

/**
 * The host field's onValueChange: keeps the typed text until Done or "Connect Device" hands it on.
 */
internal class MainActivityDashboardScreenClosure1x2x1x1x2x1(private val textInput: MutableState<String>) : (String) -> Unit {
    override fun invoke(text: String) {
        textInput.value = text
    }
}
