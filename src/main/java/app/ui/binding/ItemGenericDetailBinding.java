package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.DetailItem;

/**
 * Binding of a detail row (layout item_generic_detail) to its DetailItem (variable 26): icon,
 * title and value, each hidden when absent. A text given as a string wins over its resource id;
 * the item's kind makes the value a link (Linkify mask) and its selectable flag lets the value be
 * copied. The screen's view model (variable 64) is accepted and not used by the row.
 */
public class ItemGenericDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final ImageView icon;

    public final TextView title;

    public final TextView value;

    private DetailItem item;

    private Object viewModel;

    private long mDirtyFlags;

    public ItemGenericDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the icon, 2 the title, 3 the value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemGenericDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.value = (TextView) bindings[3];
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.value.setTag(null);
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
        if (26 == variableId) {
            setItem((DetailItem) variable);
            return true;
        } else if (64 == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    public void setItem(DetailItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public DetailItem getItem() {
        return this.item;
    }

    public void setViewModel(Object viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(64);
    }

    public Object getViewModel() {
        return this.viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 0x1 tracks the item, 0x2 a full rebind.
        if ((dirtyFlags & 3L) == 0L) {
            return;
        }
        DetailItem item = this.item;
        String titleText = null;
        String valueText = null;
        int iconRes = 0;
        int kind = 0;
        boolean selectable = false;
        if (item != null) {
            titleText = text(item.getTitle(), item.getTitleRes());
            valueText = text(item.getText(), item.getTextRes());
            iconRes = item.getIconRes();
            kind = item.getKind();
            selectable = item.isSelectable();
        }
        if (iconRes != 0) {
            this.icon.setImageResource(iconRes);
        }
        this.icon.setVisibility(iconRes != 0 ? View.VISIBLE : View.GONE);
        this.title.setText(titleText);
        this.title.setVisibility(titleText != null ? View.VISIBLE : View.GONE);
        // The link mask and the selectable flag apply when the text is set, so they come first.
        this.value.setAutoLinkMask(kind);
        this.value.setTextIsSelectable(selectable);
        this.value.setText(valueText);
        this.value.setVisibility(valueText != null ? View.VISIBLE : View.GONE);
    }

    /** The text given as a string, else the string of the resource id, else null (id 0). */
    private String text(String text, int resId) {
        if (text != null) {
            return text;
        }
        return resId != 0 ? getRoot().getContext().getString(resId) : null;
    }
}
