/*
 * Shows either the wizard's start or the list of matches, as the view model's showMatches says,
 * and rebuilds the match rows from each matches value. Loading depends on the navigation
 * destination: on TalentStart the view model is asked for the start only. The wizard opens for a
 * result, and on its return the fragment loads again, so a newly sent profile switches the screen
 * to matches.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.ui.BaseFragment
import app.ui.binding.TalentBinding
import com.velsazo.mijnstucommapp.ui.screens.talent.wizard.TalentWizardActivity
import com.velsazo.rocnijmegen.R

/**
 * The screen of the destinations Talent and TalentStart: the wizard's start, or the matches with
 * a row each (opening its detail) and the button that deletes the profile.
 */
class TalentFragment : BaseFragment<TalentBinding, TalentViewModel>() {

    override fun getLayoutId(): Int = R.layout.talent_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        binding.startButton.setOnClickListener { startActivityForResult(Intent(context, TalentWizardActivity::class.java), WIZARD_REQUEST_CODE) }
        binding.deleteButton.setOnClickListener { viewModel.deleteProfile() }
        viewModel.showMatches.observe(viewLifecycleOwner) { showMatches ->
            binding.startGroup.visibility = if (showMatches) View.GONE else View.VISIBLE
            binding.matchesGroup.visibility = if (showMatches) View.VISIBLE else View.GONE
        }
        viewModel.isBusy.observe(viewLifecycleOwner) { loading ->
            binding.progress.visibility = if (loading == true) View.VISIBLE else View.GONE
        }
        viewModel.matches.observe(viewLifecycleOwner) { matches ->
            binding.matchList.removeAllViews()
            // An empty list shows the empty message and leaves no rows.
            binding.matchesEmpty.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
            for (match in matches) {
                // Reuses the jobs overview row layout. The ?. calls leave a text blank where the
                // layout lacks that view, and a match without a company gets no subtitle.
                val row = LayoutInflater.from(context).inflate(R.layout.jobs_overview_list_item, binding.matchList, false)
                row.findViewById<TextView>(R.id.title)?.text = match.title
                row.findViewById<TextView>(R.id.subtitle)?.text = match.company?.name
                row.setOnClickListener { viewModel.onMatchClicked(match) }
                binding.matchList.addView(row)
            }
        }
        load()
    }

    private fun load() {
        // startOnly is true only on TalentStart. A missing current destination counts as not the
        // start.
        viewModel.load(NavHostFragment.findNavController(this).currentDestination?.id == R.id.TalentStart)
    }

    /** The wizard has closed, having sent a profile or not. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code reloads, so a cancelled wizard also triggers a reload.
        if (requestCode == WIZARD_REQUEST_CODE) load()
    }

    companion object {
        private const val WIZARD_REQUEST_CODE = 311
    }
}
