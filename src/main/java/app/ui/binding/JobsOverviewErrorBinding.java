/*
 * Gives the retry-button layout a typed handle on its single button and a slot for the overview's
 * view model, which subclasses fill through setViewModel. Instances come from inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the jobs overview's retry button (layout jobs_overview_error, included as
 * errorLayout), with the overview's view model (variable 64). {@link JobsOverviewErrorBindingImpl}
 * binds them.
 */
public abstract class JobsOverviewErrorBinding extends ViewDataBinding {
    public final Button retryBtn;

    protected JobsOverviewViewModel mViewModel;

    protected JobsOverviewErrorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button retryBtn) {
        super(bindingComponent, root, localFieldCount);
        this.retryBtn = retryBtn;
    }

    public abstract void setViewModel(JobsOverviewViewModel viewModel);

    /**
     * Returns the last view model set, or null before any has been set.
     */
    public JobsOverviewViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true the layout is added to root at once; with false, root only supplies
     * layout parameters.
     */
    public static JobsOverviewErrorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_overview_error, root, attachToRoot);
    }

    public static JobsOverviewErrorBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
