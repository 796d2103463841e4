/*
 * Tracks what changed as bits in one dirty-flag word; setters and LiveData callbacks set these
 * bits under a lock, and executeBindings reads and clears them in one step. Setting the view model
 * or the result, or a full invalidation, makes the next rebind fetch the three LiveData objects
 * afresh and register them as observed fields 0 to 2. A change inside any of those LiveData sets
 * only its own bit, so the rebind reuses the cached objects and just rereads their values. The
 * views themselves are rewritten on every rebind, whichever bit is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.ResultDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.results.detail.ResultDetailViewModel;
import com.velsazo.rocnijmegen.R;

import app.ui.BindingListAdapter;
import app.ui.DetailItem;

import views.ViewAdapters;

import java.util.List;

/**
 * Binds a result's details: the name, the mark in its colour with the spoken title (buildTitle),
 * the detail rows (getDetailItems) into the list's BindingListAdapter, and the lecturers
 * (getStaffMembers) into theirs; the lecturer card shows when the lecturer details are enabled and
 * there are lecturers, wrapping its content for a single lecturer.
 */
public class ResultFragmentDetailBindingImpl extends ResultFragmentDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns; slots 1 to 5 become the
     * constructor's views in that order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x4 the LiveData of local fields 0 to 2, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x18L;

    /**
     * invalidateAll sets this bit alone, and executeBindings tests it together with VARIABLES, so
     * a full invalidation also refetches the LiveData.
     */
    private static final long FULL = 0x20L;

    static {
        sViewsWithIds.put(R.id.result_detail_title, 1);
        sViewsWithIds.put(R.id.result_detail_mark, 2);
        sViewsWithIds.put(R.id.detail_list, 3);
        sViewsWithIds.put(R.id.lecturer_card, 4);
        sViewsWithIds.put(R.id.lecturers_list, 5);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<List<DetailItem>> detailItems;

    private LiveData<List<StaffMember>> staffMembers;

    private LiveData<Boolean> singleLecturer;

    /**
     * Starts at -1 in the constructor, which invalidateAll then replaces with FULL before the
     * first rebind.
     */
    private long mDirtyFlags;

    public ResultFragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ResultFragmentDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each LiveData that executeBindings registers under ids 0, 1
        // and 2.
        super(bindingComponent, root, 3,
                (TextView) bindings[1],
                (TextView) bindings[2],
                (RecyclerView) bindings[3],
                (CardView) bindings[4],
                (RecyclerView) bindings[5]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        // Schedules the first rebind, which binds every view.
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
            // Each local field owns bit 1 << id. For example, a change in staffMembers (id 1) sets
            // 0x2 and leaves the variable and FULL bits clear, so the getters are not called
            // again. Returning true reports the change as handled, so a rebind follows.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the view model can be set by variable id; any other id returns false and changes
        // nothing, so the result is set only through setResult.
        if (64 == variableId) {
            setViewModel((ResultDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ResultDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 is the view model's bit; together with 0x10 for the result it forms VARIABLES.
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setResult(Result result) {
        this.mResult = result;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared together under the lock, so a change that arrives
            // during the rebind sets a fresh bit and is picked up by the next rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ResultDetailViewModel viewModel = this.mViewModel;
        Result result = this.mResult;
        // Example: after setViewModel the flags hold 0x8, and 0x8 & 0x38 is nonzero, so the
        // getters run. After only a LiveData change the flags hold 0x1 to 0x4, so the cached
        // objects are kept.
        if ((dirtyFlags & (VARIABLES | FULL)) != 0L) {
            this.detailItems = viewModel != null ? viewModel.getDetailItems() : null;
            this.staffMembers = viewModel != null ? viewModel.getStaffMembers() : null;
            this.singleLecturer = viewModel != null ? viewModel.getSingleLecturer() : null;
        }
        // Registering the same object again keeps its observer; a different object moves the
        // observation for that id, and null drops it.
        updateLiveDataRegistration(0, this.detailItems);
        updateLiveDataRegistration(1, this.staffMembers);
        updateLiveDataRegistration(2, this.singleLecturer);
        List<DetailItem> detailItemsValue = this.detailItems != null ? this.detailItems.getValue() : null;
        List<StaffMember> staffMembersValue = this.staffMembers != null ? this.staffMembers.getValue() : null;
        Boolean singleLecturerValue = this.singleLecturer != null ? this.singleLecturer.getValue() : null;
        this.titleText.setText(result != null ? result.getLongName() : null);
        // The mark and the spoken title are set only when both the view model and the result
        // exist; otherwise the mark keeps whatever it showed before.
        if (viewModel != null && result != null) {
            this.markText.setText(viewModel.formatMark(result.getMark(), viewModel.getConfigProvider()));
            this.markText.setTextColor(viewModel.resolveMarkColor(result.getMark(), viewModel.getConfigProvider()));
            this.titleText.setContentDescription(viewModel.buildTitle(result));
        }
        // The items are replaced only when the list's adapter is a BindingListAdapter; with no
        // adapter, or another kind, nothing is passed. A null value list is handed on as is.
        if (this.detailList.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<DetailItem>) this.detailList.getAdapter()).replaceItems(detailItemsValue);
        }
        ResultDetailFragment.bindStaffMembers(this.lecturersList, staffMembersValue);
        // Example: lecturer details enabled with two staff members gives true; an empty or null
        // list, or details disabled, hides the card.
        boolean showLecturers = viewModel != null && viewModel.showsLecturerDetails()
                && staffMembersValue != null && !staffMembersValue.isEmpty();
        ViewAdapters.setVisibility(this.lecturerCard, showLecturers);
        // A single lecturer passes 0; false, or a value not yet set (null), passes 1.
        ResultDetailFragment.bindCardHeight(this.lecturerCard, Boolean.TRUE.equals(singleLecturerValue) ? 0 : 1);
    }
}
