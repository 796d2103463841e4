/*
 * Shows results grouped by date, latest group first, as views inflated straight into a plain
 * container rather than through a list adapter, and lets the D-pad move focus away from a search
 * input. On view creation it sets up the swipe-refresh and progress bar and adds tabs from the
 * view model's names. It then observes the selected tab index and the grouped results. Each new
 * grouping rebuilds the container from scratch. A tab change pushed by the view model also clears
 * and unfocuses the search input, while user tab clicks reach the view model only when more than
 * one tab was added.
 */
package com.velsazo.mijnstucommapp.ui.screens.results.overview

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.rocnijmegen.R
import app.ui.BaseFragment
import app.ui.IndexChangeListener
import com.velsazo.mijnstucommapp.models.results.ListItem
import app.ui.TabSelectionListener
import app.ui.binding.DateHeaderBinding
import app.ui.binding.ResultItemBinding
import app.ui.binding.ResultsOverviewBinding
import org.joda.time.DateTime
import app.system.ViewUtils
import java.util.Collections

class ResultsOverviewFragment : BaseFragment<ResultsOverviewBinding, ResultsOverviewViewModel>() {

    override fun getLayoutId(): Int = R.layout.results_overview_fragment

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLoadingState()
        setupKeyListener()

        viewModel.localizedTabNames?.let { addTabs(it) }

        viewModel.selectedTabIndexLiveData.observe(viewLifecycleOwner) { selectTabFromEvent(it) }

        viewModel.groupedResultsLiveData.observe(viewLifecycleOwner) { showResults(it) }
    }

    private fun setupLoadingState() {
        ViewUtils.setupSwipeRefresh(binding.srlResultsOverview)
        ViewUtils.tintProgressBar(binding.pbResultsOverview, viewModel.iconColor)
        ViewUtils.toggleRefreshCircleColor(binding.srlResultsOverview, activity)
    }

    private fun setupKeyListener() {
        binding.searchInput.setOnKeyListener { view, keyCode, event ->
            handleKeyNavigation(view, keyCode, event)
        }
    }

    private fun handleKeyNavigation(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down events are handled; returning false for every other action lets the
        // matching key-up pass on to other handlers.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        return when (keyCode) {
            // Up scrolls the results back to the top and returns focus to the search field,
            // consuming the event.
            KeyEvent.KEYCODE_DPAD_UP -> {
                binding.resultsScroll.smoothScrollTo(0, 0)
                binding.searchField.requestFocus()
                true
            }

            // Down focuses the first visible target in this order: tabs, then the first result
            // view, then the placeholder card. The event is consumed even when none of them is
            // visible.
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                when {
                    binding.tabLayout.visibility == View.VISIBLE -> {
                        binding.tabLayout.requestFocus()
                    }

                    binding.resultCard.visibility == View.VISIBLE -> {
                        binding.resultsContainer.getChildAt(0)?.requestFocus()
                    }

                    binding.resultsPlaceholder.cardPlaceholder.visibility == View.VISIBLE -> {
                        binding.resultsPlaceholder.cardPlaceholder.requestFocus()
                    }
                }

                true
            }

            else -> {
                false
            }
        }
    }

    private fun showResults(grouped: Map<DateTime, List<Result>>?) {
        grouped?.let {
            renderResults(it)
        }
    }

    private fun renderResults(grouped: Map<DateTime, List<Result>>) {
        val items = mutableListOf<ListItem<*>>()
        // Reverse natural order puts later dates first, so groups keyed to March and January
        // render March, then January.
        val sortedKeys = grouped.keys.sortedWith(Collections.reverseOrder())

        // Item type 1 is a month header, type 2 a result
        for (key in sortedKeys) {
            // When the view model turns month headers off, results of all groups follow one
            // another with no separator, still newest group first.
            if (viewModel.shouldShowMonthHeaders()) {
                items += ListItem(1, key)
            }
            grouped[key]?.forEach { result ->
                items += ListItem(2, result)
            }
        }


        binding.apply {
            // Old views are cleared so that each emission replaces the previous rendering instead
            // of appending to it.
            resultsContainer.removeAllViews()
        }

        items.forEach { item ->
            binding.resultsContainer.addView(
                when (item.type) {
                    // Any type other than 1 is rendered as a result, so the cast in
                    // createResultView relies on renderResults only producing types 1 and 2.
                    1 -> createDateHeaderView(item)
                    else -> createResultView(item)
                }
            )
        }
    }

    private fun createDateHeaderView(item: ListItem<*>): View {
        val binding = DateHeaderBinding.inflate(LayoutInflater.from(context))
        binding.viewModel = this.viewModel
        // This cast holds because renderResults only wraps map keys, which are DateTime values, in
        // type-1 items.
        binding.date = item.value as DateTime
        return binding.root
    }

    private fun createResultView(item: ListItem<*>): View {
        val binding = ResultItemBinding.inflate(LayoutInflater.from(context))
        binding.viewModel = this.viewModel
        binding.result = item.value as Result
        return binding.root
    }

    private fun selectTabFromEvent(index: Int) {
        selectTabAt(index)
    }

    private fun selectTabAt(index: Int) {
        binding.tabLayout.getTabAt(index)?.select()

        // A tab change pushed from the view model resets the search text and drops focus from the
        // input.
        binding.searchInput.setText("")
        binding.searchInput.clearFocus()
    }

    private fun addTabs(tabNames: List<String>) {
        for (tabName in tabNames) {
            // Empty names are skipped, so a tab's position can differ from its name's index in the
            // list.
            if (tabName.isNotEmpty()) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(tabName))
            }
        }
        // The listener is only attached when there are at least two tabs, and the cast requires
        // the view model to implement IndexChangeListener.
        if (binding.tabLayout.tabCount > 1) {
            binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(viewModel as IndexChangeListener))
        }
    }
}
