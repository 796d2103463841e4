package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewActivity;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewViewModel;

import java.util.ArrayList;

/**
 * Binds the view model's highlights to the list through the "whats_new_highlights" adapter
 * (WhatsNewActivity.setHighlights), once the activity has given the list its adapter.
 */
public class WhatsNewBindingImpl extends WhatsNewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    // Dirty bits: 0x1 the highlights LiveData (local field 0), 0x2 the view model, 0x4 a full
    // rebind.
    private long mDirtyFlags;

    public WhatsNewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the highlight list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private WhatsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.highlightList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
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
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (64 == variableId) {
            setViewModel((WhatsNewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(WhatsNewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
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
        WhatsNewViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            updateLiveDataRegistration(0, viewModel != null ? viewModel.highlights : null);
            ArrayList<FeatureHighlight> highlights = viewModel != null ? viewModel.highlights.getValue() : null;
            // The adapter is set by the activity after the binding is made; the adapter takes
            // neither a null list nor a list without an adapter.
            if (highlights != null && this.highlightList.getAdapter() != null) {
                WhatsNewActivity.setHighlights(this.highlightList, highlights);
            }
        }
    }
}
