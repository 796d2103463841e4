/*
 * Shows the timetable subscription list. On view creation it sets up a recycler view with a
 * binding adapter and binds the list placeholder. On each resume it asks the view model to reload.
 * The static bindSubscriptions pushes new lists into that adapter.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.system.ViewUtils;
import app.ui.BindingListAdapter;
import app.ui.binding.TimetableSettingsFragmentBinding;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.rocnijmegen.R;

import java.util.List;

/**
 * Fragment listing the timetable subscriptions.
 */
public class TimetableSettingsFragment extends HiltInjectingFragment<TimetableSettingsFragmentBinding, TimetableSettingsViewModel> {

    /***
     * Binds the subscriptions to the adapter of the {@link RecyclerView}.
     *
     * @param timetableSubscriptionsRecyclerView the list that shows the subscriptions
     * @param subscriptions the subscriptions to show.
     */
    public static void bindSubscriptions(RecyclerView timetableSubscriptionsRecyclerView, List<Subscription> subscriptions) {
        // A null list, a missing view or a missing adapter leaves the list as it is. The cast
        // assumes the adapter is the BindingListAdapter set up in setupRecyclerView.
        if (subscriptions != null && timetableSubscriptionsRecyclerView != null && timetableSubscriptionsRecyclerView.getAdapter() != null) {
            ((BindingListAdapter) timetableSubscriptionsRecyclerView.getAdapter())
                .replaceItems(subscriptions);
        }
    }


    private void setupRecyclerView() {
        BindingListAdapter<Subscription> adapter = new BindingListAdapter<>(R.layout.timetable_subscription_item);
        // 64 is the data binding variable id the view model is bound to
        adapter.setExtraBinding(64, this.viewModel);
        binding.subscriptionList.setAdapter(adapter);
        // Disables nested scrolling so the list scrolls along with its parent instead of on its
        // own.
        binding.subscriptionList.setNestedScrollingEnabled(false);
        // Uses getContext(), which here returns the Hilt context wrapper.
        binding.subscriptionList.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens show up when the user returns.
        viewModel.reloadSubscriptions();
        // Only in landscape does a dedicated view take focus when the screen resumes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.focusTarget.requestFocus();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is set up before the placeholder is bound, so data arriving through binding
        // already finds an adapter.
        setupRecyclerView();

        ViewUtils.applyStatusBarPadding(binding.toolbar);

        ViewUtils.bindPlaceholder(binding.placeholderView, viewModel.getSubscriptionsPlaceholder());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.timetable_settings_fragment;
    }

}
