package com.example.deskbuddycontroller

import android.content.Context
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The host field's Done key: does what the "Connect Device" button does.
 */
internal fun MainActivityDashboardScreenClosure1x2x1x1x1(
    onHostChanged: (String) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    context: Context,
    textInput: MutableState<String>
): KeyboardActionScope.() -> Unit {
    val connect = MainActivityDashboardScreenClosure1x2x1x1x3(onHostChanged, keyboardController, context, textInput)
    return { connect() }
}
