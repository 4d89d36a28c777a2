/*
 * Offline Pomodoro tests driven by the Compose test clock. They cover starting, pausing and
 * resetting the countdown, and the end of a work period with and without auto-started breaks. They
 * also check any notification that follows, read back from Robolectric's shadow
 * NotificationManager.
 */
package com.example.deskbuddycontroller

import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class PomodoroTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val notifications get() = shadowOf(appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun openPomodoro(workMinutes: Int = 25, autoStartBreaks: Boolean = false, notificationsEnabled: Boolean = true) {
        // The block sets these preferences at launch, before the tab is opened, so the timer uses
        // this work length and these switches.
        rule.launch(refusedHost) {
            setPomodoroWork(workMinutes)
            setAutoStartBreaks(autoStartBreaks)
            setNotificationsEnabled(notificationsEnabled)
        }
        rule.openTab("Pomodoro")
    }

    @Test
    fun startTicksPauseHoldsAndResetRefills() {
        openPomodoro()
        rule.onNodeWithText("25:00").assertExists()
        rule.onNodeWithText("Start").performClick()
        // 3.5 s of virtual time passes three whole ticks with margin, giving 25:00 minus 3 s,
        // which is 24:57.
        rule.mainClock.advanceTimeBy(3_500)
        rule.onNodeWithText("24:57").assertExists()
        rule.onNodeWithText("Pause").performClick()
        // While paused, the same time must hold after three more seconds.
        rule.mainClock.advanceTimeBy(3_000)
        rule.onNodeWithText("24:57").assertExists()
        rule.onNodeWithText("Reset").performClick()
        rule.onNodeWithText("25:00").assertExists()
        rule.onNodeWithText("Start").assertExists()
    }

    @Test
    fun theEndOfAWorkPeriodCountsASessionNotifiesAndWaitsForTheBreak() {
        openPomodoro(workMinutes = 1)
        rule.onNodeWithText("Start").performClick()
        // A 1-minute work period ends at 60 s. Advancing 62 s leaves margin for the switch to the
        // break.
        rule.mainClock.advanceTimeBy(62_000)
        rule.onNodeWithText("Break").assertExists()
        rule.onNodeWithText("Sessions: 1").assertExists()
        rule.onNodeWithText("05:00").assertExists()
        rule.onNodeWithText("Start").assertExists()
        // android.title is the notification's title extra, which NotificationHelper sets to this
        // text for a finished work period.
        assertEquals("Work period complete", notifications.single().extras.getString("android.title"))
    }

    @Test
    fun aBreakStartsItselfWithAutoStartAndNoNotificationWhenOff() {
        openPomodoro(workMinutes = 1, autoStartBreaks = true, notificationsEnabled = false)
        rule.onNodeWithText("Start").performClick()
        rule.mainClock.advanceTimeBy(62_000)
        rule.onNodeWithText("Break").assertExists()
        rule.onNodeWithText("Pause").assertExists()
        // With notifications off, nothing is posted even though the period ended.
        assertEquals(0, notifications.size)
    }
}
