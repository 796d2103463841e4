/*
 * Feeds the top-level settings modules to a RecyclerView, one row per module. setModules copies
 * the given list into the adapter's own list and redraws every row. Each row gets a
 * SettingsViewHolder that shares the adapter's view model and lifecycle owner.
 */
package com.velsazo.mijnstucommapp.ui.screens.settings.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.config.ConfigModule;

import java.util.ArrayList;
import java.util.List;

import databinding.SettingsItemBinding;

public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LifecycleOwner lifecycleOwner;
    /**
     * Owned copy of the modules, replaced as a whole by setModules.
     */
    private final List<ConfigModule> modules;
    private final SettingsViewModel viewModel;

    public SettingsAdapter(SettingsViewModel settingsViewModel, LifecycleOwner lifecycleOwner) {
        super();
        this.viewModel = settingsViewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.modules = new ArrayList<>();
    }

    public final void setModules(List<? extends ConfigModule> modules) {
        this.modules.clear();
        this.modules.addAll(modules);
        // Every row is redrawn because no difference between the old and new lists is computed.
        this.notifyDataSetChanged();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns SettingsViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((SettingsViewHolder) holder).bind(this.modules.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        SettingsItemBinding binding = SettingsItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new SettingsViewHolder(binding, this.viewModel, this.lifecycleOwner);
    }

    @Override
    public int getItemCount() {
        return this.modules.size();
    }
}
