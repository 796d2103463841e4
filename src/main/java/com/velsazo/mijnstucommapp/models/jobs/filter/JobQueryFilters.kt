package com.velsazo.mijnstucommapp.models.jobs.filter

import app.system.AppContextProvider
import com.google.android.gms.maps.model.LatLng
import com.velsazo.rocnijmegen.R

/**
 * The job search the user set up: the search text, the place to search around (coordinates and
 * city) with the radius in kilometres, the filter categories with what was picked in them, and
 * the page to load. Stored as JSON in AppPreferences ("jobQueryFilters").
 */
data class JobQueryFilters(
    val query: String? = null,
    val latLng: LatLng? = null,
    val city: String? = null,
    val radius: Int = 0,
    val categories: List<VacancyFilterCategory> = emptyList(),
    val page: Int = 0,
) {
    /**
     * The name shown for the search place: the city, or the "location unknown" text for a place
     * without one; null while no place is set.
     */
    val locationName: String?
        get() = when {
            latLng == null -> null
            city.isNullOrEmpty() -> AppContextProvider.getString(R.string.location_unknown)
            else -> city
        }
}

/**
 * The filters with the slider of the section titled [sectionTitle] set to [min]..[max]. Sections
 * with another title, and filters without such a section, stay as they are.
 */
fun updateSliderFilterOptions(filters: JobQueryFilters, sectionTitle: String, min: Float, max: Float): JobQueryFilters =
    filters.copy(categories = filters.categories.map { category ->
        category.withSections(category.sections?.map { section ->
            if (section.title == sectionTitle) section.withSelectedRange(min, max) else section
        })
    })

/**
 * The filters with pill [pillIndex] of the section titled [sectionTitle] picked, or unpicked when
 * it was picked. An index outside the section's pills changes nothing.
 */
fun updateMultiSelectFilterOptions(filters: JobQueryFilters, sectionTitle: String, pillIndex: Int): JobQueryFilters =
    filters.copy(categories = filters.categories.map { category ->
        category.withSections(category.sections?.map { section ->
            if (section.title == sectionTitle) {
                section.withOptions(section.options?.mapIndexed { index, option ->
                    if (index == pillIndex) option.withSelected(!option.selected) else option
                })
            } else section
        })
    })
