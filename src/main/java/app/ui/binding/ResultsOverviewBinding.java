/*
 * Declares the views, the included placeholder binding and the view model holder of the results
 * overview screen, while ResultsOverviewBindingImpl wires them to the view model. inflate creates
 * results_overview_fragment inside a parent. bind wraps a view already inflated from it, returning
 * the attached binding when there is one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the results overview (layout results_overview_fragment): the pull-to-refresh layout,
 * the scroll view with the search field, the tabs, the placeholder card and the card holding the
 * results, and the progress bar, with the screen's view model (variable 64).
 */
public abstract class ResultsOverviewBinding extends ViewDataBinding {
    /**
     * Each pass sets its refreshing state, and it sets its refresh listener whenever a view model
     * is bound.
     */
    public final AccurateSwipeToRefreshLayout srlResultsOverview;

    public final NestedScrollView resultsScroll;

    public final LinearLayout searchField;

    /**
     * The subclass attaches one text watcher at construction, which forwards every edit to the
     * view model.
     */
    public final EditText searchInput;

    /**
     * Only its visibility is bound; the binding adds no tabs.
     */
    public final TabLayout tabLayout;

    public final CardView resultCard;

    /**
     * The binding puts no content here; only the card around it is shown or hidden.
     */
    public final LinearLayout resultsContainer;

    public final ProgressBar pbResultsOverview;

    /**
     * A separate binding for the included placeholder layout. The subclass registers it as
     * contained, invalidates it together with itself, and runs its pending bindings at the end of
     * every pass.
     */
    public final ResultsPlaceholderBinding resultsPlaceholder;

    protected ResultsOverviewViewModel mViewModel;

    protected ResultsOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AccurateSwipeToRefreshLayout srlResultsOverview,
            NestedScrollView resultsScroll,
            LinearLayout searchField,
            EditText searchInput,
            TabLayout tabLayout,
            CardView resultCard,
            LinearLayout resultsContainer,
            ProgressBar pbResultsOverview,
            ResultsPlaceholderBinding resultsPlaceholder) {
        super(bindingComponent, root, localFieldCount);
        this.srlResultsOverview = srlResultsOverview;
        this.resultsScroll = resultsScroll;
        this.searchField = searchField;
        this.searchInput = searchInput;
        this.tabLayout = tabLayout;
        this.resultCard = resultCard;
        this.resultsContainer = resultsContainer;
        this.pbResultsOverview = pbResultsOverview;
        this.resultsPlaceholder = resultsPlaceholder;
    }

    public abstract void setViewModel(ResultsOverviewViewModel viewModel);

    public ResultsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    public static ResultsOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.results_overview_fragment, root, attachToRoot);
    }

    public static ResultsOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
