package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.ui.screens.timetable.detail.TimetableDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.timetable.detail.TimetableDetailViewModel;

import java.util.List;

import app.ui.BindingListAdapter;
import app.ui.DetailItem;
import views.ViewAdapters;

/**
 * Binds the detail of a timetable event: the name and status message of the view model's event,
 * its detail rows into the detail list, and its lecturers into the lecturer list (through the
 * fragment's staff_members adapter), the lecturer card and its heading showing only with lecturers.
 * The detail card wraps its rows when the lecturer card follows it (the fragment's
 * is_dynamic_sizing adapter) and fills the screen otherwise. The lists get their data once the
 * fragment has given them their adapters.
 */
public class TimetableDetailBindingImpl extends TimetableDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 to 0x4 the LiveData of local fields 0 to 2 (event, detail rows, lecturers),
    // 0x8 the view model, 0x10 a full rebind.
    private static final int FIELD_COUNT = 3;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    private long mDirtyFlags;

    public TimetableDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the name, 2 the status message, 3 the detail card with its list (4),
        // 5 the lecturer heading, 6 the lecturer card with its list (7).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private TimetableDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, FIELD_COUNT, (TextView) bindings[1], (TextView) bindings[2],
                (CardView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (CardView) bindings[6],
                (RecyclerView) bindings[7]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.title.setTag(null);
        this.statusMessage.setTag(null);
        this.detailCard.setTag(null);
        this.genericDetailList.setTag(null);
        this.lecturerHeading.setTag(null);
        this.lecturerCard.setTag(null);
        this.lecturerInfoList.setTag(null);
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
        if (localFieldId < 0 || localFieldId >= FIELD_COUNT) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((TimetableDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TimetableDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    private boolean changed(long dirtyFlags, int localFieldId) {
        return (dirtyFlags & (VIEW_MODEL | FULL | (1L << localFieldId))) != 0L;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TimetableDetailViewModel viewModel = this.mViewModel;
        if (changed(dirtyFlags, 0)) {
            updateLiveDataRegistration(0, viewModel != null ? viewModel.getEvent() : null);
            TimetableEvent event = viewModel != null ? viewModel.getEvent().getValue() : null;
            String status = viewModel != null ? viewModel.getStatusMessage(event) : null;
            this.title.setText(viewModel != null ? viewModel.getTitle(event) : null);
            this.statusMessage.setText(status);
            ViewAdapters.setVisibility(this.statusMessage, status != null);
        }
        if (changed(dirtyFlags, 1)) {
            updateLiveDataRegistration(1, viewModel != null ? viewModel.getDetailItems() : null);
            List<DetailItem> items = viewModel != null ? viewModel.getDetailItems().getValue() : null;
            if (this.genericDetailList.getAdapter() instanceof BindingListAdapter) {
                ((BindingListAdapter<Object>) this.genericDetailList.getAdapter()).replaceItems(items);
            }
        }
        if (changed(dirtyFlags, 2)) {
            updateLiveDataRegistration(2, viewModel != null ? viewModel.getStaffMembers() : null);
            List<StaffMember> staffMembers = viewModel != null ? viewModel.getStaffMembers().getValue() : null;
            boolean hasStaffMembers = staffMembers != null && !staffMembers.isEmpty();
            if (this.lecturerInfoList.getAdapter() != null) {
                TimetableDetailFragment.setStaffMembers(this.lecturerInfoList, staffMembers);
            }
            TimetableDetailFragment.setWrapHeight(this.detailCard, hasStaffMembers);
            ViewAdapters.setVisibility(this.lecturerHeading, hasStaffMembers);
            ViewAdapters.setVisibility(this.lecturerCard, hasStaffMembers);
        }
    }
}
