/*
 * Declares the single view and the three variables of a floor row shown under an expanded
 * building. The abstract setters leave dirty-bit tracking and rebinding to the subclass. inflate
 * and bind give callers the concrete binding for the row layout through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one floor row under an expanded building (layout campus_map_overview_sub_list_item):
 * the floor's name, with the floor (variable 17), its building (6) and the view model (64).
 * {@link CampusMapOverviewSubListItemBindingImpl} binds them.
 */
public abstract class CampusMapOverviewSubListItemBinding extends ViewDataBinding {
    /**
     * The only view this row exposes; the floor's name is written into it.
     */
    public final TextView floorTitle;

    protected Floor mFloor;

    /**
     * Set only through setBuilding; nothing in this class reads it.
     */
    protected Building mBuilding;

    protected CampusMapViewModel mViewModel;

    /**
     * localFieldCount is passed on unchanged to ViewDataBinding, which sizes its observed-field
     * slots from it.
     */
    protected CampusMapOverviewSubListItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView floorTitle) {
        super(bindingComponent, root, localFieldCount);
        this.floorTitle = floorTitle;
    }

    public abstract void setFloor(Floor floor);

    public abstract void setBuilding(Building building);

    public abstract void setViewModel(CampusMapViewModel viewModel);

    /**
     * root and attachToRoot work as they do for LayoutInflater. Only this parented form is
     * offered.
     */
    public static CampusMapOverviewSubListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.campus_map_overview_sub_list_item, root, attachToRoot);
    }

    /**
     * Gives the binding for a view already inflated from the sub-row layout.
     */
    public static CampusMapOverviewSubListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
