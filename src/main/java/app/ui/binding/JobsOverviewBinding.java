/*
 * Gives the jobs overview screen typed handles on its views and on the included retry-button
 * binding, plus a slot for the view model. A subclass passes all of them in through the
 * constructor and implements setViewModel. Callers get an instance either from inflate, which
 * creates the layout, or from bind, for a view already inflated from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.PagingScrollView;
import com.velsazo.mijnstucommapp.ui.views.CustomHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the jobs overview (layout jobs_overview_fragment): the header with its filter icon,
 * the scrolling page (recyclerview) with the search image, the featured jobs section and list, the
 * job list, the empty state with its message, the loading rows and the included retry button
 * (errorLayout), with the view model (variable 64). {@link JobsOverviewBindingImpl} binds them.
 */
public abstract class JobsOverviewBinding extends ViewDataBinding {
    /**
     * The header view; JobsOverviewBindingImpl sets its title and filter icon description on a
     * full rebind.
     */
    public final CustomHeader jobsOverviewToolbar;

    /**
     * The field is typed PagingScrollView, not RecyclerView, so only PagingScrollView's methods
     * are reachable through it.
     */
    public final PagingScrollView recyclerview;

    public final ImageView searchbarSpinner;

    public final LinearLayout pageFeaturedJobs;

    public final RecyclerView featuredJobsRv;

    public final RecyclerView jobsRv;

    public final LinearLayout emptyState;

    public final TextView emptyStateMessage;

    public final LinearLayout shimmerLoader;

    /**
     * A binding rather than a view: JobsOverviewBindingImpl hands it the view model and the
     * lifecycle owner and runs its bindings within its own pass.
     */
    public final JobsOverviewErrorBinding errorLayout;

    protected JobsOverviewViewModel mViewModel;

    protected JobsOverviewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CustomHeader jobsOverviewToolbar, PagingScrollView recyclerview, ImageView searchbarSpinner,
            LinearLayout pageFeaturedJobs, RecyclerView featuredJobsRv, RecyclerView jobsRv, LinearLayout emptyState,
            TextView emptyStateMessage, LinearLayout shimmerLoader, JobsOverviewErrorBinding errorLayout) {
        super(bindingComponent, root, localFieldCount);
        this.jobsOverviewToolbar = jobsOverviewToolbar;
        this.recyclerview = recyclerview;
        this.searchbarSpinner = searchbarSpinner;
        this.pageFeaturedJobs = pageFeaturedJobs;
        this.featuredJobsRv = featuredJobsRv;
        this.jobsRv = jobsRv;
        this.emptyState = emptyState;
        this.emptyStateMessage = emptyStateMessage;
        this.shimmerLoader = shimmerLoader;
        this.errorLayout = errorLayout;
    }

    public abstract void setViewModel(JobsOverviewViewModel viewModel);

    public JobsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * DataBindingUtil returns the binding created for jobs_overview_fragment, typed by this
     * method's return type.
     */
    public static JobsOverviewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_overview_fragment, root, attachToRoot);
    }

    public static JobsOverviewBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
