package notification

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.velsazo.rocnijmegen.R

/**
 * The kinds of notification the app receives or posts, by the number a push message carries as
 * "notification_type". Each kind names the menu item ([menuItemKey]) and the navigation destination
 * ([destinationId]) that show its content, and the notification channel it is posted on. Kinds
 * without a screen of their own open the dashboard.
 */
enum class NotificationType(
    val id: Int,
    val menuItemKey: String,
    @IdRes val destinationId: Int,
    @StringRes val channelIdRes: Int,
    @StringRes val channelNameRes: Int,
) {
    DEFAULT(0, "dashboard", R.id.Dashboard, R.string.notification_channel_general_id, R.string.notification_channel_general),
    TIMETABLE(1, "timetable", R.id.TimetableNew, R.string.notification_channel_general_id, R.string.notification_channel_general),
    BLACKBOARD(2, "dashboard", R.id.Dashboard, R.string.notification_channel_general_id, R.string.notification_channel_general),
    ANNOUNCEMENT(3, "dashboard", R.id.Dashboard, R.string.notification_channel_general_id, R.string.notification_channel_general),
    STUDY_RESULT(4, "results", R.id.Results, R.string.notification_channel_general_id, R.string.notification_channel_general),
    STUDY_RESULT_ASSIGNMENT(5, "results", R.id.Results, R.string.notification_channel_general_id, R.string.notification_channel_general),
    LECTURER_ABSENCE(6, "dashboard", R.id.Dashboard, R.string.notification_channel_general_id, R.string.notification_channel_general),
    NEWS(7, "news", R.id.News, R.string.notification_channel_general_id, R.string.notification_channel_general),
    EVENT_CALENDAR(8, "events", R.id.EventCalendar, R.string.notification_channel_general_id, R.string.notification_channel_general),
    SURVEY(9, "survey", R.id.SurveyChooser, R.string.survey_reminder_notification_channel_id, R.string.notification_channel_survey_reminder),
    EXAM_REGISTRATION(10, "exam_registration", R.id.ExamRegistration, R.string.notification_channel_general_id, R.string.notification_channel_general),
    TALENT_FEATURE(11, "talent", R.id.Talent, R.string.notification_channel_general_id, R.string.notification_channel_general),
    CHECK_IN_REMINDER(12, "check_in", R.id.CheckIn, R.string.check_in_reminder_notification_channel_id, R.string.notification_channel_check_in_reminder);

    /** The type's number, as the notification center's items carry it. */
    val value: Int
        get() = id

    companion object {
        /** Destination id by type number. */
        @JvmField
        val destinations: Map<Int, Int> = values().associate { it.id to it.destinationId }

        /** The type with the given number; an unknown number gives [DEFAULT]. */
        fun fromId(id: Int): NotificationType = values().firstOrNull { it.id == id } ?: DEFAULT
    }
}
