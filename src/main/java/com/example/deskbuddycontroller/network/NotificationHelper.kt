/*
 * Posts one notification whose title and text depend on whether a work or a break period ended,
 * then plays a two-pulse vibration if asked. The channel is created on each call, before posting.
 */
package com.example.deskbuddycontroller.network

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import com.example.deskbuddycontroller.R

/**
 * Tells the user that a Pomodoro phase has ended, with a notification and, when asked, a short
 * vibration.
 */
class NotificationHelper(private val context: Context) {

    fun showPomodoroCompleteNotification(wasWork: Boolean, vibrate: Boolean) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose ID already exists leaves that channel as it is, so repeating
        // this on every call changes nothing.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, "Pomodoro", NotificationManager.IMPORTANCE_HIGH)
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(if (wasWork) "Work period complete" else "Break is over")
            .setContentText(if (wasWork) "Time for a break." else "Time to get back to work.")
            .setAutoCancel(true)
            .build()
        // The fixed ID makes a later phase-end notification replace the earlier one instead of
        // stacking.
        manager.notify(NOTIFICATION_ID, notification)
        if (vibrate) {
            context.getSystemService(Vibrator::class.java)
                ?.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 300, 200, 300), -1))
        }
    }

    private companion object {
        const val CHANNEL_ID = "pomodoro"
        const val NOTIFICATION_ID = 1
    }
}
