/*
 * Keeps the overview's view model but binds nothing, so a rebind only clears the dirty flags.
 * setViewModel sets bit 0x1 and invalidateAll sets 0x2. No LiveData is registered, so no field
 * change ever marks the binding dirty. The views are exposed only for the fragment to fill.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.ui.screens.campus_map.CampusMapViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * The campus map overview binds nothing to its views; the view model is only kept.
 */
public class CampusMapOverviewBindingImpl extends CampusMapOverviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Bit 0x1 is the view model and 0x2 a full rebind; any non-zero value makes hasPendingBindings
     * true until executeBindings runs.
     */
    private long mDirtyFlags;

    static {
        // The title and the list are looked up only by id.
        sViewsWithIds.put(R.id.inset_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    /**
     * mapBindings needs three slots because the root takes slot 0 beside the two views listed in
     * sViewsWithIds.
     */
    public CampusMapOverviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root scroll view, 1 the title, 2 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CampusMapOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 reserves no slots for observed LiveData, which is why
        // onFieldChange has nothing to report.
        super(bindingComponent, root, 0, (NestedScrollView) bindings[0], (TextView) bindings[1],
                (RecyclerView) bindings[2]);
        // The -1 lasts only until invalidateAll below replaces it with 0x2.
        this.mDirtyFlags = -1L;
        // The root's layout tag was only needed by mapBindings; setRootTag then marks the root
        // with this binding.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces rather than ORs in the flags, so after setViewModel (0x1) a call here
            // leaves 0x2; both trigger the same empty rebind.
            this.mDirtyFlags = 2L;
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
        // Nothing is observed, so every change is reported as not handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 64 returns false, telling the caller this layout has no such variable.
        if (64 == variableId) {
            setViewModel((CampusMapViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CampusMapViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies callbacks registered on this binding that variable 64 changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind; clearing the flags is what ends the pending state.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
