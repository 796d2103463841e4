/*
 * Shows the beta tester screen from its layout and, on every resume, reports a screen view to the
 * view model under the name "BetaTester" together with the activity's local class name.
 */
package com.velsazo.mijnstucommapp.ui.screens.beta_tester;

import android.view.View;

import binding.BetaTesterActivityBinding;

import com.velsazo.rocnijmegen.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BetaTesterActivity extends BetaTesterHiltBase<BetaTesterActivityBinding, BetaTesterViewModel> {
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    protected void onResume() {
        super.onResume();

        ((BetaTesterViewModel) viewModel).trackScreenWithClass(getLocalClassName(), "BetaTester");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.beta_tester_activity;
    }
}
