package com.velsazo.mijnstucommapp.data.config

import app.system.AppContextProvider
import com.velsazo.mijnstucommapp.models.config.ConfigModule
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.rocnijmegen.R

/**
 * The app's menus. The "menu_items" module lists the bottom navigation entries in order; its entry
 * named "more_menu" is the More tab, and the entries nested in that one make up the more menu.
 * Each entry is named after its module key (e.g. "news", "check_in", "customer_dynamic_content")
 * and counts only when visible to the current user.
 */
class ConfigProviderMenuItems : BaseConfigProvider() {

    override fun moduleName(): String {
        return "menu_items"
    }

    /**
     * Does the header logo keep its own colours instead of taking the toolbar text colour?
     */
    fun shouldUseTrueColorLogo(): Boolean {
        return getBooleanWithVisibilityCheck("use_true_color_logo", false)
    }

    /**
     * New items on each call, so callers may change navId and badgeCount freely.
     */
    fun getBottomNavigationItems(): List<NavigationItem> {
        return bottomNavigationModules().map { toNavigationItem(it, false) }
    }

    fun getMoreMenuItems(): List<NavigationItem> {
        return moreMenuModules().map { toNavigationItem(it, true) }
    }

    /**
     * The visible entries of both menus: first the bottom navigation, then the more menu.
     */
    fun getVisibleMenuModulesFromConfig(): List<ConfigModule> {
        return bottomNavigationModules() + moreMenuModules()
    }

    /**
     * Is there a visible entry with this module key in either menu? Case is ignored.
     */
    fun menuItemIsVisible(moduleKey: String?): Boolean {
        return getVisibleMenuModulesFromConfig().any { it.name().equals(moduleKey, ignoreCase = true) }
    }

    /**
     * Does a more-menu entry lead to this destination (so it is reached through the More tab)?
     */
    fun isNavDestinationInMoreMenu(navId: Int): Boolean {
        return moreMenuModules().any { destinationOf(it.name(), true) == navId }
    }

    private fun bottomNavigationModules(): List<ConfigModule> {
        return if (isVisible(module)) module.modules().filter { isVisible(it) } else emptyList()
    }

    private fun moreMenuModules(): List<ConfigModule> {
        val moreMenu = bottomNavigationModules().firstOrNull { it.name() == MORE_MENU } ?: return emptyList()
        return moreMenu.modules().filter { isVisible(it) }
    }

    /**
     * Title: the entry's "title", else the string resource menu_<key>, else the key. Icon: the
     * drawable named by "icon", else ic_<key>, else none.
     */
    private fun toNavigationItem(entry: ConfigModule, inMoreMenu: Boolean): NavigationItem {
        val key = entry.name()
        val context = AppContextProvider.getContext()
        val resources = context.resources
        val configuredTitle = getStringWithVisibilityCheck("title", entry)
        val titleRes = resources.getIdentifier("menu_$key", "string", context.packageName)
        val title = when {
            configuredTitle.isNotEmpty() -> configuredTitle
            titleRes != 0 -> resources.getString(titleRes)
            else -> key
        }
        val iconName = getStringWithVisibilityCheck("icon", entry).ifEmpty { "ic_$key" }
        val icon = resources.getIdentifier(iconName, "drawable", context.packageName)
        val rootPageId = getStringWithVisibilityCheck("root_page_id", entry).ifEmpty { null }
        return NavigationItem(
            title = title,
            navId = destinationOf(key, inMoreMenu),
            contentDescription = entry.contentDescription().ifEmpty { title },
            icon = icon,
            moduleKey = key,
            rootPageId = rootPageId,
        )
    }

    companion object {
        private const val MORE_MENU = "more_menu"

        /**
         * The navigation destination of a module key. The web mail entry opens a link rather than
         * a screen: -1 in the more menu, 0 in the bottom navigation (where it is matched by its
         * title). An unknown key gives 0.
         */
        private fun destinationOf(moduleKey: String, inMoreMenu: Boolean): Int {
            return when (moduleKey) {
                "dashboard" -> R.id.Dashboard
                "timetable" -> R.id.TimetableNew
                "results" -> R.id.Results
                "news" -> R.id.News
                "events" -> R.id.EventCalendar
                "exam_registration" -> R.id.ExamRegistration
                "study_progress" -> R.id.StudyProgress
                "enrollment_progress" -> R.id.Enrollment_progress
                "student_card" -> R.id.StudentCard
                "attendance" -> R.id.Attendance
                "absence" -> R.id.Absence
                "presence_registration" -> R.id.PresenceRegistration
                "staffmembers" -> R.id.LecturerInfo
                "contacts" -> R.id.Contacts
                "student_support" -> R.id.StudentSupport
                "jobs" -> R.id.JobsOverview
                "talent" -> R.id.Talent
                "buddy" -> R.id.Buddy
                "buddy_profile" -> R.id.BuddyProfile
                "survey" -> R.id.Survey
                "check_in" -> R.id.CheckIn
                "campus_map" -> R.id.Campus
                "room_availability" -> R.id.Locations
                "notification_center" -> R.id.NotificationCenter
                "customer_dynamic_content" -> R.id.CustomerDynamicContent
                "education" -> R.id.Education
                MORE_MENU -> R.id.More
                "web_mail" -> if (inMoreMenu) -1 else 0
                else -> 0
            }
        }
    }
}
