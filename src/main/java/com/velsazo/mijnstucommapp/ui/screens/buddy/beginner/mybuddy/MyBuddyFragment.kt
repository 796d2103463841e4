/*
 * Shows the user's own buddy. onViewCreated pads the toolbar for the status bar, tints the
 * progress bar with the view model's icon colour and attaches a detail list adapter. When the
 * arguments carry a Buddy, it is bound and handed to selectBuddy. A back handler tied to the view
 * lifecycle is registered only in the view model's more-menu state.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.mybuddy

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.rocnijmegen.R
import app.ui.binding.MyBuddyBinding
import app.system.ViewUtils
import app.ui.BindingListAdapter
import app.ui.BaseFragment

class MyBuddyFragment : BaseFragment<MyBuddyBinding, MyBuddyViewModel>() {

    override fun getLayoutId(): Int = R.layout.my_buddy_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyStatusBarPadding(binding.toolbar)
        ViewUtils.tintProgressBar(binding.pbBuddyBeginner, viewModel.getIconColor())
        val adapter = BindingListAdapter<Any>(R.layout.item_generic_detail)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setNestedScrollingEnabled(false)
        // The arguments bundle must exist; a missing or null "BUDDY" entry only leaves the buddy
        // unselected.
        if (arguments?.containsKey("BUDDY")!! && arguments?.getSerializable("BUDDY") != null) {
            val buddy = arguments?.getSerializable("BUDDY") as Buddy
            binding.buddy = buddy
            viewModel.selectBuddy(buddy)
        }
        registerBackHandler()
    }

    private fun registerBackHandler() {
        if (!viewModel.isInMoreMenuState()) {
            return
        }
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (viewModel.isReported) {
                        // Disabling this callback first lets the following onBackPressed calls
                        // take the normal back path instead of re-entering this callback.
                        isEnabled = false
                        // Taken before the back press, which may already detach this fragment.
                        val navController = findNavController()
                        val host = activity
                        host?.onBackPressed()
                        // A second back press runs only when the first did not end on the Buddy
                        // destination.
                        if (navController.currentDestination?.id != R.id.Buddy) {
                            host?.onBackPressed()
                        }
                    } else {
                        // While isReported is false, back opens the more screen through the view
                        // model instead of popping.
                        viewModel.navigateToMore()
                    }
                }
            },
        )
    }

}
