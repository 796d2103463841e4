/*
 * Hosts the notification center list. After the view exists, it attaches a new adapter, turns off
 * nested scrolling, sets up swipe refresh and the progress tint, and observes notificationsList
 * with the view's lifecycle. Only then does it call onScreenOpened, which loads the first page and
 * clears the badge. Each list emission is merged into the adapter, and arguments carrying a
 * notification type lead to that content once.
 */
package com.velsazo.mijnstucommapp.ui.screens.notificationcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import app.system.ViewUtils;
import app.ui.BaseFragment;
import app.ui.binding.NotificationCenterFragmentBinding;

import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NotificationCenterFragment
        extends BaseFragment<NotificationCenterFragmentBinding, NotificationCenterViewModel> {
    private NotificationCenterAdapter adapter;
    public Map<Integer, View> viewCache;

    
    public NotificationCenterFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    
    @Override
    protected int getLayoutId() {
        return R.layout.notification_center_fragment;
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.adapter = new NotificationCenterAdapter(this.viewModel);
        ((NotificationCenterFragmentBinding) this.binding).rvNotificationCenter.setAdapter(this.adapter);
        ((NotificationCenterFragmentBinding) this.binding).rvNotificationCenter.setNestedScrollingEnabled(false);
        ViewUtils.setupSwipeRefresh(((NotificationCenterFragmentBinding) this.binding).swipeRefresh);
        ProgressBar progressBar = ((NotificationCenterFragmentBinding) this.binding).pbNotificationCenter;
        ViewUtils.tintProgressBar(progressBar, ((NotificationCenterViewModel) this.viewModel).getIconColor());
        this.observeNotifications();
        // Observation starts first so the results of the load started here reach the adapter.
        this.viewModel.onScreenOpened();
    }

    private final void observeNotifications() {
        ((NotificationCenterViewModel) this.viewModel).notificationsList.observe(this.getViewLifecycleOwner(), notifications -> NotificationCenterFragment.onNotificationsChanged(this, notifications));
    }

    @Override
    protected void scrollToTop() {
        ((NotificationCenterFragmentBinding) this.binding).rvNotificationCenter.smoothScrollToPosition(0);
    }

    private final void handleNavigationArgs(Bundle args) {
        // getInt reads a missing key as 0. Clearing every argument afterwards keeps later
        // emissions from navigating again.
        int id = args.getInt("content_item_id");
        int type = args.getInt("notification_type");
        this.viewModel.navigateToContent(type, id);
        args.clear();
    }

    private static final void onNotificationsChanged(NotificationCenterFragment fragment, List notifications) {
        NotificationCenterAdapter notificationAdapter = fragment.adapter;
        // The adapter appends only notifications it has not seen, so earlier rows stay even when a
        // reloaded list arrives.
        notificationAdapter.addNotifications(notifications);
        Bundle arguments = fragment.getArguments();
        // Only a notification's arguments name content to open; the bottom bar's do not.
        if (arguments != null && arguments.containsKey("notification_type")) {
            fragment.handleNavigationArgs(arguments);
        }
    }

    public void _$_clearFindViewByIdCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }


    
}
