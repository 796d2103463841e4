/*
 * Dashboard screen that shows a list of info boxes with swipe-to-refresh. When the view is
 * created, it builds a DashboardAdapter from the view model, attaches it to the recycler view and
 * sets up the swipe refresh layout. It then wires view-model LiveData to the UI: visible info
 * boxes go to the adapter, the flag event turns swiping on or off, and the clear event and the
 * content state are written back into the view model. On API 28 and above it also handles D-pad up
 * to move focus from the list to focusView.
 */
package com.velsazo.mijnstucommapp.ui.screens.dashboard;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import ui.DashboardAdapter;

import databinding.DashboardFragmentBinding;
import app.system.ViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DashboardFragment extends BaseFragment<DashboardFragmentBinding, DashboardViewModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.dashboard_fragment;
    }

    @Override
    protected void scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0);
    }

    public DashboardAdapter adapter;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }



    public final DashboardAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(DashboardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only in landscape, focusView is given focus each time the fragment resumes; portrait
        // leaves focus where it was.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.focusView.requestFocus();
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter gets the same view lifecycle owner that the observers below use, and
        // viewModel is cast to the concrete DashboardViewModel it needs.
        setAdapter(new DashboardAdapter((DashboardViewModel) this.viewModel, getViewLifecycleOwner()));
        binding.recyclerView.setAdapter(getAdapter());
        // With nested scrolling off, the list does not dispatch nested-scroll events to its
        // parents.
        binding.recyclerView.setNestedScrollingEnabled(false);
        ViewUtils.setupSwipeRefresh(binding.swipeRefreshLayout);
        // Observers are registered only after the adapter is set, because the info-box observer
        // calls getAdapter().submitItems and would otherwise dereference null.
        observeViewModel();
        registerUnhandledKeyListener();
    }



    private void observeViewModel() {
        // The layout's enabled state is read at the moment each clear event fires and stored as
        // the pending-refresh flag.
        viewModel.getClearEvent().observe(getViewLifecycleOwner(), clearEvent -> viewModel.setPendingRefresh(binding.swipeRefreshLayout.isEnabled()));

        viewModel.getFlagEvent().observe(getViewLifecycleOwner(), enabled -> binding.swipeRefreshLayout.setEnabled(enabled));

        viewModel.getVisibleInfoBoxesLiveData().observe(getViewLifecycleOwner(), adapterItems -> getAdapter().submitItems(adapterItems));

        // Whether the dashboard has content is copied into isSwipeEnabled.
        viewModel.hasDashboardContent().observe(getViewLifecycleOwner(), enabled -> viewModel.isSwipeEnabled.setValue(enabled));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // On D-pad up from the first list item, hands focus back to the view above the list.
    private void registerUnhandledKeyListener() {
        // addOnUnhandledKeyEventListener exists only from API 28 (P); below that no listener is
        // added and D-pad up keeps its default handling.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.recyclerView.addOnUnhandledKeyEventListener((v, event) -> {
                if (v instanceof RecyclerViewWithTransparentHeader) {
                    // Only the release of D-pad up is handled; any other key or action falls
                    // through to return false, so dispatch continues.
                    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        int itemCount = 0;
                        final RecyclerView.Adapter adapter = binding.recyclerView.getAdapter();
                        if (adapter != null) {
                            itemCount = adapter.getItemCount();
                        }

                        final RecyclerView.LayoutManager layoutManager = ((RecyclerViewWithTransparentHeader) v).getLayoutManager();
                        // An empty adapter or a layout manager that is not linear skips the focus
                        // change and lets the key through.
                        if (layoutManager != null && layoutManager instanceof LinearLayoutManager && itemCount > 0) {
                            final View targetView;
                            // Example: with the list resting so that item 1 is the first fully
                            // visible item, pressing up returns 1 and focus jumps to focusView;
                            // after scrolling so that item 3 is first, it returns 3 and the key is
                            // not consumed.
                            final int firstVisibleItemInt = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            // Focus moves only when findFirstCompletelyVisibleItemPosition returns exactly 1 and findViewByPosition yields a view;
                            // returning true consumes the key.
                            if (firstVisibleItemInt == 1 && (targetView = ((LinearLayoutManager) layoutManager).findViewByPosition(firstVisibleItemInt)) != null) {
                                // The item's focus is cleared before focusView asks for focus.
                                targetView.clearFocus();
                                binding.focusView.requestFocus();
                                return true;
                            }

                        }
                    }
                }
                return false;
            });
        }
    }
}
