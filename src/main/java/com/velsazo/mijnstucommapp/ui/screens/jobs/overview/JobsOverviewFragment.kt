/*
 * Shows a paged list of job vacancies and a snap-scrolling strip of featured ones, both driven by
 * the view model's UI state stream. onViewCreated sets up the adapters, starts collecting state,
 * loads the header animation with Glide, hooks scroll paging and the toolbar filter button, then
 * asks the view model to fetch jobs. Each emitted state switches the loader, error and empty-state
 * views and refreshes the list contents. Coming back from the filter screen with RESULT_OK
 * triggers a retry, so the results are reloaded after filtering.
 */
package com.velsazo.mijnstucommapp.ui.screens.jobs.overview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import app.ui.BaseFragment
import state.ErrorType
import app.ui.BindingListAdapter
import app.ui.UiState
import common.collectWithLifecycle
import app.ui.binding.JobsOverviewBinding
import com.bumptech.glide.Glide
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterActivity
import com.velsazo.rocnijmegen.R

class JobsOverviewFragment : BaseFragment<JobsOverviewBinding, JobsOverviewViewModel>() {
  /**
   * Emptied in onDestroyView so no cached View outlives the fragment's view hierarchy.
   */
  val viewCache = mutableMapOf<Int, View>()

  fun clearViewCache() {
    viewCache.clear()
  }

  override fun getLayoutId(): Int =
    R.layout.jobs_overview_fragment

  companion object {
    const val FILTER_REQUEST_CODE = 122
  }

  private val featuredAdapter =
    BindingListAdapter<VacancyListItem>(R.layout.featured_jobs_item)
  private val jobsAdapter =
    BindingListAdapter<VacancyListItem>(R.layout.jobs_overview_list_item)
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (
      requestCode == FILTER_REQUEST_CODE &&
        resultCode == Activity.RESULT_OK
    ) {
      // A cancelled filter screen returns another result code and leaves the current list
      // untouched.
      viewModel.retry()
    }
  }

  private fun startFilterActivity() {
    startActivityForResult(
      Intent(context, JobsFilterActivity::class.java),
      FILTER_REQUEST_CODE
    )
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    setupRecyclerViews()
    setupObservers()
    loadHeaderImage()
    binding.recyclerview.setScrollStateListener {
      // Only a true flag from the scroll listener requests the next page.
      if (it) viewModel.loadNextPage()
    }
    binding.jobsOverviewToolbar.setRightIconClickRunnable {
      startFilterActivity()
    }
    // Runs after setupObservers, so the collector is already registered when loading starts.
    viewModel.fetchJobs()
  }

  private fun loadHeaderImage() {
    Glide.with(this)
      .asBitmap()
      .load(viewModel.getSearchAnimationRes())
      .into(binding.searchbarSpinner)
  }

  private fun setupRecyclerViews() {
    // 64 is the data binding variable id the item layouts use for the view model
    jobsAdapter.setExtraBinding(64, viewModel)
    binding.jobsRv.adapter = jobsAdapter
    featuredAdapter.setExtraBinding(64, viewModel)
    binding.featuredJobsRv.adapter = featuredAdapter
    // Makes the featured list settle on a single item per swipe.
    PagerSnapHelper().attachToRecyclerView(binding.featuredJobsRv)
  }

  private fun setupObservers() {
    collectWithLifecycle(viewModel.uiState) {
      // Hidden by default on every emission; only the NO_INTERNET placeholder shows it again.
      binding.errorLayout.retryBtn.visibility = View.GONE
      if (it.state == UiState.ScreenState.SHOW_PLACEHOLDER) {
        it.placeHolder?.let { placeHolder ->
          when (placeHolder.name) {
            ErrorType.SERVER_ISSUE.name -> {
              binding.emptyStateMessage.text = getString(R.string.job_overview_empty_state_server_issue)
              binding.errorLayout.retryBtn.visibility = View.GONE
              binding.emptyState.visibility = View.VISIBLE
            }
            ErrorType.NO_INTERNET.name -> {
              binding.emptyState.visibility = View.GONE
              binding.errorLayout.retryBtn.visibility = View.VISIBLE
            }
            else -> {
              binding.errorLayout.retryBtn.visibility = View.GONE
            }
          }
        }
      }

      binding.shimmerLoader.visibility =
        if (it.state == UiState.ScreenState.LOADING) View.VISIBLE else View.GONE
      it.data?.let { jobsList ->
        binding.pageFeaturedJobs.visibility = if (jobsList.showFeaturedJobs) View.VISIBLE else View.GONE
        if (jobsList.showFeaturedJobs) {
          // Fills the featured list only while the adapter is empty, capped at five items; later
          // emissions never change it, even if featuredJobs differs.
          if (featuredAdapter.itemCount == 0) {
            featuredAdapter.replaceItems(jobsList.featuredJobs?.take(5))
          }
          // Overrides the visibility set just above, hiding the section when featuredJobs is null
          // or empty.
          binding.pageFeaturedJobs.visibility = if(jobsList.featuredJobs.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        jobsAdapter.replaceItems(jobsList.jobs)

        binding.jobsRv.visibility = if(jobsList.jobs.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Shows the empty state whenever jobs is null or empty, overriding what the placeholder
        // branch set earlier in the same emission.
        binding.emptyState.visibility = if(jobsList.jobs.isNullOrEmpty()) View.VISIBLE else View.GONE
      }
    }
    viewModel.observeCombinedJobsForTalkBackAnnouncement()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViewCache()
  }
}
