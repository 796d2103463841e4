/*
 * Shows the details of one room. When the view is created it installs a list adapter for generic
 * detail rows, sets up swipe-to-refresh and the progress tint, and starts observing the view
 * model's location details. It then passes the room from the fragment arguments to the view model,
 * and that call starts the load. Each LocationDetails the view model emits is bound to the
 * layout's details variable.
 */
package com.velsazo.mijnstucommapp.ui.screens.room_availability.detail;

import android.os.Bundle;
import android.view.View;

import app.ui.BaseFragment;
import app.ui.BindingListAdapter;
import databinding.FragmentRoomAvailabilityDetailBinding;
import app.system.ViewUtils;

import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.rocnijmegen.R;

public final class RoomAvailabilityDetailFragment
        extends BaseFragment<FragmentRoomAvailabilityDetailBinding, RoomAvailabilityDetailViewModel> {

    public static final Companion Companion = new Companion();

    @Override
    protected int getLayoutId() {
        return R.layout.room_availability_detail_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();
        setupSwipeRefreshLayout();
        observeLocationDetails();
        // This runs last because setRoomNameAndId starts the fetch at once, so the adapter and the
        // observer are already in place when results arrive.
        setPassedItemOnViewModel();
    }

    private void setupSwipeRefreshLayout() {
        ViewUtils.setupSwipeRefresh(binding.srlRoomAvailabilityDetail);
        ViewUtils.tintProgressBar(binding.pbRoomAvailabilityDetail, viewModel.getIconColor());
    }

    private void setPassedItemOnViewModel() {
        if (getArguments() == null) {
            return;
        }
        // The key "ROOM_AVAILABILITY" matches the key openRoomDetail in the overview view model
        // passes to navigateToScreen. A missing value is logged as an error, and no fetch is
        // started.
        RoomNameAndId roomAndNameId = (RoomNameAndId) getArguments().getSerializable("ROOM_AVAILABILITY");
        if (roomAndNameId == null) {
            String message = tag + "_setPassedItemOnViewModel roomNameAndId == null";
            viewModel.logger.logError(message, new IllegalStateException());
        } else {
            viewModel.setRoomNameAndId(roomAndNameId);
        }
    }

    private void setupAdapter() {
        binding.rvRoomAvailabilityDetail.setAdapter(new BindingListAdapter<>(R.layout.item_generic_detail));
        binding.rvRoomAvailabilityDetail.setNestedScrollingEnabled(false);
    }

    private void observeLocationDetails() {
        viewModel.locationDetails.observe(getViewLifecycleOwner(), details -> handleLocationDetails(details));
    }

    private void handleLocationDetails(LocationDetails locationDetails) {
        bindDetails(locationDetails);
    }

    private void bindDetails(LocationDetails details) {
        binding.setDetails(details);
        // Applies the new details to the views immediately instead of waiting for the next frame.
        binding.executePendingBindings();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
