/*
 * Holds the jobs location screen's search field, current-location row and places list, plus the
 * view model handed to setViewModel. It produces such a binding by inflating or binding the
 * jobs_location_activity layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the jobs location screen (layout jobs_location_activity): the place search field, the
 * "use my location" row and the list of suggested places, with the view model (variable 64).
 * {@link ActivityJobsLocationBindingImpl} binds them.
 */
public abstract class ActivityJobsLocationBinding extends ViewDataBinding {
    public final TextInputEditText searchInput;

    public final TextView currentLocation;

    public final RecyclerView rvLocations;

    protected JobsLocationViewModel mViewModel;

    /**
     * The three views arrive already resolved from the layout by the subclass. localFieldCount is
     * how many observed values that subclass tracks.
     */
    protected ActivityJobsLocationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextInputEditText searchInput, TextView currentLocation, RecyclerView rvLocations) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.currentLocation = currentLocation;
        this.rvLocations = rvLocations;
    }

    public abstract void setViewModel(JobsLocationViewModel viewModel);

    /**
     * Returns null until a view model has been set.
     */
    public JobsLocationViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * The layout takes its layout params from root; with attachToRoot true the view is also added
     * to root.
     */
    public static ActivityJobsLocationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_location_activity, root, attachToRoot);
    }

    public static ActivityJobsLocationBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
