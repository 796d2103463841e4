/*
 * Keeps the room search views in step with three LiveData of a RoomAvailabilityOverviewViewModel.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose bits are set. It re-registers each LiveData in its local field slot, so later changes come
 * back through onFieldChange. The listeners look up mViewModel when they fire, so they need no
 * update when the view model changes.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.main.RoomAvailabilityOverviewViewModel;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;

import java.util.List;

/**
 * Binds the room search to its view model: each change of the search text goes to
 * onSearchTextChanged, the found rooms go to the list's adapter (through
 * RoomAvailabilityOverviewFragment.updateHeaderRooms), and the pull-to-refresh layout follows
 * isRefreshing and isSwipeEnabled and reloads through onRefresh.
 */
public class FragmentRoomAvailabilityOverviewBindingImpl extends FragmentRoomAvailabilityOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no ids, mapBindings finds the four views by their binding tags, and the constructor
     * then clears those tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 rooms (local field 0), 0x2 isRefreshing (1), 0x4 isSwipeEnabled (2), 0x8 the
    // view model, 0x10 a full rebind.
    private static final long ROOMS = 0x1L;

    private static final long REFRESHING = 0x2L;

    private static final long SWIPE_ENABLED = 0x4L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    /**
     * Guarded by this: setters and onFieldChange OR bits in, and executeBindings swaps the whole
     * value for 0.
     */
    private long mDirtyFlags;

    public FragmentRoomAvailabilityOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the search field, 2 the pull-to-refresh layout, 3 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRoomAvailabilityOverviewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 3, (EditText) bindings[1], (SwipeRefreshLayout) bindings[2],
                (RecyclerViewWithTransparentHeader) bindings[3]);
        // Overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.roomAvailabilitySearch.setTag(null);
        this.srlRoomAvailabilityOverview.setTag(null);
        this.rvRoomAvailabilityOverview.setTag(null);
        setRootTag(root);
        // Added once in the constructor rather than in executeBindings, so swapping the view model
        // never stacks extra watchers on the field.
        this.roomAvailabilitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Reads the view model bound at the time of the change.
                RoomAvailabilityOverviewViewModel current = mViewModel;
                if (current != null) {
                    current.onSearchTextChanged(text);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        // Marks everything dirty, so the first executeBindings fills all views and sets the
        // refresh listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: every mask in executeBindings includes FULL, so no earlier
            // bit is lost.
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
        long flag;
        // Slot 0 holds rooms, slot 1 isRefreshing and slot 2 isSwipeEnabled, matching the
        // updateLiveDataRegistration calls in executeBindings. Returning true lets the base class
        // schedule a rebind, while an unknown slot returns false and marks nothing.
        switch (localFieldId) {
            case 0:
                flag = ROOMS;
                break;
            case 1:
                flag = REFRESHING;
                break;
            case 2:
                flag = SWIPE_ENABLED;
                break;
            default:
                return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= flag;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The view model is the only variable of this layout; any other id returns false to show
        // it was not taken.
        if (64 == variableId) {
            setViewModel((RoomAvailabilityOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RoomAvailabilityOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        // Notifies observers of the binding itself, then schedules executeBindings, which re-reads
        // all three LiveData because VIEW_MODEL is set.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one step means a change arriving during the update sets
        // fresh bits and requests its own rebind.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RoomAvailabilityOverviewViewModel viewModel = this.mViewModel;
        // Example: after only isRefreshing changes, the flags are 0x2, so only the second block
        // runs; after setViewModel (0x8), all three run.
        if ((dirtyFlags & (ROOMS | VIEW_MODEL | FULL)) != 0L) {
            LiveData<List<RoomNameAndId>> rooms = viewModel != null ? viewModel.rooms : null;
            // Moves the slot 0 observer to the new LiveData, or drops it when rooms is null, so
            // the old view model's list no longer triggers rebinds.
            updateLiveDataRegistration(0, rooms);
            RoomAvailabilityOverviewFragment.updateHeaderRooms(this.rvRoomAvailabilityOverview,
                    rooms != null ? rooms.getValue() : null);
        }
        if ((dirtyFlags & (REFRESHING | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> refreshing = viewModel != null ? viewModel.isRefreshing : null;
            updateLiveDataRegistration(1, refreshing);
            // A null LiveData or value counts as false, so the spinner shows only while
            // isRefreshing holds TRUE.
            this.srlRoomAvailabilityOverview.setRefreshing(refreshing != null && Boolean.TRUE.equals(refreshing.getValue()));
        }
        if ((dirtyFlags & (SWIPE_ENABLED | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> swipeEnabled = viewModel != null ? viewModel.isSwipeEnabled : null;
            updateLiveDataRegistration(2, swipeEnabled);
            // With no view model or no TRUE value, the pull gesture is disabled.
            this.srlRoomAvailabilityOverview.setEnabled(swipeEnabled != null && Boolean.TRUE.equals(swipeEnabled.getValue()));
        }
        // Runs only on a full rebind. Because the listener looks up mViewModel itself, later view
        // model changes need not set it again.
        if ((dirtyFlags & FULL) != 0L) {
            // The listener reads the view model bound at the time of the refresh.
            this.srlRoomAvailabilityOverview.setOnRefreshListener(() -> {
                RoomAvailabilityOverviewViewModel current = this.mViewModel;
                if (current != null) {
                    current.onRefresh();
                }
            });
        }
    }
}
