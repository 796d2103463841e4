package com.velsazo.mijnstucommapp.ui.screens.jobs.filter

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.IntentCompat
import app.ui.binding.JobsFilterBindingBase
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.slider.RangeSlider
import com.velsazo.mijnstucommapp.models.jobs.filter.SelectedLocation
import com.velsazo.mijnstucommapp.models.jobs.filter.VacancyFilterCategory
import com.velsazo.mijnstucommapp.models.jobs.filter.VacancyFilterSection
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationActivity
import com.velsazo.rocnijmegen.R
import common.collectWithLifecycle

/**
 * The job filter screen, opened by the jobs overview for a result. The binding shows the search
 * text, the radius and the load state; this screen adds the place row (it opens the location
 * screen) and the filter sections of the loaded categories: pills to pick and range sliders. Every
 * change is saved by the view model at once; leaving (the header's back icon or the back button)
 * returns RESULT_OK so the overview reloads its jobs.
 */
class JobsFilterActivity : JobsFilterBaseActivity<JobsFilterBindingBase, JobsFilterViewModel>() {

    /** The categories the sections were last built from, so unrelated filter changes keep them. */
    private var shownCategories: List<VacancyFilterCategory>? = null

    override fun getLayoutId(): Int = R.layout.jobs_filter_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.locationContainer.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(this, JobsLocationActivity::class.java), LOCATION_REQUEST_CODE)
        }
        // The view model raises this flag when the screen is to be left.
        collectWithLifecycle(viewModel.leaveScreen) { leave ->
            if (leave) {
                setResult(RESULT_OK)
                finish()
            }
        }
        collectWithLifecycle(viewModel.filters) { filters ->
            binding.location.text = filters.locationName ?: getString(R.string.jobs_filter_location_hint)
            if (filters.categories != shownCategories) {
                shownCategories = filters.categories
                showCategories(filters.categories)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Like the header's back icon: the view model raises the leave flag.
        viewModel.onBackClicked()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            IntentCompat.getParcelableExtra(data, "selectedLocation", SelectedLocation::class.java)
                ?.let { viewModel.onUserLocationFound(it) }
        }
    }

    private fun showCategories(categories: List<VacancyFilterCategory>) {
        val container = binding.resultsContainer
        container.removeAllViews()
        for (category in categories) {
            for (section in category.sections.orEmpty()) {
                val title = section.title ?: continue
                container.addView(TextView(this).apply {
                    text = title
                    setTextAppearance(com.google.android.material.R.style.TextAppearance_MaterialComponents_Subtitle1)
                    setPadding(0, resources.getDimensionPixelSize(R.dimen.jobs_filter_section_spacing), 0, 0)
                })
                val options = section.options
                if (options != null) {
                    container.addView(optionPills(title, section))
                } else {
                    rangeSlider(title, section)?.let { container.addView(it) }
                }
            }
        }
    }

    /** The section's options as pills; tapping one picks or unpicks it. */
    private fun optionPills(title: String, section: VacancyFilterSection): ChipGroup {
        val group = ChipGroup(this)
        section.options.orEmpty().forEachIndexed { index, option ->
            group.addView(Chip(this).apply {
                text = option.name
                isCheckable = true
                isChecked = option.selected
                setOnClickListener { viewModel.updateMultiSelectFilter(title, index) }
            })
        }
        return group
    }

    /**
     * A slider over the section's range, starting at the chosen part of it (the whole range while
     * nothing was chosen); the choice is passed on when the thumb is let go. Null without a range.
     */
    private fun rangeSlider(title: String, section: VacancyFilterSection): RangeSlider? {
        val min = section.min ?: return null
        val max = section.max ?: return null
        if (min >= max) return null
        val from = (section.selectedMin ?: min).coerceIn(min, max)
        val to = (section.selectedMax ?: max).coerceIn(from, max)
        return RangeSlider(this).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            valueFrom = min
            valueTo = max
            values = listOf(from, to)
            addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {}

                override fun onStopTrackingTouch(slider: RangeSlider) {
                    viewModel.updateSliderFilter(title, slider.values[0], slider.values[1])
                }
            })
        }
    }

    companion object {
        private const val LOCATION_REQUEST_CODE = 123
    }
}
