/*
 * Exposes the two text views of a place suggestion row and holds the suggestion and the screen's
 * view model, which fill the row and handle its tap. inflate and bind give the binding for a new
 * or an already inflated row. The subclass implements both setters, and each stores its field and
 * schedules a rebind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.velsazo.mijnstucommapp.ui.screens.jobs.location.JobsLocationViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one suggested place on the jobs location screen (layout jobs_location_item): its name
 * and the region it lies in, with the suggestion (variable 26) and the screen's view model
 * (variable 64). {@link JobsLocationItemBindingImpl} binds them.
 */
public abstract class JobsLocationItemBinding extends ViewDataBinding {
    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Both fields are written only by the subclass setters; a tap does nothing while either is
     * null.
     */
    protected AutocompletePrediction mItem;

    protected JobsLocationViewModel mViewModel;

    /**
     * The subclass passes 0 for localFieldCount because it observes no LiveData, so the texts
     * change only when a setter or invalidateAll runs.
     */
    protected JobsLocationItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView primaryText, TextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setItem(AutocompletePrediction item);

    public AutocompletePrediction getItem() {
        return this.mItem;
    }

    public abstract void setViewModel(JobsLocationViewModel viewModel);

    public JobsLocationViewModel getViewModel() {
        return this.mViewModel;
    }

    public static JobsLocationItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_location_item, root, attachToRoot);
    }

    public static JobsLocationItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
