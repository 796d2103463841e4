package com.velsazo.mijnstucommapp.data.config

/**
 * What the dynamic content pages share: which backend serves their pages (content/dynamic exists
 * on both). The module's "api_service" is "student" for the StudentApi; anything else, or none,
 * means the CampusApi.
 */
abstract class DefaultConfigProviderDynamicContent : BaseConfigProvider() {

    fun getApiServiceToUse(): ApiService {
        return if (getStringWithVisibilityCheck("api_service").equals("student", ignoreCase = true)) {
            ApiService.STUDENT
        } else {
            ApiService.CAMPUS
        }
    }

    /**
     * The backend API whose getDynamicContent(pageId) serves the pages.
     */
    enum class ApiService {
        STUDENT,
        CAMPUS,
    }
}
