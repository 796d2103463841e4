/*
 * Draws one building row whose floor list can be expanded and collapsed. bind resets the row to
 * collapsed, rebuilds one floor sub-row per floor and re-registers an observer on the expanded
 * flag. The toggle callback flips the flag and the visibility of the details and floors, and the
 * observer then rewrites the header's accessibility description to say whether the row is open.
 * Holders are reused, so bind must clear the old floor views and observers before it attaches new
 * ones.
 */
package app.campusmap;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.binding.CampusMapOverviewListItemBinding;

import app.system.AppContextProvider;

public final class CampusMapViewHolder extends RecyclerView.ViewHolder {
    private final CampusMapOverviewListItemBinding binding;
    private final CampusMapViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final LayoutInflater layoutInflater;
    /**
     * Starts false, so a new row is collapsed; bind sets it back to false for each building.
     */
    private MutableLiveData<Boolean> expanded;

    public CampusMapViewHolder(CampusMapOverviewListItemBinding binding, CampusMapViewModel viewModel, LifecycleOwner lifecycleOwner, LayoutInflater layoutInflater) {
        super(binding.getRoot());
        this.binding = binding;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.layoutInflater = layoutInflater;
        this.expanded = new MutableLiveData<>(false);
        binding.setOnToggle(() -> toggleExpanded(this));
        binding.setViewModel(viewModel);
    }

    // Shows or hides the floor list and flips the expanded state
    private static final void toggleExpanded(CampusMapViewHolder viewHolder) {
        Boolean isExpanded = viewHolder.expanded.getValue();
        if (isExpanded != null) {
            // 8 and 0 are View.GONE and View.VISIBLE: a row that is open gets hidden and a closed
            // row gets shown, before the flag is flipped below.
            viewHolder.binding.detailsView.setVisibility(isExpanded ? 8 : 0);
            viewHolder.binding.floorsContainer.setVisibility(isExpanded ? 8 : 0);
            viewHolder.expanded.setValue(!isExpanded);
        }
    }

    private static final void onExpandedChanged(Building building, CampusMapViewHolder viewHolder, Boolean expand) {
        if (building != null) {
            viewHolder.updateContentDescription(building, expand);
        }
    }

    private final void updateContentDescription(Building building, boolean expand) {
        // Builds "title,subtitle," from string resources; the expanded or collapsed state text is
        // appended below, giving title, subtitle and state separated by commas.
        String baseDescription = AppContextProvider.getString(viewModel.getStringResourceId(building.getTitle())) + "," +
                AppContextProvider.getString(viewModel.getStringResourceId(building.getSubtitle())) + ",";
        String stateDescription = baseDescription + binding.floorsContainer.getResources().getString(
                expand
                        ? R.string.talkback_expandable_list_item_button_expanded
                        : R.string.talkback_expandable_list_item_button_collapsed
        );
        binding.headerView.setContentDescription(stateDescription);
    }

    public final void bind(Building building) {
        binding.setBuilding(building);
        // A reused holder may still be open from its previous building, so the flag and both views
        // are forced back to collapsed.
        expanded.setValue(false);
        binding.detailsView.setVisibility(8);
        binding.floorsContainer.setVisibility(8);
        // Without this, floor rows from the previous building would stay beside the new ones.
        binding.floorsContainer.removeAllViews();
        if ((building != null ? building.getFloors() : null) != null) {
            for (Floor floor : building.getFloors()) {
                // Inflated with no parent and not attached; the row is added by hand once its
                // variables are set.
                ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.campus_map_overview_sub_list_item, null, false);
                inflate.setVariable(17, floor); // Bind FLOOR
                inflate.setVariable(6, building); // Bind BUILDING
                inflate.setVariable(64, viewModel); // Bind VIEW_MODEL
                binding.floorsContainer.addView(inflate.getRoot());
            }
        }
        binding.setLifecycleOwner(lifecycleOwner);
        binding.executePendingBindings();
        // Drops the observer from the last bind, which holds the old building; otherwise several
        // observers would each overwrite the description.
        expanded.removeObservers(lifecycleOwner);
        // LiveData sends the current value (false) to the new observer once the owner is active,
        // so the description starts out as collapsed.
        expanded.observe(lifecycleOwner, selected -> onExpandedChanged(building, this, selected));
    }
}
