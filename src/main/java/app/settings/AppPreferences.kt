/*
 * Stores the app's login tokens, user identity, message timing, display choices and job filters in
 * the default SharedPreferences, with one key per value. Reads go straight to the
 * SharedPreferences instance, while every write goes through a single Editor created once in init.
 * Because of that, a value put by one method and not yet flushed is written by whichever commit or
 * apply runs next. Some writes use commit and return its result, and others use apply and return
 * nothing. clearUserData removes everything except a fixed set of preserved keys, and
 * clearCachedEntries removes only keys carrying the cache_ prefix.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.velsazo.mijnstucommapp.models.jobs.filter.JobQueryFilters
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType
import android.preference.PreferenceManager
import org.joda.time.DateTime
import java.util.Date

class AppPreferences(context: Context) {
    /**
     * Source of every read; each getter falls back to its own default when its key is absent.
     */
    private val prefs: SharedPreferences
    /**
     * Keys that clearUserData leaves in place; every other key is removed on that call, including
     * tokens, username, student number and any cache_ entries.
     */
    private val preservedKeys: List<String>
    /**
     * Shared by every setter and remover; edits build up in it until the next commit or apply,
     * which writes all pending changes together.
     */
    private val editor: SharedPreferences.Editor
    /**
     * Snapshot of the stored beta-dialog flag taken at construction: false when the key was never
     * written, and later writes to that key do not change it.
     */
    private val showOpenBetaDialog: Boolean

    companion object {
        private const val FIRST_RUN = "is_first_run"
        private const val AUTH_ACCESS_TOKEN = "access_token"
        private const val AUTH_ID_TOKEN = "id_token"
        private const val CURRENT_VISIBILITY_LIST = "current_visibility_list"

        private const val LAST_KNOWN_BACKEND_VERSION = "backend_version"
        private const val EXPECTED_TIME_ZONE = "expected_time_zone"

        private const val USER_UUID = "uuid_user"
        private const val USERNAME = "username"
        const val USER_STUDENT_NUMBER = "student_number"
        const val USER_STUDENT_LOGOUT_TIME = "studentLogoutTime"
        const val USER_IS_PARENT = "is_parent"
        const val TIMETABLE_SUBSCRIPTIONS_HASHCODE = "timetableSubscriptionsHashcode"

        private const val REGISTERED_BEACON = "registeredBeacon"
        private const val REGISTERED_EVENT = "registeredEvent"
        private const val BUDDY_PROFILE_SUBMITTED_TO_API = "is_buddy_profile_submitted_to_api"
        private const val TALENT_PROFILE_SUBMITTED_TO_API = "is_talent_profile_submitted_to_api"

        private const val ENVIRONMENT = "environment"
        private const val COOLDOWN_MESSAGE_DATE = "_cooldown_date"
        private const val LAST_REQUEST_DATE = "_request_date"
        private const val LATEST_APP_VERSION = "latest_app_version"
        private const val WHATS_NEW = "whatsNew"

        private const val MyBuddyID = "myBuddyId"
        private const val MyBuddyImageUrl = "myBuddyImageUrl"

        private const val HAS_REMOTE_CONFIG = "has_remote_config"
        private const val DEVICE_ID = "device_id"
        private const val DEVICE_TOKEN = "device_token"
        private const val USER_LOGGED_IN = "user_logged_in"

        private const val has_shown_deprecated_overlay = "has_shown_deprecated_overlay"

        private const val should_hide_schedule_free_days = "shouldHideScheduleFreeDays"

        private const val calendarViewType = "calendarViewType"

        private const val jobQueryFilters = "jobQueryFilters"

        private const val show_open_beta_dialog = "shouldShowOpenBetaDialog"

        // Message types used for the cooldown and request dates
        private const val LOGIN_COMMUNICATION = 1
        private const val GLOBAL_COMMUNICATION = 2

        // Stored when no logout time has been saved
        private const val NO_LOGOUT_TIME = -123456L
    }

    init {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
        editor = prefs.edit()
        preservedKeys = listOf(
            ENVIRONMENT,
            FIRST_RUN,
            USER_UUID,
            calendarViewType,
            WHATS_NEW,
            DEVICE_TOKEN
        )

        showOpenBetaDialog = prefs.getBoolean(show_open_beta_dialog, false)
    }

    fun resetBuddyProfileSubmitted() {
        editor.putBoolean(BUDDY_PROFILE_SUBMITTED_TO_API, false).apply()
    }

    /**
     * Only the two message-type constants select a key, and any other value removes nothing; for
     * LOGIN_COMMUNICATION the removed key is "login_message" joined to "_cooldown_date", giving
     * login_message_cooldown_date.
     */
    fun clearCooldownDate(login: Int) {
        when (login) {
            LOGIN_COMMUNICATION -> {
                editor.remove("login_message" + COOLDOWN_MESSAGE_DATE).commit()
            }
            GLOBAL_COMMUNICATION -> {
                editor.remove("global_message" + COOLDOWN_MESSAGE_DATE).commit()
            }
            else -> {
            }
        }
    }

    fun resetTalentProfileSubmitted() {
        editor.putBoolean(TALENT_PROFILE_SUBMITTED_TO_API, false).apply()
    }

    fun buddyProfileSubmitted(): Boolean {
        return prefs.getBoolean(BUDDY_PROFILE_SUBMITTED_TO_API, false)
    }

    /**
     * Returns the result of commit; buddyProfileSubmitted then reads true until
     * resetBuddyProfileSubmitted stores false.
     */
    fun markBuddyProfileSubmitted(): Boolean {
        return editor.putBoolean(BUDDY_PROFILE_SUBMITTED_TO_API, true).commit()
    }

    fun getCalendarViewType(): CalendarDisplayType {
        // A missing key yields the name of WEEK, and valueOf throws IllegalArgumentException if
        // the stored text is not the name of a CalendarDisplayType constant; the key is preserved,
        // so the choice survives clearUserData.
        val viewType: String = prefs.getString(calendarViewType, CalendarDisplayType.WEEK.toString())!!
        return CalendarDisplayType.valueOf(viewType)
    }

    fun setCalendarViewType(type: CalendarDisplayType) {
        // Stores the enum's toString, which getCalendarViewType parses back with valueOf, so the
        // two round-trip only while toString returns the constant name.
        editor.putString(calendarViewType, type.toString())
        editor.commit()
    }

    fun markDeprecatedOverlayShown(): Boolean {
        return editor.putBoolean(has_shown_deprecated_overlay, true).commit()
    }

    fun markTalentProfileSubmitted(): Boolean {
        return editor.putBoolean(TALENT_PROFILE_SUBMITTED_TO_API, true).commit()
    }

    fun talentProfileSubmitted(): Boolean {
        return prefs.getBoolean(TALENT_PROFILE_SUBMITTED_TO_API, false)
    }

    fun isHideScheduleFreeDays(): Boolean {
        return prefs.getBoolean(should_hide_schedule_free_days, false)
    }

    fun setHideScheduleFreeDays(value: Boolean) {
        editor.putBoolean(should_hide_schedule_free_days, value).apply()
    }

    fun getTimetableSubscriptionsHashcode(): Int {
        // Returns 0 when nothing is stored, so a caller comparing a freshly computed hash against
        // it sees a mismatch unless that hash is itself 0.
        return prefs.getInt(TIMETABLE_SUBSCRIPTIONS_HASHCODE, 0)
    }

    fun setTimetableSubscriptionsHashcode(value: Int) {
        editor.putInt(TIMETABLE_SUBSCRIPTIONS_HASHCODE, value)
        editor.apply()
    }

    fun setUserLoggedIn(value: Boolean) {
        editor.putBoolean(USER_LOGGED_IN, value)
        editor.commit()
    }

    fun hasRemoteConfig(): Boolean {
        return prefs.getBoolean(HAS_REMOTE_CONFIG, false)
    }

    fun getDeviceToken(): String {
        // Returns an empty string when no token is stored; that default keeps the cast to a
        // non-null String from failing.
        return prefs.getString(DEVICE_TOKEN, "") as String
    }

    fun markRemoteConfigLoaded() {
        editor.putBoolean(HAS_REMOTE_CONFIG, true).apply()
    }

    val accessToken: String
        get() {
            return prefs.getString(AUTH_ACCESS_TOKEN, "") as String
        }

    fun setAccessToken(accessToken: String): Boolean {
        return editor.putString(AUTH_ACCESS_TOKEN, accessToken).commit()
    }

    fun setCurrentVisibilityList(value: List<String>?) {
        // Gson serialises a null list as the text null, so a null argument stores that string
        // instead of removing the key.
        val json = Gson().toJson(value)
        editor.putString(CURRENT_VISIBILITY_LIST, json).apply()
    }

    fun setMyBuddyId(value: Int) {
        editor.putInt(MyBuddyID, value)
        editor.apply()
    }

    fun getMyBuddyId(): Int {
        // -1 is returned when no buddy id has been stored.
        return prefs.getInt(MyBuddyID, -1)
    }

    fun setMyBuddyImageUrl(myBuddyImageUrl: String) {
        editor.putString(MyBuddyImageUrl, myBuddyImageUrl).apply()
    }

    fun getMyBuddyImageUrl(): String {
        return prefs.getString(MyBuddyImageUrl, "") as String
    }

    fun getIdToken(): String {
        return prefs.getString(AUTH_ID_TOKEN, "") as String
    }

    /**
     * Passing null to putString removes the key, so getIdToken then returns the empty string.
     */
    fun setIdToken(value: String?): Boolean {
        return editor.putString(AUTH_ID_TOKEN, value).commit()
    }

    /**
     * True both before any token is stored and after clearAccessToken, since the getter falls back
     * to an empty string.
     */
    val isAccessTokenEmpty: Boolean
        get() = accessToken.isEmpty()

    fun clearAccessToken(): Boolean {
        return editor.remove(AUTH_ACCESS_TOKEN).commit()
    }

    /**
     * Defaults to true until completeFirstRun writes false; FIRST_RUN is a preserved key, so
     * clearUserData does not reset it.
     */
    val isFirstRun: Boolean
        get() = prefs.getBoolean(FIRST_RUN, true)

    private fun markFirstRunDone() {
        editor.putBoolean(FIRST_RUN, false).apply()
    }

    fun completeFirstRun() {
        markFirstRunDone()
    }

    /**
     * The read is inverted: with no stored flag, the user counts as not a parent, so this returns
     * true.
     */
    fun isNotParent(): Boolean {
        return !prefs.getBoolean(USER_IS_PARENT, false)
    }

    fun setParent(value: Boolean): Boolean {
        return editor.putBoolean(USER_IS_PARENT, value).commit()
    }

    val studentNumber: String
        get() {
            return prefs.getString(USER_STUDENT_NUMBER, "") as String
        }

    /** The user's id; empty while none is stored. */
    val userId: String
        get() = prefs.getString(USER_UUID, "") as String

    fun getRegisteredEvent(): String {
        return prefs.getString(REGISTERED_EVENT, "") as String
    }

    fun clearRegisteredEvent(): Boolean {
        return editor.remove(REGISTERED_EVENT).commit()
    }

    val studentLogoutTime: DateTime?
        get() {
            // NO_LOGOUT_TIME is used as the default so the getter can tell an unset key from a
            // stored time.
            val output = prefs.getLong(USER_STUDENT_LOGOUT_TIME, NO_LOGOUT_TIME)
            // Example: after setStudentLogoutTime with a DateTime at 1000000 ms, this returns
            // DateTime(1000000); with nothing stored, it returns null.
            return if (output == NO_LOGOUT_TIME) {
                null
            } else {
                DateTime(output)
            }
        }

    fun setStudentLogoutTime(dateTime: DateTime) {
        // Stores epoch milliseconds; apply updates the in-memory values at once, while the write
        // to disk happens asynchronously.
        editor.putLong(USER_STUDENT_LOGOUT_TIME, dateTime.millis).apply()
    }

    fun clearRegisteredBeacon(): Boolean {
        return editor.remove(REGISTERED_BEACON).commit()
    }

    fun getEnvironment(): Int {
        // Returns 2 when no environment has been stored; the key survives clearUserData.
        return prefs.getInt(ENVIRONMENT, 2)
    }

    fun setEnvironment(environment: Int): Boolean {
        return editor.putInt(ENVIRONMENT, environment).commit()
    }

    fun getCooldownDate(type: Int): Date {
        // Each message type has its own key; an unknown type, or a type with nothing stored,
        // yields 0, which is the epoch date.
        val cooldown: Long = when (type) {
            LOGIN_COMMUNICATION -> {
                prefs.getLong("login_message" + COOLDOWN_MESSAGE_DATE, 0L)
            }
            GLOBAL_COMMUNICATION -> {
                prefs.getLong("global_message" + COOLDOWN_MESSAGE_DATE, 0L)
            }
            else -> {
                0L
            }
        }
        return Date(cooldown)
    }

    fun setCooldownDate(date: Date, type: Int) {
        // Any type other than the two constants is ignored, and nothing is written.
        val cooldown: Long = date.time
        when (type) {
            LOGIN_COMMUNICATION -> {
                editor.putLong("login_message" + COOLDOWN_MESSAGE_DATE, cooldown)
                editor.commit()
            }
            GLOBAL_COMMUNICATION -> {
                editor.putLong("global_message" + COOLDOWN_MESSAGE_DATE, cooldown)
                editor.commit()
            }
            else -> {
            }
        }
    }

    fun getRequestDate(type: Int): Date {
        // Uses the same key scheme as the cooldown dates but with the _request_date suffix, so the
        // request time and cooldown time of one message type are stored separately.
        val cooldown: Long = when (type) {
            LOGIN_COMMUNICATION -> {
                prefs.getLong("login_message" + LAST_REQUEST_DATE, 0L)
            }
            GLOBAL_COMMUNICATION -> {
                prefs.getLong("global_message" + LAST_REQUEST_DATE, 0L)
            }
            else -> {
                0L
            }
        }
        return Date(cooldown)
    }

    fun setRequestDate(date: Date, type: Int) {
        val cooldown: Long = date.time
        when (type) {
            LOGIN_COMMUNICATION -> {
                editor.putLong("login_message" + LAST_REQUEST_DATE, cooldown)
                editor.commit()
            }
            GLOBAL_COMMUNICATION -> {
                editor.putLong("global_message" + LAST_REQUEST_DATE, cooldown)
                editor.commit()
            }
            else -> {
            }
        }
    }

    fun getWhatsNew(): Set<String> {
        // Returns an empty HashSet when the key is missing.
        return prefs.getStringSet(WHATS_NEW, HashSet()) as Set<String>
    }

    fun addWhatsNew(messages: Set<String>?) {
        // Copy the stored set; the instance returned by getStringSet must not be modified
        val prevMessages = HashSet(prefs.getStringSet(WHATS_NEW, HashSet())!!)
        // Takes the union with the stored messages, so duplicates collapse and the set only grows
        // here; a null argument throws at the !! operator.
        prevMessages.addAll(messages!!)
        editor.putStringSet(WHATS_NEW, prevMessages)
        editor.commit()
    }

    fun getLatestAppVersion(): Int {
        return prefs.getInt(LATEST_APP_VERSION, -1)
    }

    fun setLatestAppVersion(latestAppVersion: Int): Boolean {
        return editor.putInt(LATEST_APP_VERSION, latestAppVersion).commit()
    }

    fun clearUserData() {
        // The token removal is committed on its own first; the loop below then removes each
        // remaining non-preserved key, and one commit writes those removals together.
        clearAccessToken()
        val all = prefs.all
        for ((key) in all.entries) {
            // Example: with environment, username and cache_x stored, only environment remains
            // after the commit.
            if (preservedKeys.contains(key)) continue
            editor.remove(key)
        }
        editor.commit()
    }

    // Removes all preference entries whose key starts with "cache_"
    fun clearCachedEntries() {
        // Unlike clearUserData, this finishes with apply, so the removals take effect in memory at
        // once and reach disk asynchronously.
        val preferences = prefs.all
        for ((key) in preferences.entries) {
            if (key.startsWith("cache_")) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    fun setBackendVersion(backendVersion: String?) {
        // A null version removes the key, so getBackendVersion falls back to its default.
        editor.putString(LAST_KNOWN_BACKEND_VERSION, backendVersion).apply()
    }

    fun getBackendVersion(): String {
        // Falls back to 1.0.0 when no version has been stored.
        return prefs.getString(LAST_KNOWN_BACKEND_VERSION, "1.0.0") as String
    }

    fun setExpectedTimeZone(expectedTimeZone: String?): Boolean {
        return editor.putString(EXPECTED_TIME_ZONE, expectedTimeZone).commit()
    }

    fun setUsername(username: String?) {
        editor.putString(USERNAME, username).apply()
    }

    fun setStudentNumber(studentNumber: String?) {
        editor.putString(USER_STUDENT_NUMBER, studentNumber).apply()
    }

    fun setDeviceId(deviceId: Int): Boolean {
        return editor.putInt(DEVICE_ID, deviceId).commit()
    }

    fun setDeviceToken(deviceToken: String?): Boolean {
        return editor.putString(DEVICE_TOKEN, deviceToken).commit()
    }

    fun getJobQueryFilters(): JobQueryFilters {
        // There are three cases: no key gives a default JobQueryFilters; stored text that Gson
        // parses to null, such as the null written by setJobQueryFilters(null), also gives the
        // default; otherwise the parsed object is returned.
        val json: String? = prefs.getString(jobQueryFilters, null)
        return if (json == null) {
            JobQueryFilters()
        } else {
            Gson().fromJson(json, JobQueryFilters::class.java) ?: JobQueryFilters()
        }
    }

    fun setJobQueryFilters(value: JobQueryFilters?) {
        // A null value is serialised as the text null instead of removing the key, and
        // getJobQueryFilters maps that text back to a default instance.
        editor.putString(jobQueryFilters, Gson().toJson(value))
        editor.commit()
    }
}
