/*
 * Shows the disclaimer screen using the inherited binding and view model for the
 * disclaimer_fragment layout. Once the view exists, it pads the content below the status bar and
 * tints the loading spinner with the view model's icon color.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.dislaimer;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.velsazo.rocnijmegen.R;

import databinding.DisclaimerFragmentBinding;
import app.ui.BaseFragment;
import app.system.ViewUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DisclaimerFragment extends BaseFragment<DisclaimerFragmentBinding, DisclaimerViewModel> {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.disclaimer_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyStatusBarPadding(this.binding.contentView);
        ProgressBar progressBar = this.binding.pbDisclaimer;
        ViewUtils.tintProgressBar(progressBar, this.viewModel.getIconColor());
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so the cached views are dropped along with the destroyed
        // view.
        clearViewCache();
    }
}
