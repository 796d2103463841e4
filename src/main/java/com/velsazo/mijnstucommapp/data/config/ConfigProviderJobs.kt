/*
 * Exposes the "jobs" module's featured-jobs flag, which is false unless configured true.
 */
package com.velsazo.mijnstucommapp.data.config

class ConfigProviderJobs : BaseConfigProvider() {

    override fun moduleName(): String {
        return "jobs"
    }

    fun showFeaturedJobsSection(): Boolean {
        return getBooleanWithVisibilityCheck("show_featured_jobs", false)
    }

}
