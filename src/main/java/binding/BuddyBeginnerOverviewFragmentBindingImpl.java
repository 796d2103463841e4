package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.rocnijmegen.R;
import views.ViewAdapters;

/**
 * Binds the buddy overview to BuddyBeginnerViewModel: the title (getTitle), the placeholder text
 * for the placeholder type (no internet or no buddies; hidden for DONT_SHOW) and the progress bar
 * while the view model loads (isBusy). The fragment fills the list itself.
 */
public class BuddyBeginnerOverviewFragmentBindingImpl extends BuddyBeginnerOverviewFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1L the LiveData of local field 0 (title), 0x2L the LiveData of local field
    // 1 (placeholderType), 0x4L the LiveData of local field 2 (loading), 0x8L the viewModel,
    // 0x10L a full rebind.
    private long mDirtyFlags;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<String> title;

    /** Taken again only when a variable changes: the getter builds a new one on each call. */
    private LiveData<PlaceholderType> placeholderType;

    private LiveData<Boolean> loading;

    static {
        sViewsWithIds.put(R.id.nsv_buddy_beginner, 1);
        sViewsWithIds.put(R.id.tv_buddy_beginner_title, 2);
        sViewsWithIds.put(R.id.rv_buddy_beginner, 3);
        sViewsWithIds.put(R.id.placeholder_buddy_beginner, 4);
        sViewsWithIds.put(R.id.pb_buddy_beginner, 5);
    }

    public BuddyBeginnerOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BuddyBeginnerOverviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (NestedScrollView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (ProgressBar) bindings[5]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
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
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((BuddyBeginnerViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BuddyBeginnerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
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
        BuddyBeginnerViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x18L) != 0L) {
            this.title = viewModel != null ? viewModel.getTitle() : null;
            this.placeholderType = viewModel != null ? viewModel.getPlaceholderType() : null;
            this.loading = viewModel != null ? viewModel.isBusy : null;
        }
        updateLiveDataRegistration(0, this.title);
        updateLiveDataRegistration(1, this.placeholderType);
        updateLiveDataRegistration(2, this.loading);
        this.tvBuddyBeginnerTitle.setText(this.title != null ? this.title.getValue() : null);
        PlaceholderType type = this.placeholderType != null ? this.placeholderType.getValue() : null;
        if (type == PlaceholderType.NO_INTERNET) {
            this.placeholderBuddyBeginner.setText(R.string.buddy_beginner_placeholder_no_internet);
        } else if (type == PlaceholderType.NO_DATA) {
            this.placeholderBuddyBeginner.setText(R.string.buddy_beginner_placeholder_no_data);
        }
        ViewAdapters.setVisibility(this.placeholderBuddyBeginner, type != null && type != PlaceholderType.DONT_SHOW);
        ViewAdapters.setVisibility(this.pbBuddyBeginner, this.loading != null && Boolean.TRUE.equals(this.loading.getValue()));
    }
}
