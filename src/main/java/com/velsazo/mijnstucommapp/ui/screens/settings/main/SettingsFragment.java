/*
 * Shows the settings list and the theme picker. A themeSelection event opens the dropdown dialog
 * preselected on the current theme. A themeRefresh event closes the dialog and redraws the list,
 * and the modules LiveData feeds the adapter. onViewCreated builds the dialog, then the adapter,
 * and only then starts observing, because the observers call into both.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import android.os.Bundle;
import android.view.View;

import com.velsazo.rocnijmegen.R;

import databinding.SettingsFragmentBinding;

import popup.DropdownDialog;

import app.ui.BaseFragment;

import app.system.DarkModeHelper;

public class SettingsFragment extends BaseFragment<SettingsFragmentBinding, SettingsViewModel> {

    private SettingsAdapter adapter;
    private DropdownDialog<DarkModeHelper.DarkModeOption> themeDialog;

    private void hideThemeDialog() {
        // Redrawing every row lets the rows rebind from the view model after a theme change.
        this.themeDialog.dismiss();
        this.adapter.notifyDataSetChanged();
    }

    private void observeViewModel() {
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        this.viewModel.modules
                .observe(
                        getViewLifecycleOwner(),
                        SettingsFragment.this.adapter::setModules
                );

        this.viewModel.themeSelection
                .observe(
                        getViewLifecycleOwner(),
                        themeType -> SettingsFragment.this.showThemeDialog(themeType)
                );

        this.viewModel.themeRefresh
                .observe(
                        getViewLifecycleOwner(),
                        SettingsFragment.this::onThemeApplied
                );
    }

    /**
     * The event value is ignored; the parameter only exists to fit the observer signature.
     */
    private void onThemeApplied(Object o) {
        this.hideThemeDialog();
    }

    private void setupList() {
        SettingsAdapter settingsAdapter = new SettingsAdapter(this.viewModel, getViewLifecycleOwner());
        this.adapter = settingsAdapter;
        this.binding.settingsList.setAdapter(settingsAdapter);
        this.binding.settingsList.setNestedScrollingEnabled(false);
    }

    private void showThemeDialog(DarkModeHelper.DarkModeOption themeType) {
        // The selection is made by theme code, so the dialog's items must be the options that came
        // from getThemeOptions.
        this.themeDialog.setSelection(themeType.getThemeCode());
        this.themeDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment;
    }

    @Override
    protected void scrollToTop() {
        // Scrolls back to the top when the bottom item is tapped again.
        this.binding.scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DropdownDialog<DarkModeHelper.DarkModeOption> dialog = new DropdownDialog<>(this.getContext());
        this.themeDialog = dialog;
        dialog.setItems(this.viewModel.getThemeOptions(), R.layout.setting_theme_type_dropdown_dialog_list_item, this.viewModel);
        // This must run before observeViewModel, because the method reference there reads
        // this.adapter when it is created and would fail on null.
        this.setupList();
        this.observeViewModel();
    }
}
