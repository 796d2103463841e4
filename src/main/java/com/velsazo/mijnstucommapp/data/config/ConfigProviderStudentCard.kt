package com.velsazo.mijnstucommapp.data.config

import com.velsazo.mijnstucommapp.models.user.TabType

/**
 * The student card screen. The "student_card" module's nested modules are its tabs, in order,
 * each named after a TabType constant ("student_card", "student_info", "student_internship",
 * "student_library_card"); names that are no constant are skipped.
 */
class ConfigProviderStudentCard : BaseConfigProvider() {

    override fun moduleName(): String {
        return "student_card"
    }

    /**
     * The tabs the current user may see; the student card tab alone when none is configured.
     */
    fun getStudentCardTabsThatNeedToBeShown(): List<TabType> {
        val tabs = if (isVisible(module)) {
            module.modules()
                .filter { isVisible(it) }
                .mapNotNull { entry -> enumValues<TabType>().firstOrNull { it.name.equals(entry.name(), ignoreCase = true) } }
        } else {
            emptyList()
        }
        return tabs.ifEmpty { listOf(TabType.STUDENT_CARD) }
    }

    fun getAmountOfTabs(): Int {
        return getStudentCardTabsThatNeedToBeShown().size
    }

    /**
     * A tab layout is needed only for more than one tab.
     */
    fun areTabsEnabled(): Boolean {
        return getAmountOfTabs() > 1
    }

    /**
     * The tab at this index; null for a null or out-of-range index.
     */
    fun getPageTypeOfTabIndex(tabIndex: Int?): TabType? {
        return tabIndex?.let { getStudentCardTabsThatNeedToBeShown().getOrNull(it) }
    }

    /**
     * The index of this tab; -1 when it is not shown.
     */
    fun getIndexOfTabType(tabType: TabType): Int {
        return getStudentCardTabsThatNeedToBeShown().indexOf(tabType)
    }

    /**
     * Does a shown tab need the student card data (card, info or internship)?
     */
    fun containsPageThatUsesStudentCard(): Boolean {
        val tabs = getStudentCardTabsThatNeedToBeShown()
        return tabs.contains(TabType.STUDENT_CARD) || tabs.contains(TabType.STUDENT_INFO) || tabs.contains(TabType.STUDENT_INTERNSHIP)
    }

    fun shouldShowStudentPhoto(): Boolean {
        return getBooleanWithVisibilityCheck("show_photo", false)
    }

    fun shouldShowStudentBirthDate(): Boolean {
        return getBooleanWithVisibilityCheck("show_birth_date", false)
    }

    fun shouldShowBarcodeOnStudentCard(): Boolean {
        return getBooleanWithVisibilityCheck("show_barcode", false)
    }

    /**
     * The card fields left out when empty (comma-separated field names, e.g. "cohort,level").
     */
    fun getStudentCardFieldsToHideWhenEmpty(): Array<String> {
        return getStringWithVisibilityCheck("fields_to_hide_when_empty").split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
    }
}
