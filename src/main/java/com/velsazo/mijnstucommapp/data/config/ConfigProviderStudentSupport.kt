package com.velsazo.mijnstucommapp.data.config

import android.graphics.Color
import com.velsazo.mijnstucommapp.models.config.ConfigModule
import status.CommonStatus

/**
 * Student support tickets. The "student_support" module's nested modules are the common ticket
 * statuses, each named after a CommonStatus constant (e.g. "open") and giving the backend status
 * texts that mean it ("values", comma-separated) and its indicator "color".
 */
class ConfigProviderStudentSupport : BaseConfigProvider() {

    override fun moduleName(): String {
        return "student_support"
    }

    /**
     * The common status of a ticket's status text (case and surrounding spaces ignored); the first
     * CommonStatus constant when no status lists the text.
     */
    fun getStudentSupportStatusForString(status: String?): CommonStatus {
        val text = status?.trim()
        val entry = statusModules().firstOrNull { entry ->
            getStringWithVisibilityCheck("values", entry).split(",").any { it.trim().equals(text, ignoreCase = true) }
        }
        val statuses = enumValues<CommonStatus>()
        return statuses.firstOrNull { entry != null && it.name.equals(entry.name(), ignoreCase = true) } ?: statuses.first()
    }

    /**
     * The indicator colour of a common status; 0 when it has none.
     */
    fun getStudentSupportIndicatorColor(commonStatus: CommonStatus): Int {
        val entry = statusModules().firstOrNull { it.name().equals(commonStatus.name, ignoreCase = true) } ?: return 0
        return parseColor(getStringWithVisibilityCheck("color", entry))
    }

    fun getAddTicketButtonColor(): Int {
        return parseColor(getStringWithVisibilityCheck("add_ticket_button_color"))
    }

    fun getOverlayBackgroundColor(): Int {
        return parseColor(getStringWithVisibilityCheck("overlay_background_color"))
    }

    fun getOverlayTextColor(): Int {
        return parseColor(getStringWithVisibilityCheck("overlay_text_color"))
    }

    private fun statusModules(): List<ConfigModule> {
        return if (isVisible(module)) module.modules().filter { isVisible(it) } else emptyList()
    }

    /**
     * 0 for an empty text or one that is no colour.
     */
    private fun parseColor(colorText: String): Int {
        return if (colorText.isNotEmpty()) {
            try {
                Color.parseColor(colorText)
            } catch (error: IllegalArgumentException) {
                0
            }
        } else 0
    }
}
