/*
 * Shows the "more" menu as a list bound to MoreMenuViewModel and handles the storage-permission
 * flow. onViewCreated sets up the list adapter, applies any navigation target passed in the
 * arguments, binds the website handler, and subscribes to the storage-permission and badge events.
 * Saving to storage goes through a runtime WRITE_EXTERNAL_STORAGE check. If the permission is
 * already granted, the save runs at once. Otherwise a request is made with code 2391, and
 * onRequestPermissionsResult either saves or shows the permissions-required message. The static
 * updateMenuItems pushes a new item list into the RecyclerView's adapter.
 */
package com.velsazo.mijnstucommapp.ui.screens.moremenu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.rocnijmegen.R;

import binding.MoreMenuFragmentBinding;
import app.ui.BindingListAdapter;
import app.ui.ScreenViewModel;
import app.ui.SingleLiveEvent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MoreMenuFragment extends BaseFragment<MoreMenuFragmentBinding, MoreMenuViewModel> {

    public static final Companion Companion = new Companion();

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.more_menu_fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 2391 is the request code passed to requestPermissions in requestStorageAccess, so
        // results from other requests are ignored.
        if (requestCode == 2391) {
            // The first clause reduces to permissions.length == 0. The message shows when the
            // request returned no permissions, when the first one is not WRITE_EXTERNAL_STORAGE,
            // or when its result is not 0 (PERMISSION_GRANTED). For example, grantResults {-1}
            // shows the message and {0} saves.
            if (!((permissions.length == 0) ^ true) || !Intrinsics.areEqual(permissions[0], "android.permission.WRITE_EXTERNAL_STORAGE") || grantResults[0] != 0) {
                viewModel.showPermissionsRequired();
            } else {
                viewModel.saveToStorage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    private void requestStorageAccess() {
        Number valueOf;
        Context context = getContext();
        // 0 is PERMISSION_GRANTED. valueOf becomes 1 only when a context exists and the permission
        // is held. A detached fragment (null context) falls through to the permission request.
        if (context == null || androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            valueOf = null;
        } else {
            valueOf = 1;
        }
        if (valueOf != null && valueOf.intValue() != 0) {
            viewModel.saveToStorage();
        } else {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2391);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        handleNavigationArguments();
        // Binding variable 33 gets the handler that opens the website
        binding.setVariable(33, (Runnable) () -> viewModel.openWebsite());
        observeViewModel();
    }

    private void handleNavigationArguments() {
        Bundle arguments = getArguments();
        // getInt returns -1 when the key is absent, so a bundle without "navigation_screen" skips
        // navigation entirely.
        if (arguments == null || arguments.getInt("navigation_screen", -1) == -1) {
            return;
        }
        // A content item id, when present, is forwarded as the "root_page_id" argument of the
        // target screen. Without one, the screen opens with default arguments.
        Integer num = (Integer) arguments.get("content_item_id");
        Integer num2 = (Integer) arguments.get("navigation_screen");
        if (num2 != null) {
            int navScreenId = num2.intValue();
            if (num != null) {
                viewModel.navigateToScreen(navScreenId, false, "root_page_id", num);
            } else {
                ScreenViewModel.navigateToScreen$default(viewModel, navScreenId, false, null, null, 12, null);
            }
        }
        // Clearing the arguments stops the same navigation from repeating when the view is created
        // again with this bundle.
        arguments.clear();
    }

    private void setupRecyclerView() {
        BindingListAdapter adapter = new BindingListAdapter(R.layout.menu_more_list_item);
        ScreenViewModel screenViewModel = viewModel;
        // Binding variable 64 of each list item gets the view model
        adapter.setExtraBinding(64, screenViewModel);
        binding.menuList.setAdapter(adapter);
        // Nested scrolling is turned off for the list. scrollToTop scrolls binding.scrollView, not
        // the list.
        binding.menuList.setNestedScrollingEnabled(false);
    }

    private void observeViewModel() {
        SingleLiveEvent<Object> storagePermissionEvent = viewModel.getStoragePermissionEvent();
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        storagePermissionEvent.observe(lifecycleOwner, o -> {
            requestStorageAccess();
        });
        // Badge lists from the tracking provider are applied straight to the current menu items.
        viewModel.getTrackingProvider().getBadgeEvents().observe(getViewLifecycleOwner(), list -> {
            this.viewModel.applyBadges(list);
        });
    }

    public static final void updateMenuItems(RecyclerView view, List<NavigationItem> list) {
        Companion.updateMenuItems(view, list);
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Does nothing when the RecyclerView has no adapter yet, or when the list is null or
         * empty. An empty list therefore never clears items that are already shown. Otherwise it
         * assumes the adapter is a BindingListAdapter.
         */
        public final void updateMenuItems(RecyclerView recyclerView, List<NavigationItem> list) {
            if (recyclerView.getAdapter() != null) {
                boolean listIsNullOrEmpty = false;
                if (list == null || list.isEmpty()) {
                    listIsNullOrEmpty = true;
                }
                if (!listIsNullOrEmpty) {
                    BindingListAdapter<NavigationItem> bindingListAdapter = (BindingListAdapter) recyclerView.getAdapter();
                    if (bindingListAdapter != null) {
                        bindingListAdapter.replaceItems(list);
                    }
                }
            }
        }
    }

    @Override
    protected void scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views refer to the destroyed view hierarchy, so they are dropped along with it.
        clearViewCache();
    }
}
