/*
 * Fills one timetable row from its event and the dashboard view model. Each setter stores its
 * value, sets its dirty bit and requests a rebind. executeBindings clears the bits and, once both
 * values are set, rewrites every view no matter which bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.StatusKt;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds a timetable event: its long name, start and end time, the location text the view model
 * describes (describeLocation), and the spoken description (getLabel); a tap opens the event (showDetails).
 * The status line shows for events whose status has a message; TimetableViewHolder sets its text.
 */
public class TimetableEventBindingImpl extends TimetableEventBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    /**
     * invalidateAll sets this bit, but executeBindings tests no bit, so the flags only drive
     * hasPendingBindings.
     */
    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.event_name, 1);
        sViewsWithIds.put(R.id.event_time, 2);
        sViewsWithIds.put(R.id.event_location, 3);
        sViewsWithIds.put(R.id.event_status, 4);
    }

    /**
     * Changed only inside synchronized (this).
     */
    private long mDirtyFlags;

    public TimetableEventBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TimetableEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: no LiveData or observable field is watched, so onFieldChange has
        // nothing to mark.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = FULL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        } else if (26 == variableId) {
            setEvent((TimetableEvent) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        // Only schedules a pass; the row changes when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public void setEvent(TimetableEvent event) {
        this.mEvent = event;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The bits are cleared but not tested, so every pass binds all views.
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel viewModel = this.mViewModel;
        TimetableEvent event = this.mEvent;
        // With either value missing, the row keeps what it showed before.
        if (event == null || viewModel == null) {
            return;
        }
        this.nameText.setText(event.getNameLong());
        // Start and end go through formatTime and are joined with a spaced dash, so results 09:00
        // and 10:30 give 09:00 - 10:30.
        this.timeText.setText(viewModel.formatTime(event.startDate) + " - " + viewModel.formatTime(event.endDate));
        String location = viewModel.describeLocation(event);
        this.locationText.setText(location);
        // The location line is hidden when describeLocation returns null or an empty string; its
        // text is set first either way.
        ViewAdapters.setVisibility(this.locationText, location != null && !location.isEmpty());
        ViewAdapters.setVisibility(this.statusText, StatusKt.shouldShowStatusMessage(event));
        // The spoken label uses the root's own Context, and the click listener captures this
        // pass's event and view model.
        getRoot().setContentDescription(viewModel.getLabel(event, getRoot().getContext()));
        getRoot().setOnClickListener(v -> viewModel.showDetails(event));
    }
}
