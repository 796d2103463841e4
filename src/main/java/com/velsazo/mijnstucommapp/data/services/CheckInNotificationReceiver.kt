/*
 * Posts a check-in reminder when its alarm fires and then schedules the next one, so the reminder
 * repeats itself without any other scheduler. All reminder state travels as Gson JSON in the
 * intent's action string: onReceive parses it, uses its title in the notification text, and writes
 * it back unchanged into the next alarm's intent. The notification opens the app through a
 * navigation deep link built by buildCheckInPendingIntent. The next alarm fires
 * notificationFrequency seconds after the current one is handled.
 */
package com.velsazo.mijnstucommapp.data.services

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import com.google.gson.Gson
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.check_in.CheckInNotificationData
import notification.NotificationType
import com.velsazo.mijnstucommapp.ui.MainActivity
import com.velsazo.rocnijmegen.R
import app.system.LoggingWrapper

class CheckInNotificationReceiver : BroadcastReceiver() {

    /**
     * Tag used as a prefix for error messages logged from this receiver.
     */
    private val logTag = CheckInNotificationReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) {
            // Without both context and intent nothing can be posted or rescheduled, so the error
            // is logged and this reminder chain stops here.
            val error = "${logTag}_onReceive() - context == null $context $intent}"
            LoggingWrapper.INSTANCE.logError(error, NullPointerException(error))
            return
        }

        // Create the notification channel
        val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26 (O), so older devices skip this step; the
        // channel id must match the one used by buildCheckInNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(
                            context.getString(R.string.check_in_reminder_notification_channel_id),
                            context.getString(R.string.notification_channel_check_in_reminder),
                            NotificationManager.IMPORTANCE_DEFAULT
                    )
            )
        }

        // Determine the data of the reminder
        val data = Gson().fromJson(intent.action, CheckInNotificationData::class.java)

        // Build and send the check-in notification
        val checkInPendingIntent: PendingIntent = buildCheckInPendingIntent(context)
        // The notification is built from the data parsed out of intent.action, so the action must
        // hold valid CheckInNotificationData JSON.
        val checkInNotification: Notification =
                buildCheckInNotification(checkInPendingIntent, context, data)
        // The id is the current time in milliseconds truncated to Int, so successive reminders
        // normally get different ids and stack rather than replace each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), checkInNotification)

        // Create a new repeating alarm intent for the notification
        val broadcastIntent = Intent(context, CheckInNotificationReceiver::class.java).apply {
            // The action takes part in intent matching, so together with the request code data.id
            // it identifies this reminder's PendingIntent, and the next onReceive reads the same
            // data back.
            action = Gson().toJson(data) // Save all the data in the 'action' property
        }

        // 201326592 = FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
        val pendingIntent = PendingIntent.getBroadcast(context, data.id, broadcastIntent, 201326592)
        // The frequency is in seconds; for example 3600 gives 3600 * 1000 ms, so the next reminder
        // fires one hour from now.
        val notificationFrequency = data.notificationFrequency

        // Schedule the next reminder
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
        // when the alarm fires.
        alarmManager.setExact(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + notificationFrequency * 1000,
                pendingIntent
        )
    }

    /**
     * The title from the reminder data fills the placeholder of the description string;
     * auto-cancel removes the notification once it is tapped.
     */
    private fun buildCheckInNotification(
            intent: PendingIntent,
            context: Context,
            data: CheckInNotificationData
    ): Notification {
        return NotificationCompat.Builder(context, context.getString(R.string.check_in_reminder_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.resources, R.drawable.ic_logo_velsazo_google_play)
                )
                .setContentTitle(context.getString(R.string.check_in_notification_title))
                .setContentText(
                        context.getString(R.string.check_in_notification_description, data.title)
                )
                .setColor(Color.WHITE)
                .setAutoCancel(true)
                .setContentIntent(intent)
                .build()
    }

    /**
     * The notification_type argument tells the app that it was opened from a check-in reminder.
     */
    private fun buildCheckInPendingIntent(context: Context): PendingIntent {
        val args = Bundle().apply {
            putInt("notification_type", NotificationType.CHECK_IN_REMINDER.id)
        }
        // Falls back to the dashboard when the check_in menu item is hidden in the configuration.
        var destinationId = ConfigProviderMenuItems().run {
            if (menuItemIsVisible("check_in")) R.id.CheckIn else R.id.Dashboard
        }

        val configProvider = ConfigProviderMenuItems()
        // For example, if CheckIn sits in the more menu, the link goes to More with
        // navigation_screen set to CheckIn.
        if (configProvider.isNavDestinationInMoreMenu(destinationId)) {
            // An item inside the more menu is not navigated to directly: the destination becomes the more menu and the navigation screen argument holds the actual item
            args.putInt("navigation_screen", destinationId) // Set the navigation argument
            // Marks the navigation as if it came from the bottom bar.
            args.putBoolean("navigatedViaBottomBar", true)
            destinationId = R.id.More
        }

        // The link starts MainActivity on the chosen destination of the main navigation graph and
        // passes args as its arguments.
        return NavDeepLinkBuilder(context)
                .setGraph(R.navigation.main_navigation_graph)
                .setDestination(destinationId)
                .setComponentName(MainActivity::class.java)
                .setArguments(args)
                .createPendingIntent()
    }
}
