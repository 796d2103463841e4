/*
 * Binds one settings module to a row. The row's title and item views read from the shared view
 * model through data binding, and the module's child modules fill a nested list inside the row.
 * The nested BindingListAdapter is created once for each holder and refilled with module.modules()
 * on every bind.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;
import com.velsazo.rocnijmegen.R;

import app.ui.BindingListAdapter;

import databinding.SettingsItemBinding;

public class SettingsViewHolder extends RecyclerView.ViewHolder {

    private final SettingsItemBinding binding;
    private final SettingsViewModel viewModel;

    public SettingsViewHolder(SettingsItemBinding binding, SettingsViewModel settingsViewModel, LifecycleOwner lifecycleOwner) {
        super(binding.getRoot());
        this.viewModel = settingsViewModel;
        this.binding = binding;
        binding.setViewModel(settingsViewModel);
        binding.setLifecycleOwner(lifecycleOwner);
        final BindingListAdapter adapter = new BindingListAdapter<>(R.layout.settings_section_row);
        // Gives every nested row the view model as an extra binding variable.
        adapter.setExtraBinding(64, settingsViewModel);
        binding.sectionList.setAdapter(adapter);
        binding.sectionList.setNestedScrollingEnabled(false);
    }

    public void bind(ConfigModule module) {
        this.updateContentDescription(module);
        this.binding.setItem(module);
        // Bindings run now rather than on the next frame, so a recycled row does not briefly show
        // the previous module.
        this.binding.executePendingBindings();
        if (this.binding.sectionList.getAdapter() != null && module != null) {
            final BindingListAdapter<ConfigModule> items = (BindingListAdapter) this.binding.sectionList.getAdapter();
            // Replaces the nested rows with the children of this module.
            items.replaceItems(module.modules());
        }

    }

    public void updateContentDescription(ConfigModule module) {
        final String name = module.name();
        // Only these two section names get a content description set here.
        final boolean hasTitleContentDescription =
                name.equals("section_about") || name.equals("section_dark_mode");

        if (hasTitleContentDescription) {
            // The section title text is also used as content description
            int stringResId = this.viewModel.getTitleRes(module);
            // A resource id of 0 means there is no title, so an empty description is used instead
            // of a lookup with id 0.
            String text = stringResId == 0
                    ? "" :
                    this.itemView.getContext().getString(stringResId);
            this.binding.titleView.setContentDescription(text);
        }
    }
}
