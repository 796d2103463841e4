/*
 * Holds the dashboard's four views and its view model. inflate and bind obtain the binding from
 * DataBindingUtil. The subclass fills the view fields through the protected constructor and writes
 * mViewModel in setViewModel. Only the pull-to-refresh layout and the check-in button are bound by
 * the subclass; the list and focus view are left to the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the dashboard (layout dashboard_fragment): the view that takes focus above the list,
 * the pull-to-refresh layout with the list of info boxes, and the check-in button, with the
 * screen's view model (variable 64).
 */
public abstract class DashboardFragmentBinding extends ViewDataBinding {
    public final View focusView;

    public final AccurateSwipeToRefreshLayout swipeRefreshLayout;

    public final RecyclerViewWithTransparentHeader recyclerView;

    public final ImageButton checkInButton;

    /**
     * Written by the subclass's setViewModel; stays null until the fragment sets it, and the
     * binding then hides the check-in button and sets no listeners.
     */
    protected DashboardViewModel mViewModel;

    /**
     * The subclass passes the views in the order of its binding slots 1 to 4; none is null-checked
     * here.
     */
    protected DashboardFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View focusView,
            AccurateSwipeToRefreshLayout swipeRefreshLayout,
            RecyclerViewWithTransparentHeader recyclerView,
            ImageButton checkInButton) {
        super(bindingComponent, root, localFieldCount);
        this.focusView = focusView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.checkInButton = checkInButton;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false, the layout gets root's layout params but is not attached; the
     * caller adds getRoot().
     */
    public static DashboardFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_fragment, root, attachToRoot);
    }

    /**
     * Use this on a view already inflated from dashboard_fragment to get its binding without
     * inflating again.
     */
    public static DashboardFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
