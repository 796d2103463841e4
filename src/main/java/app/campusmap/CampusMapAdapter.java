/*
 * Shows a list of buildings in a RecyclerView, one row per building. onCreateViewHolder inflates a
 * row binding, hands it the shared view model and wraps it in a CampusMapViewHolder along with the
 * lifecycle owner and an inflater. onBindViewHolder takes the building at the row's position and
 * leaves the drawing to the holder's bind. The list, view model and lifecycle owner are set once
 * in the constructor and shared by every holder this adapter creates.
 */
package app.campusmap;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

import java.util.List;

import app.ui.binding.CampusMapOverviewListItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CampusMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Building> buildings;
    private final CampusMapViewModel viewModel;
    private final LifecycleOwner viewLifecycleOwner;

    public CampusMapAdapter(List<Building> buildings, CampusMapViewModel viewModel, LifecycleOwner viewLifecycleOwner) {
        this.buildings = buildings;
        this.viewModel = viewModel;
        this.viewLifecycleOwner = viewLifecycleOwner;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<Building> buildings = this.buildings;
        // Throws on a null list, but getItemCount reports zero rows in that case, so with a null
        // list no row is bound.
        Intrinsics.checkNotNull(buildings);
        Building building = buildings.get(position);
        ((CampusMapViewHolder) holder).bind(building);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding inflate =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.campus_map_overview_list_item,
                        parent,
                        false);

        // Cast the inflated binding to the specific type
        CampusMapOverviewListItemBinding binding = (CampusMapOverviewListItemBinding) inflate;
        // 64 is the same binding variable id that the holder's bind sets to the view model on each
        // floor row.
        binding.setVariable(64, this.viewModel);
        CampusMapViewModel campusMapViewModel = this.viewModel;
        LifecycleOwner lifecycleOwner = this.viewLifecycleOwner;
        // The holder keeps this inflater to inflate one sub-row per floor each time it is bound.
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        return new CampusMapViewHolder(binding, campusMapViewModel, lifecycleOwner, from);
    }

    @Override
    public int getItemCount() {
        List<Building> buildings = this.buildings;
        // A null list counts as zero rows; otherwise the row count is the list size.
        return (buildings != null ? Integer.valueOf(buildings.size()) : null) != null ? this.buildings.size() : 0;
    }
}
