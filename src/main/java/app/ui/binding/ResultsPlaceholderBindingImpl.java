/*
 * Implements the placeholder card binding with no variables and no observed fields. setVariable
 * rejects every id, onFieldChange never asks for a rebind, and executeBindings only clears the
 * dirty bits. A pass therefore changes no view, and hasPendingBindings only reports whether
 * invalidateAll has run since the last pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * The placeholder card binds nothing itself: ResultsOverviewBindingImpl sets its text and
 * visibility.
 */
public class ResultsPlaceholderBindingImpl extends ResultsPlaceholderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x0L;

    /**
     * With no variables, VARIABLES is empty and FULL takes the lowest bit.
     */
    private static final long FULL = 0x1L;

    static {
        sViewsWithIds.put(R.id.results_placeholder_text, 1);
    }

    private long mDirtyFlags;

    public ResultsPlaceholderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Count 2: slot 0 is the root, which is the card itself, and slot 1 is the message text
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ResultsPlaceholderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card comes from slot 0, unlike the other bindings here, because the root of this
        // layout is the card.
        super(bindingComponent, root, 0,
                (CardView) bindings[0],
                (TextView) bindings[1]);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the bits is the whole pass, which lets hasPendingBindings turn false after
            // a containing binding runs executeBindingsOn.
            this.mDirtyFlags = 0L;
        }
    }
}
