/*
 * Receives push messages and token updates from Firebase Cloud Messaging. onMessageReceived turns
 * each message into a Bundle (from the notification part if present, otherwise from the data map),
 * maps its type to a NotificationType, and refreshes the matching repository. It then picks a
 * target screen, redirecting items of the more menu to More, and posts a notification whose deep
 * link carries the Bundle as navigation arguments. Each handled message is also logged to
 * analytics. onNewToken stores the new token and, once a user id is known, sends it to the server;
 * DeviceUpdateCallback stores the device id that comes back.
 */
package com.velsazo.mijnstucommapp.data.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.navigation.NavDeepLinkBuilder
import session.AppSession
import com.google.firebase.messaging.RemoteMessage
import com.velsazo.mijnstucommapp.data.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.device.Device
import com.velsazo.mijnstucommapp.models.requestmodels.DeviceRequestModel
import com.velsazo.mijnstucommapp.ui.MainActivity
import com.velsazo.rocnijmegen.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import network.ApiCallback
import network.ApiResponse
import notification.NotificationType
import app.settings.AppPreferences
import app.repository.AgendaStore
import app.repository.NotificationRepository
import app.repository.EventRepository
import app.repository.ExamRegistrationRepository
import app.repository.NewsRepository
import app.repository.PushTokenRepository
import app.repository.StaffViewModel
import app.repository.ResultsRepository
import app.repository.SurveyRepository
import app.system.AnalyticsWrapper
import app.system.AppProvider

@AndroidEntryPoint
class MessagingService : Hilt_MessagingService() {

    companion object {
        /**
         * Same visibility rule as resolveTargetScreen, but without the TALENT_FEATURE case: a type
         * whose menu item is hidden falls back to the dashboard.
         */
        fun resolveDestination(
            configProviderMenuItems: ConfigProviderMenuItems,
            notificationType: NotificationType,
        ): Int = if (configProviderMenuItems.menuItemIsVisible(notificationType.menuItemKey)) {
            notificationType.destinationId
        } else {
            R.id.Dashboard
        }
    }

    /**
     * Receives the server's response to updateDevice in registerDevice.
     */
    @Inject
    lateinit var deviceUpdateListener: DeviceUpdateCallback

    @Inject
    lateinit var surveyRepository: SurveyRepository

    @Inject
    lateinit var sharedPreferences: AppPreferences

    @Inject
    lateinit var deviceRepository: PushTokenRepository

    @Inject
    lateinit var timetableRepository: AgendaStore

    private val logTag = MessagingService::class.java.simpleName

    /**
     * Each repository is created on first use and then kept for this service instance, so a
     * message creates only the repository its type needs.
     */
    private val newsRepositoryLazy = lazy { NewsRepository() }
    private val announcementRepositoryLazy = lazy { NotificationRepository() }
    private val studyResultRepositoryLazy = lazy { ResultsRepository() }
    private val lecturerAbsenceRepositoryLazy = lazy { StaffViewModel() }
    private val eventCalendarRepositoryLazy = lazy { EventRepository() }
    private val examRegistrationRepositoryLazy = lazy { ExamRegistrationRepository() }

    private val menuItemsLazy = lazy { ConfigProviderMenuItems() }

    private fun getNewsRepository(): NewsRepository = newsRepositoryLazy.value
    private fun getAnnouncementRepository(): NotificationRepository = announcementRepositoryLazy.value
    private fun getStudyResultRepository(): ResultsRepository = studyResultRepositoryLazy.value
    private fun getLecturerAbsenceRepository(): StaffViewModel = lecturerAbsenceRepositoryLazy.value
    private fun getEventCalendarRepository(): EventRepository = eventCalendarRepositoryLazy.value
    private fun getExamRegistrationRepository(): ExamRegistrationRepository = examRegistrationRepositoryLazy.value
    private fun getMenuItems(): ConfigProviderMenuItems = menuItemsLazy.value

    private fun isNotificationNull(notification: RemoteMessage.Notification?) = notification == null
    /**
     * True only when the data has neither a title nor a message key and there is no notification
     * part; for example a data map holding just notification_type counts as empty.
     */
    private fun isEmptyMessage(
        map: Map<String, String>,
        notification: RemoteMessage.Notification?
    ) = !map.containsKey("title") && !map.containsKey("message") && isNotificationNull(notification)

    /**
     * Refreshes the correct data based on notification type.
     */
    private fun dispatchRefresh(type: NotificationType) {
        // Passed to fetchTimetable as its loading flag.
        val showLoading = true
        // Types without a branch here trigger no refresh.
        when (type) {
            NotificationType.TIMETABLE -> timetableRepository.fetchTimetable(AppProvider.now(), showLoading)
            NotificationType.BLACKBOARD,
            NotificationType.ANNOUNCEMENT,
            NotificationType.DEFAULT -> getAnnouncementRepository().refresh()
            NotificationType.STUDY_RESULT,
            NotificationType.STUDY_RESULT_ASSIGNMENT -> getStudyResultRepository().refresh()
            NotificationType.LECTURER_ABSENCE -> getLecturerAbsenceRepository().fetchStaffMembers()
            NotificationType.NEWS -> getNewsRepository().refreshNews()
            NotificationType.EVENT_CALENDAR -> getEventCalendarRepository().refresh()
            NotificationType.SURVEY -> surveyRepository.refresh()
            NotificationType.EXAM_REGISTRATION -> getExamRegistrationRepository().prefetchAll()
            else -> Unit
        }
    }

    /**
     * Used when the message has a notification part: title and text come from that part, while the
     * type and content item id come from the data map.
     */
    private fun buildBundleFromNotification(
        notification: RemoteMessage.Notification?,
        data: Map<String, String>?,
    ): Bundle {
        // A missing type becomes 0; a non-numeric value makes parseInt throw
        // NumberFormatException, which ends handling of this message.
        val notificationType = if (data != null && data["notification_type"] != null) {
            Integer.parseInt(data["notification_type"])
        } else {
            0
        }

        val contentItemId = if (data != null && data.containsKey("content_item_id")) {
            // An empty content_item_id becomes null, so the key is left out of the bundle.
            data["content_item_id"]?.takeIf { it.isNotEmpty() }?.toInt()
        } else {
            null
        }

        return Bundle().apply {
            putInt("notification_type", notificationType)
            contentItemId?.let { putInt("content_item_id", it) }
            // Notification payloads always get notification id 0.
            putInt("notification_id", 0)
            putString("title", notification?.title)
            putString("message", notification?.body)
        }
    }

    /**
     * Extracts fields from a data-only payload.
     */
    private fun buildBundleFromData(map: Map<String, String>): Bundle {
        // For example, {"title":"A","notification_type":"5","content_item_id":""} gives type 5, id
        // 0, title "A" and message "", and no content_item_id key, because the value is empty.
        val notificationId = if (map["notification_id"] != null) map["notification_id"]!!.toInt() else 0
        val message = if (map.containsKey("message")) map["message"] else ""
        val title = if (map.containsKey("title")) map["title"] else ""
        val contentIdRaw = if (map.containsKey("content_item_id")) map["content_item_id"]
        else null

        val typeRaw = if (map.containsKey("notification_type")) map["notification_type"] else "0"
        val notificationType = if (typeRaw != null) Integer.parseInt(typeRaw) else 0

        return Bundle().apply {
            putInt("notification_type", notificationType)
            putInt("notification_id", notificationId)
            putString("title", title)
            putString("message", message)
            if (!contentIdRaw.isNullOrEmpty()) putInt("content_item_id", Integer.parseInt(contentIdRaw))
        }
    }

    /**
     * Resolves the target navigation screen based on visibility and content ID.
     */
    private fun resolveTargetScreen(
        items: ConfigProviderMenuItems,
        type: NotificationType,
        contentItemId: Int?,
    ): Int = when {
        // Rules are checked in order: a TALENT_FEATURE message with a content item always opens
        // the notification center, whatever the menu visibility.
        type == NotificationType.TALENT_FEATURE && contentItemId != null -> R.id.NotificationCenter
        items.menuItemIsVisible(type.menuItemKey) -> type.destinationId
        else -> R.id.Dashboard
    }

    private fun buildNotification(
        type: NotificationType,
        bundle: Bundle,
        intent: PendingIntent,
    ): Notification {
        // The channel id comes from the type, so createChannel must be called with the same type
        // before notify.
        return NotificationCompat.Builder(this, getString(type.channelIdRes))
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_logo_velsazo_google_play))
            .setContentTitle(bundle.getString("title"))
            .setStyle(NotificationCompat.BigTextStyle().bigText(bundle.getString("message")))
            .setColor(Color.WHITE)
            .setAutoCancel(true)
            .setContentText(bundle.getString("message"))
            .setContentIntent(intent)
            .build()
    }

    /**
     * Builds a deep link into the main navigation graph, opening MainActivity with args as the
     * destination's arguments.
     */
    private fun createPendingIntent(
        context: Context,
        destinationId: Int,
        args: Bundle?,
    ): PendingIntent =
        NavDeepLinkBuilder(context)
            .setGraph(R.navigation.main_navigation_graph)
            .setDestination(destinationId)
            .setComponentName(MainActivity::class.java)
            .setArguments(args)
            .createPendingIntent()

    /**
     * For silent messages the type is left out, so the event holds only the raw data and
     * silent_notification=true.
     */
    private fun trackNotificationReceived(bundle: Bundle, notificationData: String, isSilent: Boolean) {
        val notificationIntentData = Bundle().apply {
            if (!isSilent) {
                putInt("type", bundle.getInt("notification_type"))
            }
            putString("notification_data", notificationData)
            putBoolean("silent_notification", isSilent)
        }
        AnalyticsWrapper.logEvent(
            "notification_received",
            notificationIntentData
        )
    }

    /**
     * Order matters: the session is set up first because registerDevice and the repositories may
     * depend on it, then the refresh runs, then the notification is posted, and analytics are
     * logged last.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val appSession = AppSession.getInstance()
        // Initialization runs only when an instance exists and reports that it is not initialized;
        // a null instance gives null == false, which is false, so this step is skipped.
        if (appSession?.isInitialized() == false) {
            AppSession.initialize(context = this)
        }
        val notification = remoteMessage.notification
        val map = remoteMessage.data

        // An empty message is only logged as silent: no refresh runs and no notification is shown.
        if (isEmptyMessage(map, notification)) {
            trackNotificationReceived(bundle = Bundle(), notificationData = map.toString(), isSilent = true)
            return
        }

        // If the message has a notification part, its title and body take precedence over any
        // title and message in the data map.
        val bundle = if (isNotificationNull(notification)) buildBundleFromData(map) else {
            buildBundleFromNotification(
                notification = notification,
                data = map
            )
        }

        // Holds the content item id only when one of the bundle builders stored it; otherwise it
        // is null.
        val contentItemId = if (bundle.containsKey("content_item_id")) bundle.getInt("content_item_id") else null
        val type = NotificationType.fromId(id = bundle.getInt("notification_type"))


        // The refresh starts before the notification is shown, so the data can already be updated
        // when the user taps it.
        dispatchRefresh(type = type)

        var targetScreen = resolveTargetScreen(
            items = getMenuItems(),
            type = type,
            contentItemId = contentItemId
        )

        // The same more-menu redirect as in CheckInNotificationReceiver, applied to the bundle
        // that becomes the deep-link arguments.
        if (getMenuItems().isNavDestinationInMoreMenu(targetScreen)) {
            // An item inside the more menu is not navigated to directly:
            // the destination becomes the more menu
            // and the navigation arguments hold the actual item
            bundle.apply {
                putInt("navigation_screen", targetScreen) // Set the navigation argument
                putBoolean("navigatedViaBottomBar", true)
            }
            targetScreen = R.id.More
        }

        // The bundle doubles as navigation arguments, so title, message, type and ids all reach
        // the destination.
        val intent = createPendingIntent(this, targetScreen, bundle)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On API 26 and up a notification can only be posted to an existing channel, so the
        // channel is created before notify.
        createChannel(notificationManager, type)
        // A time-based id, as in the check-in receiver, so separate pushes stack instead of
        // replacing each other.
        notificationManager.notify(System.currentTimeMillis().toInt(), buildNotification(type, bundle, intent))

        trackNotificationReceived(bundle = bundle, notificationData = map.toString(), isSilent = false)
    }

    private fun createChannel(
        notificationManager: NotificationManager,
        type: NotificationType,
    ) {
        // Create the notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    getString(type.channelIdRes),
                    getString(type.channelNameRes),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    /**
     * Called by Firebase whenever the registration token changes.
     */
    override fun onNewToken(token: String) {
        registerDevice(token = token)
    }

    /**
     * The token is always stored locally, so it can still be found when no user id exists yet.
     */
    private fun registerDevice(token: String) {
        val deviceId = sharedPreferences.userId

        deviceRepository.saveDeviceToken(token)

        // Without a stored user id the token is not sent to the server
        if (sharedPreferences.userId.isEmpty()) return

        // The call is asynchronous; its result reaches deviceUpdateListener on a later callback.
        AppSession
            .getInstance()
            .getStudentApi()
            .updateDevice(
                DeviceRequestModel(
                    token = token,
                    userId = deviceId
                )
            )
            .enqueue(deviceUpdateListener)
    }

    class DeviceUpdateCallback @Inject constructor(
        private val sharedPreferences: AppPreferences
    ) : ApiCallback<Device> {

        /**
         * A response without data leaves the stored device id unchanged.
         */
        override fun onResponse(networkResponse: ApiResponse<Device>) {
            networkResponse.data?.let { sharedPreferences.setDeviceId(it.id) }
        }
    }
}
