/*
 * Gives callers typed access to the five views of the dashboard's enrollment card and its single
 * view model variable. inflate and bind go through DataBindingUtil, which creates the concrete
 * binding for dashboard_enrollments_card. The subclass decides what each view shows.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the dashboard's enrollment progress card (layout dashboard_enrollments_card): the
 * title, the placeholder text, the progress bar, and the dashboardEnrollmentItems the view holder
 * fills, with the dashboard's view model (variable 64).
 */
public abstract class EnrollmentsCardBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView placeholderText;

    /**
     * A link whose visibility and click handler are set by the subclass from the view model.
     */
    public final TextView showMoreText;

    /**
     * The loading indicator. The subclass shows it only while loading, and only before any list
     * has arrived.
     */
    public final ProgressBar pbDashboardEnrollments;

    public final LinearLayout dashboardEnrollmentItems;

    /**
     * Null until setViewModel is called on the subclass.
     */
    protected DashboardViewModel mViewModel;

    protected EnrollmentsCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView placeholderText,
            TextView showMoreText,
            ProgressBar pbDashboardEnrollments,
            LinearLayout dashboardEnrollmentItems) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.placeholderText = placeholderText;
        this.showMoreText = showMoreText;
        this.pbDashboardEnrollments = pbDashboardEnrollments;
        this.dashboardEnrollmentItems = dashboardEnrollmentItems;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * With attachToRoot true, the inflated card is added to root at once.
     */
    public static EnrollmentsCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_enrollments_card, root, attachToRoot);
    }

    public static EnrollmentsCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
