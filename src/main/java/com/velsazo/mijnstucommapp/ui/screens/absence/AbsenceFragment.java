/*
 * Shows the absence screen from the absence_fragment layout through BaseFragment, which supplies
 * binding and viewModel. Each onResume asks the view model to reload unless in a demo login, and
 * onViewCreated sets up swipe refresh and tints the progress bar with the view model's icon color.
 */
package com.velsazo.mijnstucommapp.ui.screens.absence;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.velsazo.rocnijmegen.R;

import app.ui.BaseFragment;
import databinding.AbsenceBinding;
import app.system.ViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AbsenceFragment extends BaseFragment<AbsenceBinding, AbsenceViewModel> {
	
	/**
	 * Insertion-ordered map, emptied whenever the view is destroyed.
	 */
	public Map<Integer, View> viewCache;
	
	public AbsenceFragment(){
		viewCache = new LinkedHashMap<>();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.absence_fragment;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		viewModel.reloadIfNeeded();
	}
	
	@Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		
		ViewUtils.setupSwipeRefresh(binding.refreshLayout);
		ViewUtils.tintProgressBar(binding.pbAbsence, viewModel.getIconColor());
	}

	public void clearViewCache(){
		viewCache.clear();
	}
	
	@Override public void onDestroyView(){
		super.onDestroyView();
		clearViewCache();
	}
}
