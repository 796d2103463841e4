package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one building row of the campus map (layout campus_map_overview_list_item): the
 * tappable header with the building's name and subtitle, and the divider and floor list shown
 * while the row is expanded, with the building (variable 6), the view model (64) and the header's
 * toggle action. {@link CampusMapOverviewListItemBindingImpl} binds them.
 */
public abstract class CampusMapOverviewListItemBinding extends ViewDataBinding {
    public final LinearLayout headerView;

    public final TextView buildingTitle;

    public final TextView buildingSubtitle;

    public final View detailsView;

    public final LinearLayout floorsContainer;

    protected Building mBuilding;

    protected CampusMapViewModel mViewModel;

    protected Runnable mOnToggle;

    protected CampusMapOverviewListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout headerView, TextView buildingTitle, TextView buildingSubtitle, View detailsView,
            LinearLayout floorsContainer) {
        super(bindingComponent, root, localFieldCount);
        this.headerView = headerView;
        this.buildingTitle = buildingTitle;
        this.buildingSubtitle = buildingSubtitle;
        this.detailsView = detailsView;
        this.floorsContainer = floorsContainer;
    }

    public abstract void setBuilding(Building building);

    public Building getBuilding() {
        return this.mBuilding;
    }

    public abstract void setViewModel(CampusMapViewModel viewModel);

    public CampusMapViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setOnToggle(Runnable onToggle);

    public Runnable getOnToggle() {
        return this.mOnToggle;
    }

    public static CampusMapOverviewListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.campus_map_overview_list_item, root, attachToRoot);
    }

    public static CampusMapOverviewListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
