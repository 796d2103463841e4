/*
 * Declares the views of the check-in overview screen and the view model slot for the
 * implementation to fill, with factory methods that inflate the check_in_overview_fragment layout
 * or bind an inflated one through DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.check_in.overview.CheckInOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the check-in overview (layout check_in_overview_fragment): the list of check-ins, the
 * placeholder text, the loading indicator and the scan button, with the view model (variable 64).
 * {@link CheckInOverviewBindingImpl} binds them.
 */
public abstract class CheckInOverviewBinding extends ViewDataBinding {
    /**
     * The root of the layout, binding slot 0 in the implementation.
     */
    public final FrameLayout checkInOverviewContainer;

    /**
     * Found by id rather than by binding tag; the binding sets nothing on it, so its adapter and
     * contents come from elsewhere.
     */
    public final RecyclerViewWithTransparentHeader rvCheckInOverview;

    public final TextView checkInOverviewPlaceholder;

    public final ProgressBar pbCheckInOverview;

    public final Button btnCheckInScan;

    /**
     * Written only through setViewModel; the getter returns the last stored value, possibly null.
     */
    protected CheckInOverviewViewModel mViewModel;

    /**
     * localFieldCount is how many LiveData fields the subclass may observe; the implementation
     * passes 3.
     */
    protected CheckInOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout checkInOverviewContainer, RecyclerViewWithTransparentHeader rvCheckInOverview,
            TextView checkInOverviewPlaceholder, ProgressBar pbCheckInOverview, Button btnCheckInScan) {
        super(bindingComponent, root, localFieldCount);
        this.checkInOverviewContainer = checkInOverviewContainer;
        this.rvCheckInOverview = rvCheckInOverview;
        this.checkInOverviewPlaceholder = checkInOverviewPlaceholder;
        this.pbCheckInOverview = pbCheckInOverview;
        this.btnCheckInScan = btnCheckInScan;
    }

    public abstract void setViewModel(CheckInOverviewViewModel viewModel);

    public CheckInOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot false the caller adds the view itself, and root only supplies layout
     * parameters.
     */
    public static CheckInOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.check_in_overview_fragment, root, attachToRoot);
    }

    /**
     * Expects the root view of a check_in_overview_fragment layout.
     */
    public static CheckInOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
