/*
 * Shows the map image of one building floor, with a dropdown to switch floors. The building
 * arrives as a serializable argument and supplies the dialog's floor list. The view model drives
 * the rest through three observed streams: a map floor index selects that row and opens the
 * dialog, any new selected floor index closes it, and each floor image string reloads the map
 * view. The dialog lives from onViewCreated until onDestroyView, so every callback checks it for
 * null.
 */
package com.velsazo.mijnstucommapp.ui.screens.campus_map;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.ui.BaseFragment;
import app.ui.SingleLiveEvent;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.rocnijmegen.R;

import databinding.CampusMapDetailBinding;

import popup.DropdownDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import app.system.DarkModeHelper;

public final class CampusMapDetailFragment extends BaseFragment<CampusMapDetailBinding, CampusMapViewModel> {
    /**
     * Holds no members; it exists only as the static Companion field.
     */
    public static final Companion Companion = new Companion(null);
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Null when the fragment was opened without arguments or without a BUILDING entry.
     */
    private Building building;
    private DropdownDialog<Floor> floorDialog;

    private final void onMapImageChanged(String str) {
        // A null image leaves the current map on screen. Otherwise the view is cleared, capped at
        // zoom 10 and loaded with the theme's dark mode flag as it stands at load time.
        if (str != null) {
            ((CampusMapDetailBinding) binding).mapView.clear();
            ((CampusMapDetailBinding) binding).mapView.setMaxZoom(10.0f);
            ((CampusMapDetailBinding) binding).mapView.load(str).setDarkMode(DarkModeHelper.isDarkThemeActive()).show();
        }
    }

    private final void updateFloorSelection(Integer num) {
        if (num != null) {
            int index = num.intValue();
            DropdownDialog<Floor> floorPickerDialog = this.floorDialog;
            if (floorPickerDialog != null) {
                // The index is set before show so the dialog opens with the current floor marked.
                floorPickerDialog.setSelectedIndex(index);
            }
            DropdownDialog<Floor> dialog = this.floorDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    private final void readArguments() {
        Building building;
        Bundle arguments = getArguments();
        if (arguments != null) {
            building = (Building) arguments.getSerializable("BUILDING");
        } else {
            building = null;
        }
        this.building = building;
    }

    private static void onFloorImageChanged(CampusMapDetailFragment campusMapDetailFragment, String str) {
        Intrinsics.checkNotNullParameter(campusMapDetailFragment, "this$0");
        campusMapDetailFragment.onMapImageChanged(str);
    }

    /**
     * The index value is not used: any selected floor index event closes the picker.
     */
    private static void dismissFloorDialog(CampusMapDetailFragment campusMapDetailFragment, Integer num) {
        Intrinsics.checkNotNullParameter(campusMapDetailFragment, "this$0");
        Dialog dialog = campusMapDetailFragment.floorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private final void observeViewModel() {
        SingleLiveEvent<Integer> mapFloorIndexLiveData = ((CampusMapViewModel) viewModel).getMapFloorIndexLiveData();
        // Observers use the view lifecycle, so they stop at onDestroyView and are registered again
        // when the view is recreated.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        mapFloorIndexLiveData.observe(viewLifecycleOwner, (Observer<Integer>) (Integer num) -> {
            updateFloorSelection(num);
        });
        SingleLiveEvent<Integer> floorIndexLiveData = ((CampusMapViewModel) viewModel).getFloorIndexLiveData();
        LifecycleOwner floorIndexOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(floorIndexOwner, "viewLifecycleOwner");
        floorIndexLiveData.observe(floorIndexOwner, (Observer<Integer>) (Integer num) -> {
            dismissFloorDialog(this, num);
        });
        ((CampusMapViewModel) viewModel).getFloorImageLiveData().observe(getViewLifecycleOwner(), (Observer<String>) (String str) -> {
            onFloorImageChanged(this, str);
        });
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
        ((CampusMapDetailBinding) binding).mapView.clear();
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Must run before the dialog setup, which reads the building's floors.
        readArguments();
        DropdownDialog<Floor> floorPickerDialog = this.floorDialog = new DropdownDialog<>(getContext());
        Building building = this.building;
        floorPickerDialog.setup(building != null ? building.getFloors() : null, R.layout.campus_map_floors_dropdown_dialog_list_item, (CampusMapViewModel) viewModel);
        // Observing starts only after the dialog exists, so early index events find it.
        observeViewModel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.campus_map_detail_fragment;
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the reference is dropped so the dialog window does not outlive the view
        // it belongs to.
        Dialog dialog = this.floorDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.floorDialog = null;
        super.onDestroyView();
        clearViewCache();
    }
}
