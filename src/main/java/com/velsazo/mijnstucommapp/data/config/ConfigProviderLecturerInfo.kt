package com.velsazo.mijnstucommapp.data.config

import app.system.AppContextProvider
import com.velsazo.rocnijmegen.R
import lecturer.LecturerTab

class ConfigProviderLecturerInfo : BaseConfigProvider() {
    override fun moduleName(): String {
        return "staffmembers"
    }

    /**
     * Should the lecturer images be shown on the list?
     * @return true if the lecturer photos are enabled in configuration
     */
    fun shouldLecturerImagesBeShown(): Boolean {
        // Comes from a bool resource, not remote config, so no visibility check applies.
        return AppContextProvider.getBoolean(R.bool.lecturer_info_show_image)
    }

    /**
     * Should the lecturer be identified by faculty on the list?
     * @return true if the lecturer faculty is enabled in configuration
     */
    fun shouldShowLecturerFaculty(): Boolean {
        return getBooleanWithVisibilityCheck("showFaculty", false)
    }

    /**
     * Should the lecturer be identified by abbreviation on the list?
     * @return true if the lecturer abbreviation is enabled in configuration
     */
    fun shouldShowLecturerAbbreviation(): Boolean {
        return getBooleanWithVisibilityCheck("showAbbreviation", false)
    }

    /**
     * Get a list of all the enabled LecturerTab
     */
    fun getActiveTabs(): List<LecturerTab> {
        // Order matters: INFO precedes ABSENT, and getSelectedLecturerTab indexes into this list.
        val lecturerTabs = ArrayList<LecturerTab>()

        if (showAllLecturersTab()) {
            lecturerTabs.add(LecturerTab.INFO)
        }

        if (showAbsentLecturersTab()) {
            lecturerTabs.add(LecturerTab.ABSENT)
        }

        // If no tabs are enabled, show the default tab (the info tab)
        if (lecturerTabs.isEmpty()) {
            lecturerTabs.add(LecturerTab.INFO)
        }

        return lecturerTabs
    }

    /**
     * do we need to show a tab layout? Checks from what tabs are active
     *
     * @see getActiveTabs
     */
    fun areTabsEnabled(): Boolean {
        // True only when both has_all_lecturers and has_absent_lecturers are set.
        return getActiveTabs().size > 1
    }


    /**
     * get the corresponding type for the instance_id
     */
    fun getSelectedLecturerTab(instanceId: Int): LecturerTab {
        // instanceId must lie in 0 until getActiveTabs().size, e.g. 0 or 1 when both tabs are
        // active.
        return getActiveTabs()[instanceId]
    }

    /**
     * get the title for lecturer name
     */
    fun getLecturerTitle(): String {
        return if (onlyHasAbsentTab()) {
            AppContextProvider.getString(R.string.fragment_title_lecturers_info_absent)
        } else {
            AppContextProvider.getString(R.string.fragment_title_lecturers_info_general)
        }
    }

    // Shows the all lecturers tab based on the config property that indicates that
    private fun showAllLecturersTab(): Boolean {
        // string name to search upon
        return getBooleanWithVisibilityCheck("has_all_lecturers", false)
    }

    // Shows the absent lecturers tab based on the config property that indicates that
    private fun showAbsentLecturersTab(): Boolean {
        return getBooleanWithVisibilityCheck("has_absent_lecturers", false)
    }

    private fun onlyHasAbsentTab(): Boolean {
        val activeTabs = getActiveTabs()
        // True only when has_absent_lecturers is set without has_all_lecturers.
        return activeTabs.size == 1 && activeTabs[0] === LecturerTab.ABSENT
    }

    companion object {
        const val MAX_ABBREVIATION_SIZE = 3 // should have maximum 3 characters
    }
}
