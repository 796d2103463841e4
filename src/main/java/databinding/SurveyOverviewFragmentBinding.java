/*
 * Declares the typed handle for the survey overview's views and its view model. The concrete
 * subclass supplies the views at construction and implements setViewModel. Callers get it through
 * the inflate overloads or bind, all through DataBindingUtil, and then set a view model.
 * getViewModel reads it back from the field the subclass writes.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.mijnstucommapp.ui.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the survey overview (layout survey_overview_fragment): the pull-to-refresh layout,
 * the scroll view with the list of surveys, the placeholder text and the progress bar, with the
 * screen's view model (variable 64).
 * {@link SurveyOverviewFragmentBindingImpl} binds it.
 */
public abstract class SurveyOverviewFragmentBinding extends ViewDataBinding {
    /**
     * The layout's root. The subclass sets its refresh listener and its refreshing state.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final NestedScrollView scrollView;

    /**
     * The subclass fills it through SurveyOverviewFragment.setSurveys on each binding pass.
     */
    public final RecyclerView recyclerView;

    public final TextView tvPlaceholder;

    /**
     * A ProgressBar whose visibility the subclass drives from isBusy, while tvPlaceholder carries
     * the placeholder text.
     */
    public final ProgressBar placeholder;

    protected SurveyOverviewViewModel mViewModel;

    protected SurveyOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, SwipeRefreshLayout swipeRefresh, NestedScrollView scrollView, RecyclerView recyclerView, TextView tvPlaceholder, ProgressBar placeholder) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.tvPlaceholder = tvPlaceholder;
        this.placeholder = placeholder;
    }

    public abstract void setViewModel(SurveyOverviewViewModel viewModel);

    public SurveyOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true the layout is added to root. With false, root only supplies the
     * layout parameters.
     */
    public static SurveyOverviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.survey_overview_fragment, root, attachToRoot);
    }

    /**
     * Inflates with no parent, so the root has no layout parameters until it is added to a
     * container.
     */
    public static SurveyOverviewFragmentBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.survey_overview_fragment, null, false);
    }

    /**
     * The view must come from the survey_overview_fragment layout, or the cast to this type fails.
     */
    public static SurveyOverviewFragmentBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
