/*
 * Binds the refresh state and the check-in button. Bit 0x1 is the refreshing LiveData (local field
 * 0), 0x2 the view model and 0x4 a full rebind. The LiveData is fetched again only when bit 0x2 or
 * 0x4 is set. Every rebind re-registers it and resets the refresh state, both listeners and the
 * button's visibility. For example, when refreshing changes, onFieldChange(0) sets 0x1. In
 * executeBindings, 0x1 & 0x6 is 0, so the same LiveData is kept and only its new value is shown.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.ui.views.AccurateSwipeToRefreshLayout;
import com.velsazo.mijnstucommapp.ui.views.RecyclerViewWithTransparentHeader;
import com.velsazo.rocnijmegen.R;

import views.ViewAdapters;

/**
 * Binds the dashboard to its view model: pulling down reloads every box (onRefresh) until
 * isRefreshing turns false, and the check-in button shows when check-in is enabled and opens the QR
 * code scanner. DashboardFragment fills the list.
 */
public class DashboardFragmentBindingImpl extends DashboardFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x1 the LiveData of local fields 0 to 0, then one bit per
    // variable, then a full rebind.
    private static final long VARIABLES = 0x2L;

    /**
     * Set alone by invalidateAll, so the first binding takes the LiveData from the view model and
     * sets the listeners.
     */
    private static final long FULL = 0x4L;

    static {
        sViewsWithIds.put(R.id.focus_view, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.check_in_button, 4);
    }

    /** Taken from the variables when they change, so a getter that builds a new LiveData is called once. */
    private LiveData<Boolean> refreshing;

    private long mDirtyFlags;

    public DashboardFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DashboardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the refreshing LiveData registered under id 0.
        super(bindingComponent, root, 1,
                (View) bindings[1],
                (AccurateSwipeToRefreshLayout) bindings[2],
                (RecyclerViewWithTransparentHeader) bindings[3],
                (ImageButton) bindings[4]);
        // Overwritten right away by invalidateAll with FULL.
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
            // Only field 0 is ever registered, so in practice this sets bit 0x1.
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
            this.mDirtyFlags |= 0x2L;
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
            // A null view model leaves refreshing null, so registration 0 is dropped and the
            // spinner stops.
            this.refreshing = viewModel != null ? viewModel.isRefreshing : null;
        }
        // Runs on every pass; passing the same LiveData again keeps the existing observer.
        updateLiveDataRegistration(0, this.refreshing);
        Boolean refreshingValue = this.refreshing != null ? this.refreshing.getValue() : null;
        if (viewModel != null) {
            this.swipeRefreshLayout.setOnRefreshListener(viewModel::onRefresh);
        }
        // A null or false value both mean not refreshing.
        this.swipeRefreshLayout.setRefreshing(Boolean.TRUE.equals(refreshingValue));
        if (viewModel != null) {
            // The lambda keeps the view model read at the start of this pass; a later setViewModel
            // replaces it on the next rebind.
            this.checkInButton.setOnClickListener(v -> viewModel.openQrCodeScanner());
        }
        // isCheckInEnabled is a plain call, not observed, so its value is read again only when a
        // rebind runs.
        ViewAdapters.setVisibility(this.checkInButton, viewModel != null && viewModel.isCheckInEnabled());
    }
}
