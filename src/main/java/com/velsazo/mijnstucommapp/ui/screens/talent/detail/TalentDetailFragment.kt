/*
 * Shows one talent match: it takes the match from the fragment arguments, or loads it by id
 * through the view model, and rebinds the layout each time the view model's match LiveData emits.
 * Arguments are read before the observer is registered. The observer is tied to
 * viewLifecycleOwner, so it stops when the view is destroyed. Tab selections are passed to the
 * view model through a TabSelectionListener.
 */
package com.velsazo.mijnstucommapp.ui.screens.talent.detail

import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import app.ui.TabSelectionListener
import databinding.TalentDetailFragmentBinding
import com.velsazo.mijnstucommapp.models.talent.Match
import com.velsazo.rocnijmegen.R

class TalentDetailFragment : BaseFragment<TalentDetailFragmentBinding, TalentDetailViewModel>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(viewModel))
        viewModel.match.observe(viewLifecycleOwner) {
            onMatchLoaded(it)
        }
    }

    private fun onMatchLoaded(match: Match) {
        // executePendingBindings applies the new match at once instead of waiting for the next
        // frame.
        binding.match = match
        binding.executePendingBindings()
    }

    private fun readArguments() {
        if (arguments != null) {
            // A serialized Match under VACANCY_ITEM wins over content_item_id. If neither key is
            // present, nothing is loaded and no error is logged.
            if (arguments?.containsKey("VACANCY_ITEM") == true) {
                viewModel.setMatch(arguments?.getSerializable("VACANCY_ITEM") as Match)
            } else if (arguments?.containsKey("content_item_id") == true) {
                viewModel.loadVacancy(arguments?.getSerializable("content_item_id").toString())
            }
        } else {
            // Missing arguments are only logged, so the match stays unset and onMatchLoaded never
            // runs.
            val errorMessage = "${logTag}setPassedMatchOnBinding: getArguments == null!"
            viewModel.logger.logError(errorMessage, IllegalStateException(errorMessage))
        }
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    fun clearViewCache() {
        viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getLayoutId(): Int = R.layout.talent_detail_fragment

    companion object {

    }
}
