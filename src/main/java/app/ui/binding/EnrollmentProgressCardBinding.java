/*
 * Declares the typed view references and the three bindable variables for the enrollment-progress
 * card, and leaves the setters to a concrete subclass. Callers get an instance through inflate.
 * inflate inflates dashboard_enrollment_progress_card_item_layout and returns its binding with all
 * view fields already filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.viewholders.EnrollmentProgressPieChart;
import com.velsazo.rocnijmegen.R;

import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressSource;

public abstract class EnrollmentProgressCardBinding extends ViewDataBinding {
    public final EnrollmentProgressPieChart enrollmentChart;

    public final ImageView icon;

    public final LinearLayout container;

    public final RelativeLayout contentLayout;

    public final TextView titleText;

    public final TextView percentText;

    /**
     * These fields hold the three bound variables and are protected so that subclass setters can
     * store into them.
     */
    protected EnrollmentProgress mEnrollmentProgress;

    protected EnrollmentProgressSource mItem;

    protected DashboardViewModel mViewModel;

    protected EnrollmentProgressCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EnrollmentProgressPieChart enrollmentChart, ImageView icon, LinearLayout container,
            RelativeLayout contentLayout, TextView titleText, TextView percentText) {
        // _localFieldCount goes to the base class, which sizes its observer slots from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.enrollmentChart = enrollmentChart;
        this.icon = icon;
        this.container = container;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.percentText = percentText;
    }

    public abstract void setEnrollmentProgress(EnrollmentProgress enrollmentProgress);

    public abstract void setItem(EnrollmentProgressSource item);

    public abstract void setViewModel(DashboardViewModel viewModel);

    public static EnrollmentProgressCardBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EnrollmentProgressCardBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // inflateInternal returns the binding of the inflated layout as this type, so the layout
        // must be bound to this class or the cast fails.
        return inflateInternal(inflater, R.layout.dashboard_enrollment_progress_card_item_layout, root, attachToRoot, component);
    }
}
