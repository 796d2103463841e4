/*
 * Keeps the timetable card in step with four LiveData values of the dashboard view model: the
 * placeholder text resource, the error flag, the busy flag and the event list. The LiveData
 * objects are fetched again only when the view model changes or the binding is invalidated. They
 * are then registered in slots 0 to 3, so each change marks its own bit and triggers a new pass.
 * Each pass reads all four current values and sets the placeholder text and the visibility of the
 * placeholder, the list and the progress bar from them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds the timetable card: tapping the title opens the full screen (openTimetable); while the box
 * has nothing to show (getTimetableErrorVisibility) its placeholder text
 * (getTimetablePlaceholderText) replaces the list.
 */
public class TimetableCardBindingImpl extends TimetableCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x8 the LiveData of local fields 0 to 3, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x10L;

    /**
     * invalidateAll sets only this bit and setViewModel adds 0x10; either one makes the pass
     * refetch all four LiveData objects.
     */
    private static final long FULL = 0x20L;

    static {
        sViewsWithIds.put(R.id.dashboard_timetable_title, 1);
        sViewsWithIds.put(R.id.dashboard_timetable_card_placeholder, 2);
        sViewsWithIds.put(R.id.pb_dashboard_timetable, 3);
        sViewsWithIds.put(R.id.dashboard_timetable_items, 4);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Integer> placeholder;

    private LiveData<Boolean> error;

    private LiveData<Boolean> loading;

    private LiveData<List<TimetableEvent>> events;

    /**
     * Changed only inside synchronized (this).
     */
    private long mDirtyFlags;

    public TimetableCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TimetableCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: slots 0 to 3 hold placeholder, error, loading and events, in that
        // order.
        super(bindingComponent, root, 4,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (ProgressBar) bindings[3],
                (LinearLayout) bindings[4]);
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
        synchronized (this) {
            // For example, a new event list arrives on slot 3 and sets 0x8, so the next pass
            // rereads the values without calling the view model's getters.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((DashboardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DashboardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DashboardViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.placeholder = viewModel != null ? viewModel.getTimetablePlaceholderText() : null;
            this.error = viewModel != null ? viewModel.getTimetableErrorVisibility() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
            this.events = viewModel != null ? viewModel.getTimetableLiveData() : null;
        }
        // Registering on every pass swaps in the new LiveData when the view model changed; with no
        // view model each slot holds null.
        updateLiveDataRegistration(0, this.placeholder);
        updateLiveDataRegistration(1, this.error);
        updateLiveDataRegistration(2, this.loading);
        updateLiveDataRegistration(3, this.events);
        Integer placeholderValue = this.placeholder != null ? this.placeholder.getValue() : null;
        Boolean errorValue = this.error != null ? this.error.getValue() : null;
        Boolean loadingValue = this.loading != null ? this.loading.getValue() : null;
        List<TimetableEvent> eventsValue = this.events != null ? this.events.getValue() : null;
        // The click listener is only set when there is a view model to call.
        if (viewModel != null) {
            this.titleText.setOnClickListener(v -> viewModel.openTimetable());
        }
        // setText(int) treats the value as a string resource, so null and 0 both clear the text
        // instead of looking up id 0.
        if (placeholderValue != null && placeholderValue != 0) {
            this.placeholderText.setText(placeholderValue);
        } else {
            this.placeholderText.setText(null);
        }
        // Only a true error flag shows the placeholder; false or a missing value shows the list
        // instead.
        boolean showPlaceholder = Boolean.TRUE.equals(errorValue);
        ViewAdapters.setVisibility(this.placeholderText, showPlaceholder);
        ViewAdapters.setVisibility(this.dashboardTimetableItems, !showPlaceholder);
        // The bar shows while busy only until an event list exists. Being busy with a loaded empty
        // list hides it, and a null list while not busy hides it too.
        boolean timetableLoading = Boolean.TRUE.equals(loadingValue) && eventsValue == null;
        ViewAdapters.setVisibility(this.pbDashboardTimetable, timetableLoading);
    }
}
