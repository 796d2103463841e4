/*
 * Shows the buddy list in a RecyclerView inside a nested scroll view. onViewCreated builds the
 * adapter, then observes the view model's list LiveData, and each emitted list replaces the
 * adapter items. Each resume asks the view model to reload the selected buddy. The status bar
 * padding and the progress bar tint are applied to the bound views.
 */
package com.velsazo.mijnstucommapp.ui.screens.buddy.beginner;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.BaseFragment;
import binding.BuddyBeginnerOverviewFragmentBinding;
import app.system.ViewUtils;
import app.ui.BindingListAdapter;

import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Displays an overview list of the available buddies. */
public final class BuddyBeginnerOverviewFragment extends BaseFragment<BuddyBeginnerOverviewFragmentBinding, BuddyBeginnerViewModel> {
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private BindingListAdapter<Buddy> adapter;

    private final void setupAdapter() {
        adapter = new BindingListAdapter<>(R.layout.buddy_overview_list_item);

        // 64 is the item layout's binding variable id
        adapter.setExtraBinding(64, viewModel);
        ((BuddyBeginnerOverviewFragmentBinding)binding).rvBuddyBeginner.setAdapter(adapter);
        ((BuddyBeginnerOverviewFragmentBinding)binding).rvBuddyBeginner.setNestedScrollingEnabled(false);
    }

    private static final void submitBuddies(BuddyBeginnerOverviewFragment this$0, List buddies) {
        // Each emission replaces the whole list, which relies on setupAdapter having run, since
        // adapter is null before that.
        this$0.adapter.replaceItems(buddies);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BuddyBeginnerViewModel)viewModel).reload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupAdapter must come before observeBuddies, because the observer can deliver a value
        // at once and submitBuddies uses the adapter.
        this.setupAdapter();
        this.observeBuddies();
        ViewUtils.applyStatusBarPadding(((BuddyBeginnerOverviewFragmentBinding)binding).placeholderBuddyBeginner);
        ProgressBar progressBar = ((BuddyBeginnerOverviewFragmentBinding)binding).pbBuddyBeginner;
        ViewUtils.tintProgressBar(progressBar, ((BuddyBeginnerViewModel)viewModel).getIconColor());
    }

    private final void observeBuddies() {
        ((BuddyBeginnerViewModel)viewModel).getBuddyListData().observe(this.getViewLifecycleOwner(), buddies -> submitBuddies(this, buddies));
    }

    @Override
    protected void scrollToTop() {
        ((BuddyBeginnerOverviewFragmentBinding)binding).nsvBuddyBeginner.smoothScrollTo(0, 0);
    }

    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buddy_beginner_overview_fragment;
    }
}
