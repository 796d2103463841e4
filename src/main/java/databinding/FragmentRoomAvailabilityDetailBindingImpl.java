package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails;
import com.velsazo.mijnstucommapp.ui.screens.room_availability.detail.RoomAvailabilityDetailViewModel;

import java.util.List;

import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import views.ViewAdapters;

/**
 * Binds a room's details: its name and availability colour from the details variable, the detail
 * rows of the view model into the list's BindingListAdapter, the loading indicator (isBusy) and
 * the pull-to-refresh layout (isRefreshing, isSwipeEnabled), which reloads through
 * onRefresh.
 */
public class FragmentRoomAvailabilityDetailBindingImpl extends FragmentRoomAvailabilityDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 isBusy (local field 0), 0x2 isRefreshing (1), 0x4 isSwipeEnabled (2), 0x8
    // the detail rows (3), 0x10 the details, 0x20 the view model, 0x40 a full rebind.
    private static final long BUSY = 0x1L;

    private static final long REFRESHING = 0x2L;

    private static final long SWIPE_ENABLED = 0x4L;

    private static final long DETAIL_ITEMS = 0x8L;

    private static final long DETAILS = 0x10L;

    private static final long VIEW_MODEL = 0x20L;

    private static final long FULL = 0x40L;

    private long mDirtyFlags;

    /** The view model's detail rows, taken once per view model (each call makes a new LiveData). */
    private LiveData<List<DetailItem>> detailItems;

    public FragmentRoomAvailabilityDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the pull-to-refresh layout, 2 the availability colour, 3 the name,
        // 4 the detail list, 5 the loading indicator.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentRoomAvailabilityDetailBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 4, (SwipeRefreshLayout) bindings[1], (View) bindings[2], (TextView) bindings[3],
                (RecyclerView) bindings[4], (ProgressBar) bindings[5]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.srlRoomAvailabilityDetail.setTag(null);
        this.roomAvailabilityIndicator.setTag(null);
        this.roomAvailabilityName.setTag(null);
        this.rvRoomAvailabilityDetail.setTag(null);
        this.pbRoomAvailabilityDetail.setTag(null);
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
        if (localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        // Local fields 0 to 3 map to dirty bits 0x1 to 0x8.
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((RoomAvailabilityDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDetails(LocationDetails details) {
        this.mDetails = details;
        synchronized (this) {
            this.mDirtyFlags |= DETAILS;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(RoomAvailabilityDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        this.detailItems = viewModel != null ? viewModel.getDetailItems() : null;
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
        RoomAvailabilityDetailViewModel viewModel = this.mViewModel;
        LocationDetails details = this.mDetails;
        if ((dirtyFlags & (DETAILS | VIEW_MODEL | FULL)) != 0L) {
            TextViewBindingAdapter.setText(this.roomAvailabilityName, details != null ? details.getName() : null);
            if (viewModel != null) {
                this.roomAvailabilityIndicator.setBackgroundColor(viewModel.getAvailabilityColor(details));
            }
        }
        if ((dirtyFlags & (BUSY | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> busy = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(0, busy);
            ViewAdapters.setVisibility(this.pbRoomAvailabilityDetail, busy != null && Boolean.TRUE.equals(busy.getValue()));
        }
        if ((dirtyFlags & (REFRESHING | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> refreshing = viewModel != null ? viewModel.isRefreshing : null;
            updateLiveDataRegistration(1, refreshing);
            this.srlRoomAvailabilityDetail.setRefreshing(refreshing != null && Boolean.TRUE.equals(refreshing.getValue()));
        }
        if ((dirtyFlags & (SWIPE_ENABLED | VIEW_MODEL | FULL)) != 0L) {
            LiveData<Boolean> swipeEnabled = viewModel != null ? viewModel.isSwipeEnabled : null;
            updateLiveDataRegistration(2, swipeEnabled);
            this.srlRoomAvailabilityDetail.setEnabled(swipeEnabled != null && Boolean.TRUE.equals(swipeEnabled.getValue()));
        }
        if ((dirtyFlags & (DETAIL_ITEMS | VIEW_MODEL | FULL)) != 0L) {
            LiveData<List<DetailItem>> items = this.detailItems;
            updateLiveDataRegistration(3, items);
            // The fragment sets a BindingListAdapter on the list before the first binding.
            RecyclerView.Adapter<?> adapter = this.rvRoomAvailabilityDetail.getAdapter();
            if (items != null && adapter instanceof BindingListAdapter) {
                ((BindingListAdapter<DetailItem>) adapter).replaceItems(items.getValue());
            }
        }
        if ((dirtyFlags & FULL) != 0L) {
            // The listener reads the view model bound at the time of the refresh.
            this.srlRoomAvailabilityDetail.setOnRefreshListener(() -> {
                RoomAvailabilityDetailViewModel current = this.mViewModel;
                if (current != null) {
                    current.onRefresh();
                }
            });
        }
    }
}
