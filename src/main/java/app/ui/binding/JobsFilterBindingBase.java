/*
 * Abstract holder for the job filter screen. The constructor stores the views already found in the
 * inflated layout, and viewModel keeps the filter view model that the subclass setter writes.
 * inflate and bind obtain the concrete binding through DataBindingUtil. No getter is declared, so
 * only subclasses and code in the same package read the view model.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.ui.screens.jobs.filter.JobsFilterViewModel;
import com.velsazo.mijnstucommapp.ui.views.CustomHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the job filter screen (layout jobs_filter_activity): header, query field, location
 * row, radius slider, results, placeholder and loading views, with the view model (variable 64).
 * {@link JobsFilterBinding} binds them.
 */
public abstract class JobsFilterBindingBase extends ViewDataBinding {
    public final RelativeLayout rootLayout;

    /**
     * Only the reference is held here; the slider's value and range are not set in this class.
     */
    public final Slider radiusSlider;

    public final LinearLayoutCompat resultsContainer;

    public final CustomHeader header;

    public final TextView location;

    public final RelativeLayout locationContainer;

    public final ShapeableImageView locationIcon;

    public final RelativeLayout locationIconContainer;

    public final LinearLayout placeholderContainer;

    public final ProgressBar loadingIndicator;

    public final TextInputLayout queryContainer;

    public final TextInputEditText queryInput;

    /**
     * Named without the m prefix used by the other bindings. Being protected, it is reached
     * directly by subclasses and by code in the same package.
     */
    protected JobsFilterViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass registers; it is passed to
     * the base class unchanged.
     */
    protected JobsFilterBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout rootLayout, Slider radiusSlider, LinearLayoutCompat resultsContainer, CustomHeader header,
            TextView location, RelativeLayout locationContainer, ShapeableImageView locationIcon,
            RelativeLayout locationIconContainer, LinearLayout placeholderContainer, ProgressBar loadingIndicator,
            TextInputLayout queryContainer, TextInputEditText queryInput) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.radiusSlider = radiusSlider;
        this.resultsContainer = resultsContainer;
        this.header = header;
        this.location = location;
        this.locationContainer = locationContainer;
        this.locationIcon = locationIcon;
        this.locationIconContainer = locationIconContainer;
        this.placeholderContainer = placeholderContainer;
        this.loadingIndicator = loadingIndicator;
        this.queryContainer = queryContainer;
        this.queryInput = queryInput;
    }

    /**
     * The only abstract member; the subclass decides what setting the view model binds.
     */
    public abstract void setViewModel(JobsFilterViewModel viewModel);

    /**
     * DataBindingUtil returns the binding class generated for jobs_filter_activity, typed here as
     * this base class.
     */
    public static JobsFilterBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.jobs_filter_activity, root, attachToRoot);
    }

    /**
     * view must be the root of a jobs_filter_activity layout.
     */
    public static JobsFilterBindingBase bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
