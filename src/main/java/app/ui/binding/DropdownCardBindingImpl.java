/*
 * Gives the DropdownCard typed access to its views and keeps only the single dirty flag that data
 * binding needs. A pass only resets that flag and writes nothing, so the views keep whatever the
 * DropdownCard puts in them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.rocnijmegen.R;

/**
 * Finds the DropdownCard's views by id; there is nothing to bind, the DropdownCard fills them.
 */
public class DropdownCardBindingImpl extends DropdownCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Only 1, meaning a pass is pending, or 0.
     */
    private long mDirtyFlags;

    static {
        // Slot 0 is the root, the header row itself.
        sViewsWithIds.put(R.id.dropdown_content, 1);
        sViewsWithIds.put(R.id.dropdown_lines, 2);
        sViewsWithIds.put(R.id.dropdown_icon, 3);
    }

    public DropdownCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root header plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DropdownCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (LinearLayout) bindings[1],
                (LinearLayout) bindings[2], (ImageView) bindings[3]);
        this.mDirtyFlags = -1L;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single flag is enough, as there are no variables to track separately.
            this.mDirtyFlags = 1L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every call is refused.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the pending flag; the views keep what the DropdownCard set in them.
            this.mDirtyFlags = 0L;
        }
    }
}
