package com.velsazo.mijnstucommapp.data.config

import android.content.Intent
import app.system.AppContextProvider
import com.velsazo.mijnstucommapp.ui.screens.webview.WebViewActivity

/**
 * The more menu screen's own parts (its entries come from ConfigProviderMenuItems): the about
 * section, the website and the beta tester, feedback, rate and share rows.
 */
class ConfigProviderMoreMenu : BaseConfigProvider() {

    override fun moduleName(): String {
        return "more_menu"
    }

    fun isAboutSectionEnabled(): Boolean {
        return getBooleanWithVisibilityCheck("show_about_section", false)
    }

    /**
     * Opens the configured website in the web page viewer; does nothing when none is configured.
     */
    fun openWebsite() {
        val url = getStringWithVisibilityCheck("website_url")
        if (url.isNotEmpty()) {
            val intent = Intent(AppContextProvider.getContext(), WebViewActivity::class.java).putExtra("webViewUrl", url)
            // Started from the application context, outside any activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            AppContextProvider.getContext().startActivity(intent)
        }
    }

    fun shouldShowBetaTester(): Boolean {
        return getBooleanWithVisibilityCheck("show_beta_tester", false)
    }

    fun shouldShowFeedback(): Boolean {
        return getBooleanWithVisibilityCheck("show_feedback", false)
    }

    fun shouldShowRateApp(): Boolean {
        return getBooleanWithVisibilityCheck("show_rate_app", false)
    }

    fun shouldShowShareApp(): Boolean {
        return getBooleanWithVisibilityCheck("show_share_app", false)
    }
}
