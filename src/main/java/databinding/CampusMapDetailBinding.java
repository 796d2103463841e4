/*
 * Holds the three views of a building's map screen and the view model bound to them. Both inflate
 * and bind go through DataBindingUtil. The subclass CampusMapDetailBindingImpl writes mViewModel
 * and pushes its LiveData into the name and floor views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

import app.campusmap.CampusMapView;

/**
 * Binding of a building's map (layout campus_map_detail_fragment): the building's name, the floor
 * picker button and the map, with the view model (variable 64).
 * {@link CampusMapDetailBindingImpl} binds them.
 */
public abstract class CampusMapDetailBinding extends ViewDataBinding {
    public final TextView campusMapTitle;

    public final TextView campusMapFloor;

    public final CampusMapView mapView;

    /**
     * Written only by the subclass's setViewModel, which also takes the view model's LiveData at
     * that moment. It stays null until then, so getViewModel returns null before the first
     * binding.
     */
    protected CampusMapViewModel mViewModel;

    protected CampusMapDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView campusMapTitle, TextView campusMapFloor, CampusMapView mapView) {
        super(bindingComponent, root, localFieldCount);
        this.campusMapTitle = campusMapTitle;
        this.campusMapFloor = campusMapFloor;
        this.mapView = mapView;
    }

    public abstract void setViewModel(CampusMapViewModel viewModel);

    public CampusMapViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, the layout gets root's layout params but is not added, so the
     * caller adds getRoot() itself.
     */
    public static CampusMapDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.campus_map_detail_fragment, root, attachToRoot);
    }

    public static CampusMapDetailBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
