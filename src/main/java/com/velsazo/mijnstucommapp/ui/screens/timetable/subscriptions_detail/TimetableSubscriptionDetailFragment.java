/*
 * Detail screen for one timetable subscription. It shares TimetableSettingsViewModel and puts
 * whatever selectedSubscription emits into the layout binding. Its list is filled through the
 * static submitSubscriptions helper, which pushes items into the BindingListAdapter set up here.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_detail;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.BindingListAdapter;

import java.util.List;

import bindings.TimetableSubscriptionDetailBinding;

public class TimetableSubscriptionDetailFragment extends HiltInjectedFragment<TimetableSubscriptionDetailBinding, TimetableSettingsViewModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.timetable_subscription_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes the view model to the adapter as an extra binding under variable id 64, next to
        // each Subscription item.
        var adapter = new BindingListAdapter<Subscription>(R.layout.timetable_subscription_detail_item);
        adapter.setExtraBinding(64, viewModel);
        binding.subscriptionsRecyclerView.setAdapter(adapter);
        binding.subscriptionsRecyclerView.setNestedScrollingEnabled(false);

        observeSubscriptions();
    }

    public static void submitSubscriptions(RecyclerView recyclerView, List<Subscription> subscriptions) {
        // Does nothing when the view, its adapter or the list is null; otherwise the adapter must
        // be a BindingListAdapter or the cast throws.
        if (recyclerView != null && recyclerView.getAdapter() != null && subscriptions != null) {
            ((BindingListAdapter) recyclerView.getAdapter()).updateItems(subscriptions);
        }
    }

    private void openSubscription(Subscription subscription) {
        binding.setSubscription(subscription);
    }

    private void observeSubscriptions() {
        // Observed with the view lifecycle, so updates stop with the view; each emitted
        // subscription, including one already held when observing starts, replaces the binding's
        // subscription.
        viewModel.selectedSubscription.observe(this.getViewLifecycleOwner(), this::openSubscription);
    }

}
