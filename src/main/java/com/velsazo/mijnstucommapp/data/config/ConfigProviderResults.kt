package com.velsazo.mijnstucommapp.data.config

import android.graphics.Color
import app.system.AppContextProvider
import com.velsazo.mijnstucommapp.models.results.Result
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import results.display.ResultColorRange

/**
 * The results screens. Lists are comma-separated texts. The "results" module's nested modules are
 * the mark colour bands, each with a "number_range" such as "[5.5-10]", "valid_results" (marks
 * that are no number, e.g. "G,V") and a "color".
 */
class ConfigProviderResults : BaseConfigProvider() {

    override fun moduleName(): String {
        return "results"
    }

    fun getNumberOfDecimalsInResults(): Int {
        return getIntWithVisibilityCheck("number_of_decimals_in_results")
    }

    fun getNumberOfDecimalsInWeight(): Int {
        return getIntWithVisibilityCheck("number_of_decimals_in_weight")
    }

    fun getNumberOfDecimalsInEuropeanCredits(): Int {
        return getIntWithVisibilityCheck("number_of_decimals_in_european_credits")
    }

    /**
     * The colour of the first band the mark falls in; the default result colour when none does.
     */
    fun getMarkColor(mark: String?): Int {
        val band = colorBands().firstOrNull { it.matchesValue(mark) }
        return band?.rangeColor ?: ResultColorRange.DEFAULTS.defaultColor
    }

    /**
     * The text of a list item's subtitle line: the result's part named on that line of
     * "list_item_subtitles"; null when the line is not configured.
     */
    fun getTextForListItemSubtitleOnPosition(position: Int, result: Result): String? {
        val infoType = listItemSubtitles().getOrNull(position) ?: return null
        return getStringForResultInfoType(result, infoType)
    }

    /**
     * Does a list item show this part of a result? The part is matched by its constant name
     * (ResultInfoType, or ResultProperty with the same names).
     */
    fun isResultItemShowingProperty(property: Enum<*>): Boolean {
        return listItemSubtitles().any { it.name == property.name }
    }

    fun getStringForResultInfoType(result: Result?, infoType: ResultInfoType?): String {
        return when (infoType) {
            ResultInfoType.LONG_NAME -> result?.longName
            ResultInfoType.SHORT_NAME -> result?.shortName
            ResultInfoType.COURSE_CODE -> result?.courseCode
            ResultInfoType.TYPE -> result?.type
            ResultInfoType.MUTATION_DATE -> getStringForShowingMutationDate(result?.mutationDate)
            null -> null
        } ?: ""
    }

    /**
     * The mutation date as shown, in the "mutation_date_format" pattern (dd-MM-yyyy when not
     * configured); "" for none, and the text as it came when it is no ISO date.
     */
    fun getStringForShowingMutationDate(mutationDate: String?): String {
        if (mutationDate.isNullOrEmpty()) {
            return ""
        }
        val pattern = getStringWithVisibilityCheck("mutation_date_format").ifEmpty { "dd-MM-yyyy" }
        return try {
            DateTimeFormat.forPattern(pattern).print(DateTime.parse(mutationDate))
        } catch (error: IllegalArgumentException) {
            mutationDate
        }
    }

    /**
     * The result types, one tab each, as the backend names them (the type loaded per tab).
     */
    fun getResultTypes(): List<String> {
        return list("result_types")
    }

    /**
     * The tab names, in the order of the result types.
     */
    fun getTabNames(): List<String> {
        return list("tab_names")
    }

    /**
     * The tab names as shown: the string resource of that name, else the name itself.
     */
    fun getLocalizedTabNames(): List<String> {
        val context = AppContextProvider.getContext()
        return getTabNames().map { name ->
            val resId = context.resources.getIdentifier(name, "string", context.packageName)
            if (resId != 0) context.getString(resId) else name
        }
    }

    fun shouldShowMonthHeaders(): Boolean {
        return getBooleanWithVisibilityCheck("show_month_headers", false)
    }

    fun shouldShowLecturersCard(): Boolean {
        return getBooleanWithVisibilityCheck("show_lecturers_card", false)
    }

    /**
     * The fields of the detail screen, in order (e.g. "mark,test_date,weight,course_code").
     */
    fun getRequestedDetailScreenFields(): List<String> {
        return list("detail_screen_fields")
    }

    private fun listItemSubtitles(): List<ResultInfoType> {
        return list("list_item_subtitles").mapNotNull { name ->
            ResultInfoType.values().firstOrNull { it.name.equals(name, ignoreCase = true) }
        }
    }

    /**
     * Bands without a colour are left out.
     */
    private fun colorBands(): List<ResultColorRange> {
        if (!isVisible(module)) {
            return emptyList()
        }
        return module.modules().filter { isVisible(it) }.mapNotNull { entry ->
            val colorText = getStringWithVisibilityCheck("color", entry)
            if (colorText.isEmpty()) {
                null
            } else {
                ResultColorRange().apply {
                    val numberRange = getStringWithVisibilityCheck("number_range", entry)
                    if (numberRange.isNotEmpty()) {
                        setNumberRange(numberRange)
                    }
                    setValidResults(
                        getStringWithVisibilityCheck("valid_results", entry).split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
                    )
                    rangeColor = Color.parseColor(colorText)
                }
            }
        }
    }

    private fun list(key: String): List<String> {
        return getStringWithVisibilityCheck(key).split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
}
