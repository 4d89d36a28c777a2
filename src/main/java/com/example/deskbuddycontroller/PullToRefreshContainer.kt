/*
 * Wraps the tab content in a full-size PullToRefreshBox. A pull gesture calls onRefresh, and the
 * indicator stays shown for as long as the caller keeps isRefreshing true.
 */
package com.example.deskbuddycontroller

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Material's pull-to-refresh around the tab content. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PullToRefreshContainer(isRefreshing: Boolean, onRefresh: () -> Unit, content: @Composable () -> Unit) {
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        content()
    }
}
