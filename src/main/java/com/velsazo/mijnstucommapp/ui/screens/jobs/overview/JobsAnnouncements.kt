@file:JvmName("JobsAnnouncements")

package com.velsazo.mijnstucommapp.ui.screens.jobs.overview

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.system.AppContextProvider
import com.velsazo.mijnstucommapp.models.jobs.vacancies.response.VacancyListItem
import com.velsazo.rocnijmegen.R

/**
 * Has TalkBack read out how many jobs the overview now shows ("3 results found"; 0 for the
 * placeholder). Nothing is sent while no accessibility service is on.
 */
internal fun announceJobs(jobs: List<VacancyListItem>) {
    val context = AppContextProvider.getContext()
    val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
    if (!manager.isEnabled) return
    @Suppress("DEPRECATION")
    val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
    event.className = JobsOverviewFragment::class.java.name
    event.packageName = context.packageName
    event.text.add(context.getString(R.string.talkback_announce_results_found, jobs.size))
    manager.sendAccessibilityEvent(event)
}
