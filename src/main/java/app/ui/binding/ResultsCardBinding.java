/*
 * Declares the views and the view model holder of the results card on the dashboard.
 * ResultsCardBindingImpl supplies the setter and the pass that observes the LiveData of the view
 * model. inflate creates the dashboard_results_card layout in a parent, and bind wraps a view
 * already inflated from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the dashboard's results card (layout dashboard_results_card): the title, the
 * placeholder text, the progress bar, and the dashboardResultsRecycler the view holder fills, with
 * the dashboard's view model (variable 64).
 */
public abstract class ResultsCardBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView placeholderText;

    public final ProgressBar pbDashboardResults;

    /**
     * Only its visibility is bound; the contents of the list come from outside the binding.
     */
    public final RecyclerView dashboardResultsRecycler;

    /**
     * Set by ResultsCardBindingImpl.setViewModel and read back by getViewModel; null until a view
     * model is bound.
     */
    protected DashboardViewModel mViewModel;

    protected ResultsCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView placeholderText,
            ProgressBar pbDashboardResults,
            RecyclerView dashboardResultsRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.placeholderText = placeholderText;
        this.pbDashboardResults = pbDashboardResults;
        this.dashboardResultsRecycler = dashboardResultsRecycler;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static ResultsCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the card is added to root; with false, root only supplies layout
        // parameters.
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_results_card, root, attachToRoot);
    }

    public static ResultsCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
