/*
 * Shows the grouped contacts supplied by ContactsOverviewViewModel in a RecyclerView. On view
 * creation it builds a ContactsAdapter around the view model, attaches it to the list and passes
 * the list's measured height to the adapter after each layout change. It then pads the placeholder
 * for the status bar, tints the progress bar with the view model's icon colour and starts pushing
 * each emitted contacts map into the adapter. The map is keyed by group name.
 */
package com.velsazo.mijnstucommapp.ui.screens.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.velsazo.rocnijmegen.R;


import app.ui.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.binding.FragmentContactsOverviewBinding;

import app.system.ViewUtils;

public final class ContactsOverviewFragment
    extends BaseFragment<FragmentContactsOverviewBinding, ContactsOverviewViewModel> {

    /**
     * Integer-keyed and kept in insertion order; it is emptied in onDestroyView, so no entry
     * outlives the fragment's view.
     */
    public Map<Integer, View> viewCache;

    public ContactsOverviewFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    private static final void onContactsLayoutChanged(
            final ContactsAdapter overviewAdapter,
            final View rvView,
            final int left,
            final int top,
            final int right,
            final int bottom,
            final int oldLeft,
            final int oldTop,
            final int oldRight,
            final int oldBottom
    ) {
        // The ten bounds are ignored; each callback simply hands the list's current measured
        // height to the adapter.
        overviewAdapter.setListHeight(rvView.getMeasuredHeight());
    }

    /**
     * Reads this.binding and this.viewModel, so it can only run once both are set, as in
     * onViewCreated after the super call.
     */
    private final ContactsAdapter setupAdapter() {
        final ContactsOverviewViewModel viewModel = this.viewModel;
        final ContactsAdapter overviewAdapter = new ContactsAdapter(viewModel);
        FragmentContactsOverviewBinding binding = this.binding;
        final androidx.recyclerview.widget.RecyclerView recyclerView = binding.rvContactsOverview;
        recyclerView.setAdapter(overviewAdapter);
        this.addLayoutListener(overviewAdapter);
        return overviewAdapter;
    }

    private static final void onContactsLoaded(
            final ContactsAdapter adapter,
            final Map it
    ) {
        adapter.setItems(it);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created and attached before observeContacts, so the first map the view
        // model emits already has an adapter to receive it.
        final ContactsAdapter adapter = this.setupAdapter();
        final FragmentContactsOverviewBinding binding = this.binding;
        ViewUtils.applyStatusBarPadding(binding.placeholder);
        final FragmentContactsOverviewBinding binding2 = this.binding;
        final ProgressBar pbContactsOverview = binding2.pbContactsOverview;
        final ContactsOverviewViewModel viewModel = this.viewModel;
        ViewUtils.tintProgressBar(pbContactsOverview, viewModel.getIconColor());
        this.observeContacts(adapter);
    }

    private final void addLayoutListener(final ContactsAdapter adapter) {
        final FragmentContactsOverviewBinding binding = this.binding;
        final androidx.recyclerview.widget.RecyclerView recyclerView = binding.rvContactsOverview;
        recyclerView.addOnLayoutChangeListener((rvView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onContactsLayoutChanged(adapter, rvView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private final void observeContacts(final ContactsAdapter adapter) {
        final ContactsOverviewViewModel viewModel = this.viewModel;
        // Tied to the view lifecycle, so delivery stops at onDestroyView. Because LiveData replays
        // its latest value to a new observer, a recreated view gets the current map at once
        // without a reload.
        viewModel.getContacts().observe(this.getViewLifecycleOwner(), (it) -> onContactsLoaded(adapter, it));
    }

    @Override
    protected void scrollToTop() {
        final FragmentContactsOverviewBinding binding = this.binding;
        final androidx.recyclerview.widget.RecyclerView recyclerView = binding.rvContactsOverview;
        final int i = 0;
        final int position = i;
        // Smooth-scrolls to the first row, position 0.
        recyclerView.smoothScrollToPosition(position);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contacts_overview_fragment;
    }
}
