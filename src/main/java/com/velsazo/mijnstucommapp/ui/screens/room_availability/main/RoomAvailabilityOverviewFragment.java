/*
 * Screen for searching rooms. It creates a RoomAvailabilityAdapter tied to the view model and the
 * view lifecycle, attaches it to the recycler view, and resizes the adapter's header to the
 * recycler view's measured height on every layout change. Swipe-to-refresh is set up and its
 * circle color is toggled using the activity. The static updateHeaderRooms delegates to Companion,
 * so code outside the fragment can push a room list into the adapter of a given recycler view.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.main;

import android.os.Bundle;
import android.view.View;

import app.ui.BaseFragment;
import databinding.FragmentRoomAvailabilityOverviewBinding;
import app.system.ViewUtils;

import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import rooms.RoomAvailabilityAdapter;

public final class RoomAvailabilityOverviewFragment
        extends BaseFragment<FragmentRoomAvailabilityOverviewBinding, RoomAvailabilityOverviewViewModel> {

    public static final Companion Companion = new Companion();

    private RoomAvailabilityAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.room_availability_overview_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        // The layout listener calls the adapter, so setupAdapter has to run first to assign it
        // before any layout pass.
        setupLayoutListener();
        ViewUtils.setupSwipeRefresh(binding.srlRoomAvailabilityOverview);
        ViewUtils.toggleRefreshCircleColor(binding.srlRoomAvailabilityOverview, getActivity());
    }

    private void setupLayoutListener() {
        // The header always takes the full measured height of the list; for example, a recycler
        // view measured at 1200 px gets a 1200 px header.
        binding.rvRoomAvailabilityOverview.addOnLayoutChangeListener(
                (rvView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        adapter.setHeaderHeight(rvView.getMeasuredHeight()));
    }

    private void setupAdapter() {
        // The adapter gets the view's lifecycle owner rather than the fragment, so its
        // observations stop when the view is destroyed.
        adapter = new RoomAvailabilityAdapter(viewModel, getViewLifecycleOwner());
        binding.rvRoomAvailabilityOverview.setAdapter(adapter);
        binding.rvRoomAvailabilityOverview.setNestedScrollingEnabled(false);
    }

    @Override
    protected void scrollToTop() {
        // Smooth-scrolls to adapter position 0, the first item.
        binding.rvRoomAvailabilityOverview.smoothScrollToPosition(0);
    }

    /**
     * Static entry point that forwards to the Companion instance.
     */
    public static void updateHeaderRooms(RecyclerViewWithTransparentHeader header, List<RoomNameAndId> rooms) {
        Companion.updateHeaderRooms(header, rooms);
    }

    public static final class Companion {
        private Companion() {
        }

        // Hands the room list to the recycler view's adapter, if it has one.
        public final void updateHeaderRooms(RecyclerViewWithTransparentHeader recyclerViewWithTransparentHeader,
                List<RoomNameAndId> roomNameAndIdList) {
            if (recyclerViewWithTransparentHeader.getAdapter() == null) {
                return;
            }
            // The cast assumes the adapter is a RoomAvailabilityAdapter; any other adapter type
            // throws ClassCastException.
            RoomAvailabilityAdapter adapter = (RoomAvailabilityAdapter) recyclerViewWithTransparentHeader.getAdapter();
            if (adapter != null) {
                adapter.setRooms(roomNameAndIdList);
            }
        }
    }
}
