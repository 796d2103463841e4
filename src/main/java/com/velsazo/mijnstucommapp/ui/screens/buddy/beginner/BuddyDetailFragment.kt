/*
 * Shows a single buddy's details. A list adapter over the generic detail item layout gets the view
 * model as an extra binding. The Buddy serialized in the arguments is then bound to the layout,
 * and the view model turns it into the list items.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner

import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.rocnijmegen.R
import app.ui.binding.BuddyDetailBinding
import app.ui.BindingListAdapter

class BuddyDetailFragment : BaseFragment<BuddyDetailBinding, BuddyBeginnerViewModel>() {

    override fun getLayoutId(): Int = R.layout.buddy_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = BindingListAdapter<Any>(R.layout.item_generic_detail)
        // 64 is the data binding variable id the item layout uses for the view model
        adapter.setExtraBinding(64, viewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setNestedScrollingEnabled(false)

        arguments?.let {
            // The cast is non-null, so whenever arguments exist they must hold a Buddy under
            // "BUDDY".
            val buddy = it.getSerializable("BUDDY") as Buddy
            binding.buddy = buddy
            adapter.replaceItems(viewModel.buildProfileItems(buddy))
            binding.executePendingBindings()
        }
    }

}
