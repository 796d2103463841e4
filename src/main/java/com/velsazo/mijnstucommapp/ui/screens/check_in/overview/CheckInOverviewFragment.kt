/*
 * Shows the user's space registrations in a list that is reloaded on every resume, and keeps
 * alarms in step with whether each registration is approved. onViewCreated pads the container for
 * the status bar, tints the progress bar, stores the AlarmManager, attaches the adapter and then
 * subscribes to three view-model streams. Full lists go to the adapter. Each approved registration
 * is passed to SpaceAlarms.schedule and each unapproved one to SpaceAlarms.cancel, both using the
 * stored AlarmManager. Because of this, the manager has to be set before the observers are
 * registered.
 */
package com.velsazo.mijnstucommapp.ui.screens.check_in.overview

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.checkin.CheckInOverviewAdapter
import app.ui.checkin.HiltBaseFragment
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.rocnijmegen.R
import app.ui.binding.CheckInOverviewBinding
import app.system.SpaceAlarms
import app.system.ViewUtils

class CheckInOverviewFragment :
    HiltBaseFragment<CheckInOverviewBinding, CheckInOverviewViewModel>() {

    private var alarmManager: AlarmManager? = null

    override fun getLayoutId() = R.layout.check_in_overview_fragment

    override fun onResume() {
        super.onResume()
        // This runs every time the fragment returns to the foreground, including the first time
        // after onViewCreated, so the registrations are asked for again on each return.
        viewModel.reloadRegistrations()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.applyStatusBarPadding(binding.checkInOverviewContainer)

        ViewUtils.tintProgressBar(binding.pbCheckInOverview, viewModel.iconColor)
        // Kept for the lifetime of the view so approved and unapproved registrations can schedule
        // or cancel their alarms through SpaceAlarms.
        alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The adapter is created and attached before the observers are added, so the first list
        // that is emitted already has an adapter to go into.
        val adapter = createAdapter()
        bindLayoutChanges(adapter)
        observeData(adapter)
    }

    private fun createAdapter(): CheckInOverviewAdapter {
        val adapter = CheckInOverviewAdapter(viewModel)

        with(binding.rvCheckInOverview) {
            this.adapter = adapter
        }

        return adapter
    }

    private fun bindLayoutChanges(adapter: CheckInOverviewAdapter) {
        // All the old and new bounds are ignored. On every layout change, the list's current
        // measured height is passed on to the adapter.
        binding.rvCheckInOverview.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            onLayoutChangeHeight(adapter, v)
        }
    }

    private fun observeData(adapter: CheckInOverviewAdapter) {
        with(viewModel) {
            // The observers are tied to viewLifecycleOwner, so they end with this view and are
            // added again when a new view is created.
            registrations.observe(viewLifecycleOwner) { registrations ->
                submitList(adapter, registrations)
            }

            // Each emission carries a single registration, not a list.
            approvedRegistrations.observe(viewLifecycleOwner) { approved ->
                scheduleRegistration(approved)
            }

            unapprovedRegistrations.observe(viewLifecycleOwner) { unapproved ->
                cancelRegistration(unapproved)
            }
        }
    }

    private fun onLayoutChangeHeight(adapter: CheckInOverviewAdapter, rvView: View) {
        adapter.setHighlightedPosition(rvView.measuredHeight)
    }

    private fun submitList(adapter: CheckInOverviewAdapter, registrations: List<SpaceRegistration>) {
        adapter.updateCheckIns(registrations)
    }

    private fun scheduleRegistration(registration: SpaceRegistration) {
        SpaceAlarms.schedule(registration, context, alarmManager)
    }

    private fun cancelRegistration(registration: SpaceRegistration) {
        SpaceAlarms.cancel(registration, context, alarmManager)
    }

    /**
     * When the bottom item is tapped again, the list scrolls back to the first item.
     */
    override fun scrollToTop() {
        // Jumps straight to position 0 without a smooth scroll.
        binding.rvCheckInOverview.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
