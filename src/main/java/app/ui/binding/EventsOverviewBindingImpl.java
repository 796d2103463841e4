package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the events list to its view model: the toolbar title takes the configured text colour,
 * the loading indicator follows isBusy, and the empty-state text shows the view model's text
 * unless the placeholder type is DONT_SHOW. The events themselves are given to the list by
 * EventsOverviewFragment.
 */
public class EventsOverviewBindingImpl extends EventsOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 isBusy (local field 0), 0x2 the placeholder type (1), 0x4 the empty-state
    // text (2), 0x8 the view model, 0x10 a full rebind.
    private static final long BUSY = 0x1L;

    private static final long PLACEHOLDER = 0x2L;

    private static final long EMPTY_TEXT = 0x4L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // The list is looked up only by id.
        sViewsWithIds.put(R.id.rv_events_overview, 4);
    }

    private long mDirtyFlags;

    /** The view model's LiveData, taken once per view model (each call makes a new one). */
    private LiveData<PlaceholderType> placeholder;

    private LiveData<Integer> emptyStateText;

    public EventsOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the toolbar title, 2 the empty-state text, 3 the loading indicator,
        // 4 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private EventsOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (TextView) bindings[1], (TextView) bindings[2],
                (RecyclerViewWithTransparentHeader) bindings[4], (ProgressBar) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.eventsOverviewEmptyState.setTag(null);
        this.pbEventsOverview.setTag(null);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        // Local fields 0 to 2 map to dirty bits 0x1 to 0x4.
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((EventsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(EventsViewModel viewModel) {
        this.mViewModel = viewModel;
        this.placeholder = viewModel != null ? viewModel.getPlaceholder() : null;
        this.emptyStateText = viewModel != null ? viewModel.getEmptyStateText() : null;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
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
        EventsViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L && viewModel != null) {
            this.toolbar.setTextColor(ContextCompat.getColor(this.toolbar.getContext(), viewModel.getToolbarTextColorRes()));
        }
        if ((dirtyFlags & (BUSY | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(0, busy);
            ViewAdapters.setVisibility(this.pbEventsOverview, busy != null && Boolean.TRUE.equals(busy.getValue()));
        }
        if ((dirtyFlags & (PLACEHOLDER | VIEW_MODEL | FULL)) != 0L) {
            updateLiveDataRegistration(1, this.placeholder);
            PlaceholderType type = this.placeholder != null ? this.placeholder.getValue() : null;
            ViewAdapters.setVisibility(this.eventsOverviewEmptyState, type != null && type != PlaceholderType.DONT_SHOW);
        }
        if ((dirtyFlags & (EMPTY_TEXT | VIEW_MODEL | FULL)) != 0L) {
            updateLiveDataRegistration(2, this.emptyStateText);
            Integer textId = this.emptyStateText != null ? this.emptyStateText.getValue() : null;
            if (textId != null && textId != 0) {
                this.eventsOverviewEmptyState.setText(textId);
            } else {
                this.eventsOverviewEmptyState.setText(null);
            }
        }
    }
}
