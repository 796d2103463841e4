/*
 * Hosts the notification settings list. Once the view exists, setupAdapter attaches a
 * BindingListAdapter for the item layout to rvSettings and passes the screen's view model to every
 * item as an extra binding variable. The static bindItems forwards to Companion, which copies a
 * LiveData's current list into that adapter, so it has an effect only after setupAdapter has run.
 * viewCache is emptied when the view is destroyed.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.notifications;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import app.ui.ScreenViewModel;
import binding.NotificationSettingsFragmentBinding;

import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class NotificationSettingsFragment extends BaseFragment<NotificationSettingsFragmentBinding, NotificationSettingsViewModel> {
    public static final Companion INSTANCE = new Companion();

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public NotificationSettingsFragment() {
        super();
    }

    private final void setupAdapter() {
        // A new adapter is built each time the view is created, and it gets its items only through
        // later bindItems calls.
        BindingListAdapter bindingListAdapter = new BindingListAdapter<>(R.layout.fragment_notifications_settings_item);

        ScreenViewModel screenViewModel = this.viewModel;
        // 64 is the binding variable id the item layout uses for the view model
        bindingListAdapter.setExtraBinding(64, screenViewModel);

        ((NotificationSettingsFragmentBinding) this.binding).rvSettings.setAdapter(bindingListAdapter);
        ((NotificationSettingsFragmentBinding) this.binding).rvSettings.setNestedScrollingEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notification_settings_fragment_overview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
    }

    public static final void bindItems(RecyclerView recyclerView, LiveData<List<NotificationSettingItem>> liveData) {
        INSTANCE.bindItems(recyclerView, liveData);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public final void bindItems(RecyclerView recyclerView, LiveData<List<NotificationSettingItem>> liveData) {
            List<NotificationSettingItem> items;
            // Without an adapter the call does nothing and the items are not kept, so calls made
            // before setupAdapter are lost.
            if (recyclerView.getAdapter() != null) {
                // A null LiveData, or one without a value, yields an empty list, which clears the
                // adapter instead of leaving the old rows.
                if (liveData == null || liveData.getValue() == null) {
                    items = CollectionsKt.emptyList();
                } else {
                    items = liveData.getValue();
                }

                // The adapter must be a BindingListAdapter, because any other type fails this
                // cast.
                BindingListAdapter bindingListAdapter = (BindingListAdapter) recyclerView.getAdapter();
                if (bindingListAdapter != null) {
                    bindingListAdapter.replaceItems(items);
                }
            }
        }
    }
}
