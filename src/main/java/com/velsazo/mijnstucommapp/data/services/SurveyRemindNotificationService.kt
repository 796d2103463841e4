/*
 * Posts a survey reminder notification each time work is enqueued for this JobIntentService.
 * Tapping the notification opens MainActivity directly, not through a navigation deep link, with
 * the SURVEY notification type as an extra. The channel is created on API 26 and up before the
 * notification is posted, and the title and text come from the feedback dialog's string resources.
 */
package com.velsazo.mijnstucommapp.data.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import notification.NotificationType
import com.velsazo.mijnstucommapp.ui.MainActivity
import com.velsazo.rocnijmegen.R

class SurveyRemindNotificationService : JobIntentService() {

    companion object

    /**
     * Runs on the JobIntentService's background thread, once for each enqueued work item.
     */
    protected override fun onHandleWork(intent: Intent) {
        val args = Bundle().apply {
            putInt("notification_type", NotificationType.SURVEY.id)
        }

        // Build the survey remind notification
        val checkInPendingIntent: PendingIntent = Intent(this, MainActivity::class.java).apply {
            putExtras(args)
        }.let { notifyIntent ->
            val requestCode = 1
            // MainActivity gets the notification type only as an intent extra, and reads it from
            // there.
            PendingIntent.getActivity(
                this,
                requestCode,
                notifyIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val checkInNotification: Notification = buildSurveyNotification(checkInPendingIntent)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    getString(R.string.survey_reminder_notification_channel_id),
                    getString(R.string.notification_channel_survey_reminder),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
        // Time-based id, so repeated reminders appear as separate notifications.
        notificationManager.notify(System.currentTimeMillis().toInt(), checkInNotification)
    }

    /**
     * Uses the channel id created in onHandleWork, so the notification must be posted after that
     * channel exists.
     */
    private fun buildSurveyNotification(intent: PendingIntent): Notification {
        return NotificationCompat.Builder(this, getString(R.string.survey_reminder_notification_channel_id))
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_logo_velsazo_google_play))
            .setContentTitle(getString(R.string.dialog_feedback_title))
            .setColor(Color.WHITE)
            .setAutoCancel(true)
            .setContentText(getString(R.string.dialog_feedback_desc))
            .setContentIntent(intent)
            .build()
    }
}
