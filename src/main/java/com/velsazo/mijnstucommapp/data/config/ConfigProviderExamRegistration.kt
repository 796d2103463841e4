package com.velsazo.mijnstucommapp.data.config

import app.system.AppContextProvider
import com.velsazo.rocnijmegen.R

class ConfigProviderExamRegistration : BaseConfigProvider()  {

    override fun moduleName(): String {
        return "exam_registration"
    }

    /**
     * Should the tabs be visible in this screen
     *
     * @return true if enabled in config, false if not
     */
    fun shouldShowTabs(): Boolean {
        return getBooleanWithVisibilityCheck("has_tab", false)
    }

    fun shouldUseGroupedPeriods(): Boolean {
        return getBooleanWithVisibilityCheck("use_grouped_periods", false)
    }

    val requestedDetailScreenFields: List<String>
        // get a list of the fields that can be shown
        get() = listOf(*AppContextProvider.getStringArray(R.array.exam_registration_fields))
}
