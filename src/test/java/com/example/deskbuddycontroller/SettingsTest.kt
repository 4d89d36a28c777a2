/*
 * Drives the Settings screen through Compose, with the app pointed at refusedHost so that no
 * device answers. The first test moves a slider, checks that the value is stored and that the
 * Pomodoro tab uses it, then resets and checks both again. The second clears the saved host and
 * checks the shared preference, the toast and the fallback status line.
 */
package com.example.deskbuddycontroller

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.deskbuddycontroller.data.PreferencesManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun aChangedSettingIsStoredAndUsedAndResetBringsTheDefaultsBack() {
        rule.launch(refusedHost)
        rule.onNodeWithContentDescription("Settings").performClick()
        // Index 1 picks the second node that offers SetProgress, which is the work-length slider
        // judging by the label awaited next. Calling the action sets 30 directly, with no drag.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1].performSemanticsAction(SemanticsActions.SetProgress) { it(30f) }
        // The test waits for the label in real time, up to 10 seconds, before the store is read on
        // the next line.
        rule.awaitText("Work: 30 min")
        assertEquals(30, runBlocking { PreferencesManager(appContext).pomodoroWorkFlow.first() })
        rule.openTab("Pomodoro")
        rule.onNodeWithText("30:00").assertExists()

        rule.onNodeWithContentDescription("Settings").performClick()
        // The button is scrolled into view first, then its OnClick semantics action is invoked.
        rule.onNodeWithText("Reset all settings").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        rule.awaitText("Work: 25 min")
        rule.openTab("Pomodoro")
        // 25:00 matches the default work length of 25 minutes.
        rule.onNodeWithText("25:00").assertExists()
    }

    @Test
    fun clearingTheHostPutsTheDefaultBack() {
        rule.launch(refusedHost)
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("Clear saved host").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        // The key must be removed, not merely blanked.
        assertNull(hostPrefs.getString("host_ip", null))
        assertEquals("Saved host cleared", ShadowToast.getTextOfLatestToast())
        // With no saved host, the status line names deskbuddy.local.
        rule.onNodeWithText("Offline · deskbuddy.local").assertExists()
        rule.onNodeWithText("Device Connection").assertExists()
    }
}
