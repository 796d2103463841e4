/*
 * Declares the timetable event row's four text views and its two bound values, the dashboard view
 * model and the event. Their abstract setters are implemented by the generated subclass, which
 * stores each value and schedules a rebind. A row is filled only once both values are set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of one timetable event on the dashboard (layout dashboard_timetable_event_item): name,
 * time, location and status line, with the dashboard's view model (variable 64) and the event.
 */
public abstract class TimetableEventBinding extends ViewDataBinding {
    public final TextView nameText;

    public final TextView timeText;

    public final TextView locationText;

    public final TextView statusText;

    protected DashboardViewModel mViewModel;

    /**
     * Set only through the subclass's setEvent, and null until then.
     */
    protected TimetableEvent mEvent;

    /**
     * TimetableEventBindingImpl passes 0 because it observes no LiveData.
     */
    protected TimetableEventBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView nameText,
            TextView timeText,
            TextView locationText,
            TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.nameText = nameText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.statusText = statusText;
    }

    public abstract void setViewModel(DashboardViewModel viewModel);

    public DashboardViewModel getViewModel() {
        return this.mViewModel;
    }

    public abstract void setEvent(TimetableEvent event);

    public TimetableEvent getEvent() {
        return this.mEvent;
    }

    /**
     * Inflates with no parent and does not attach, so the layout root's own layout parameters are
     * not applied and the code adding the row must supply some.
     */
    public static TimetableEventBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_timetable_event_item, null, false);
    }

    public static TimetableEventBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_timetable_event_item, root, attachToRoot);
    }

    /**
     * Returns the view's existing binding when there is one, otherwise creates one.
     */
    public static TimetableEventBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
