/*
 * Declares the timetable card's four views and its view model slot, and leaves setViewModel
 * abstract for the generated subclass, which stores the model and schedules a rebind. Callers get
 * a binding by inflating the layout through DataBindingUtil or by binding an inflated view, then
 * set the view model.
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
 * Binding of the dashboard's timetable card (layout dashboard_timetable_card): the title, the
 * placeholder text, the progress bar, and the dashboardTimetableItems the view holder fills, with
 * the dashboard's view model (variable 64).
 */
public abstract class TimetableCardBinding extends ViewDataBinding {
    public final TextView titleText;

    public final TextView placeholderText;

    public final ProgressBar pbDashboardTimetable;

    public final LinearLayout dashboardTimetableItems;

    /**
     * Set only through the subclass's setViewModel, and null until then.
     */
    protected DashboardViewModel mViewModel;

    /**
     * TimetableCardBindingImpl passes 4 here, one slot for each LiveData it observes.
     */
    protected TimetableCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView titleText,
            TextView placeholderText,
            ProgressBar pbDashboardTimetable,
            LinearLayout dashboardTimetableItems) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.placeholderText = placeholderText;
        this.pbDashboardTimetable = pbDashboardTimetable;
        this.dashboardTimetableItems = dashboardTimetableItems;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    public static TimetableCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_timetable_card, root, attachToRoot);
    }

    /**
     * Returns the view's existing binding when there is one, otherwise creates one.
     */
    public static TimetableCardBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
