/*
 * Gives callers typed access to the two views and two variables of one enrollment step, and lets
 * them inflate or bind dashboard_enrollment_progress_item without naming the concrete class.
 * DataBindingUtil supplies that class. The abstract setters leave change tracking and redrawing to
 * it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one step of an enrollment on the dashboard (layout
 * dashboard_enrollment_progress_item): its status icon and title, with the dashboard's view model
 * (variable 64) and the step.
 */
public abstract class EnrollmentProgressItemBinding extends ViewDataBinding {
    public final ImageView statusIcon;

    public final TextView titleText;

    /**
     * Written by the subclass setters; the getters only read these fields back.
     */
    protected DashboardViewModel mViewModel;

    protected EnrollmentProgressItem mEnrollmentProgressItem;

    protected EnrollmentProgressItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView statusIcon,
            TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.statusIcon = statusIcon;
        this.titleText = titleText;
    }

    /**
     * The implementation stores the value, marks its dirty bit and requests a rebind; it does not
     * redraw at once.
     */
    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setEnrollmentProgressItem(EnrollmentProgressItem enrollmentProgressItem);

    public EnrollmentProgressItem getEnrollmentProgressItem() {
        return this.mEnrollmentProgressItem;
    }

    /**
     * Without a parent the inflated root is left unattached, and its layout params are not
     * resolved against any parent.
     */
    public static EnrollmentProgressItemBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_enrollment_progress_item, null, false);
    }

    public static EnrollmentProgressItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_enrollment_progress_item, root, attachToRoot);
    }

    /**
     * The view must come from this layout; DataBindingUtil returns the binding already attached to
     * it or creates one.
     */
    public static EnrollmentProgressItemBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
