package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.views.CustomHeader;
import com.velsazo.rocnijmegen.R;

/**
 * Binds the header's centring flag: the left and right icons and the mid section are centred
 * vertically in the header background, or keep no margins.
 */
public class HeaderBindingImpl extends HeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags;

    static {
        // Views looked up only by id (the CustomHeader sets them itself) take slots 5 to 7.
        sViewsWithIds.put(R.id.icon_mid_section, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.sub_title, 7);
    }

    public HeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, the header background; 1 to 4 are the left icon, right icon,
        // secondary right icon and mid section, which take the centring flag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private HeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3], (LinearLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[7]);
        this.mDirtyFlags = -1L;
        this.iconLeft.setTag(null);
        this.iconRight.setTag(null);
        this.iconRightSecondary.setTag(null);
        this.midSection.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setCenterVertically(boolean centerVertically) {
        this.mCenterVertically = centerVertically;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean centerVertically = this.mCenterVertically;
        // Bit 0x1 tracks the flag and 0x2 a full rebind.
        if ((dirtyFlags & 3L) != 0L) {
            CustomHeader.centerImageVertically(this.iconLeft, centerVertically);
            CustomHeader.centerImageVertically(this.iconRight, centerVertically);
            CustomHeader.centerImageVertically(this.iconRightSecondary, centerVertically);
            CustomHeader.centerLayoutVertically(this.midSection, centerVertically);
        }
    }
}
