package com.example.deskbuddycontroller

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/** The Scaffold's snackbar host, showing the offline message and its Retry. */
internal fun ControllerSnackbarHost(snackbarHostState: SnackbarHostState): @Composable () -> Unit = {
    SnackbarHost(snackbarHostState)
}
