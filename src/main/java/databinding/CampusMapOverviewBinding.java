package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the campus map overview (layout campus_map_overview_fragment): the scrolling page with
 * its title (padded for the status bar) and the list of buildings, with the view model (variable
 * 64). Nothing is bound from the view model: CampusMapOverviewFragment fills the list.
 * {@link CampusMapOverviewBindingImpl} binds it.
 */
public abstract class CampusMapOverviewBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;

    public final TextView insetView;

    public final RecyclerView recyclerView;

    protected CampusMapViewModel mViewModel;

    protected CampusMapOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            NestedScrollView scrollView, TextView insetView, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;
        this.insetView = insetView;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(CampusMapViewModel viewModel);

    public CampusMapViewModel getViewModel() {
        return this.mViewModel;
    }

    public static CampusMapOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.campus_map_overview_fragment, root, attachToRoot);
    }

    public static CampusMapOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
