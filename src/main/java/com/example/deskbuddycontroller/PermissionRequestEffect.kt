/*
 * Launches the multiple-permissions request once, as a suspend function body suitable for
 * LaunchedEffect; the scope argument is not used.
 */
package com.example.deskbuddycontroller

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPermissionsApi::class)
internal class PermissionRequestEffect(
    private val permissionsState: MultiplePermissionsState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        permissionsState.launchMultiplePermissionRequest()
    }
}
