package com.example.deskbuddycontroller

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The host field's Done key: does what the "Connect Device" button does.
 */
internal fun HostDoneAction(
    onHostChanged: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    textInput: MutableState<String>
): KeyboardActionScope.() -> Unit {
    // A single ConnectAction is built per call and captured, so Done runs exactly the button's
    // action. The KeyboardActionScope receiver is ignored.
    val connect = ConnectAction(onHostChanged, keyboardController, context, textInput)
    return { connect() }
}
