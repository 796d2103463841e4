/*
 * Holds typed references to a floor picker row's two views and the three variables it is bound to.
 * The setters are abstract so that the subclass can pair each assignment with its own dirty bit
 * and a rebind request. inflate and bind give callers the concrete binding for the row layout
 * through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one row of the floor picker (layout campus_map_floors_dropdown_dialog_list_item): the
 * floor's name and the selection mark, with the floor (variable 26), the view model (64) and
 * whether the row is selected (48). {@link CampusMapFloorsDropdownDialogListItemBindingImpl} binds
 * them.
 */
public abstract class CampusMapFloorsDropdownDialogListItemBinding extends ViewDataBinding {
    public final TextView floorTitle;

    public final ImageView selectedIcon;

    /**
     * The subclass reads this again when the row is tapped, so a tap selects whichever floor is
     * bound at that moment.
     */
    protected Floor mFloor;

    protected CampusMapViewModel mViewModel;

    /**
     * Boxed, so it can be null. The subclass treats null as not selected and hides the mark.
     */
    protected Boolean mSelected;

    protected CampusMapFloorsDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView floorTitle, ImageView selectedIcon) {
        super(bindingComponent, root, localFieldCount);
        this.floorTitle = floorTitle;
        this.selectedIcon = selectedIcon;
    }

    public abstract void setFloor(Floor floor);

    public abstract void setViewModel(CampusMapViewModel viewModel);

    public abstract void setSelected(Boolean selected);

    /**
     * Only a parented inflate is offered. root and attachToRoot work as they do for
     * LayoutInflater.
     */
    public static CampusMapFloorsDropdownDialogListItemBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.campus_map_floors_dropdown_dialog_list_item, root,
                attachToRoot);
    }

    /**
     * Gives the binding for a view already inflated from the row layout.
     */
    public static CampusMapFloorsDropdownDialogListItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
