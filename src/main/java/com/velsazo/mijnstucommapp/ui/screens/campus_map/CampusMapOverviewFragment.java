/*
 * Lists the campus buildings supplied by the view model's configuration in a RecyclerView, handing
 * the adapter the view model and the view lifecycle owner. The list sits inside a scroll view,
 * which scrollToTop moves, and the inset view gets status bar padding.
 */
package com.velsazo.mijnstucommapp.ui.screens.campus_map;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.ui.BaseFragment;
import app.ui.ScreenViewModel;

import app.campusmap.CampusMapAdapter;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.rocnijmegen.R;

import databinding.CampusMapOverviewBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.system.ViewUtils;

public final class CampusMapOverviewFragment extends BaseFragment<CampusMapOverviewBinding, CampusMapViewModel> {
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        List<Building> buildings = ((CampusMapViewModel) viewModel).getBuildings();
        ScreenViewModel currentViewModel = viewModel;
        Intrinsics.checkNotNullExpressionValue(currentViewModel, "viewModel");
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // The adapter receives the view's lifecycle owner, which ends at onDestroyView rather than
        // with the fragment.
        CampusMapAdapter campusMapAdapter = new CampusMapAdapter(buildings, (CampusMapViewModel) currentViewModel, viewLifecycleOwner);
        ((CampusMapOverviewBinding) binding).recyclerView.setNestedScrollingEnabled(false);
        ((CampusMapOverviewBinding) binding).recyclerView.setAdapter(campusMapAdapter);
        ViewUtils.applyStatusBarPadding(((CampusMapOverviewBinding) binding).insetView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.campus_map_overview_fragment;
    }

    @Override
    protected void scrollToTop() {
        ((CampusMapOverviewBinding) binding).scrollView.smoothScrollTo(0, 0);
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
