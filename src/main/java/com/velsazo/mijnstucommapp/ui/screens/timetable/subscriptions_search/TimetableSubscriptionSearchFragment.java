/*
 * Screen for finding and adding timetable subscriptions. It builds the results list with
 * SearchResultsAdapter and passes the list's height to the adapter on every layout. It drives a
 * DropdownDialog for choosing the search type from view model events. Results reach the adapter
 * through the static submitSearchResults. The dialog is created per view and dismissed in
 * onDestroyView. Messages from the view model appear as toasts.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.os.Bundle;
import android.view.View;

import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import popup.DropdownDialog;

import bindings.TimetableSubscriptionSearchBinding;

import app.system.ViewUtils;

public class TimetableSubscriptionSearchFragment extends HiltInjectedFragment<TimetableSubscriptionSearchBinding, TimetableSubscriptionSearchViewModel> {
    private SearchResultsAdapter resultsAdapter;
    private DropdownDialog<String> dropdownDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscriptions_search_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built on getContext(), the fragment's wrapped context; the dialog starts with the raw
        // type names and is given the localized labels each time it is shown.
        dropdownDialog = new DropdownDialog<>(getContext());
        dropdownDialog.setup(viewModel.getSearchTypeNames(), R.layout.timetable_subscriptions_search_dropdown_dialog_list_item, viewModel);
        setupResultsAdapter();
        // Must come after setupResultsAdapter, since the listener captures the adapter just
        // created.
        attachHeightListener(resultsAdapter);
        ViewUtils.setupSearchInput(binding.searchInput);
        ViewUtils.hideKeyboardOnTouch(view, getActivity());
        observeViewModel();
    }

    @Override
    public void onDestroyView() {
        // dropdownDialog is created in onViewCreated, so this relies on that having run for the
        // current view.
        dropdownDialog.dismiss();
        super.onDestroyView();
    }

    private void setupResultsAdapter() {
        resultsAdapter = new SearchResultsAdapter(viewModel, getViewLifecycleOwner());
        binding.resultsRecyclerView.setAdapter(resultsAdapter);
        binding.resultsRecyclerView.setNestedScrollingEnabled(false);
    }

    private void attachHeightListener(SearchResultsAdapter adapter) {
        // Every layout change of the list, not only a size change, passes its measured height to
        // the adapter.
        binding.resultsRecyclerView.addOnLayoutChangeListener(
                (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        updateHeaderHeight(adapter, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
    }

    private static void updateHeaderHeight(SearchResultsAdapter adapter, View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only the measured height is used; the bounds passed in are ignored.
        int height = v.getMeasuredHeight();
        adapter.setHeaderHeight(height);
    }

    /**
     * All three observers use the view lifecycle and stop with the view; selectedTypeIndex already
     * holds 0 from the view model, so its observer fires at once and dismisses a dialog that is
     * not yet showing.
     */
    private void observeViewModel() {
        // Show the type dropdown when the view model asks for it
        viewModel.showDropdownEvent.observe(this.getViewLifecycleOwner(), index -> showTypeDropdown(index));

        // Close the dropdown when the selected search type changes
        viewModel.selectedTypeIndex.observe(this.getViewLifecycleOwner(), this::dismissTypeDropdown);

        // Show messages in a toast
        viewModel.message.observe(this.getViewLifecycleOwner(), this::showErrorToast);
    }

    private void showTypeDropdown(int index) {
        // Labels are set on every opening, so the list shows localized names, and the current
        // index is marked.
        dropdownDialog.setItems(viewModel.getSearchTypeLabels());
        dropdownDialog.setSelectedIndex(index);
        dropdownDialog.show();
    }

    private void dismissTypeDropdown(Integer value) {
        // Any index change closes the dialog; the new value itself is not used.
        dropdownDialog.dismiss();
    }

    public static void submitSearchResults(RecyclerViewWithTransparentHeader recyclerView, List<SearchResult> results) {
        // Null lists are ignored, as are a missing view or adapter; the adapter must be a
        // SearchResultsAdapter or the cast throws.
        if (results != null) {
            if (recyclerView != null && recyclerView.getAdapter() != null)
                ((SearchResultsAdapter) recyclerView.getAdapter()).setResults(results);
        }
    }

    private void showErrorToast(String errorMessage) {
        ViewUtils.showToast(getContext(), errorMessage);
    }
}
