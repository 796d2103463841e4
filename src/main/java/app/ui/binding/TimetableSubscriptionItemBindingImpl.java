/*
 * Shows one subscription and sends taps on its row and its remove button to the settings view
 * model. setItem and setViewModel each set their own dirty bit (0x1, 0x2) and request a rebind,
 * while invalidateAll sets 0x4. Whenever any bit is set, executeBindings recomputes the name, both
 * icons and the row's tap handling, because each depends on the item and the view model together.
 * It attaches the remove listener only on a full rebind. Both taps use the item and view model
 * current at tap time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.ui.screens.timetable.settings.TimetableSettingsViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a subscription row: its name; the mark shows for a subscription with options or children,
 * the remove button for a removable one without them. A tap on the row goes to the view model
 * (open or remove), as does a tap on the remove button; a row the view model finds not actionable
 * takes no taps.
 */
public class TimetableSubscriptionItemBindingImpl extends TimetableSubscriptionItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Source ids that OnClickListener passes back to onClick.
     */
    private static final int CLICK_ROW = 1;

    private static final int CLICK_REMOVE = 2;

    /**
     * The root row, held here because the base class has no field for it.
     */
    private final View rootRow;

    private final View.OnClickListener mCallbackRow;

    private final View.OnClickListener mCallbackRemove;

    private long mDirtyFlags;

    public TimetableSubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the name, 2 the open mark, 3 the remove button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TimetableSubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3]);
        this.rootRow = (View) bindings[0];
        this.mDirtyFlags = -1L;
        this.rootRow.setTag(null);
        this.name.setTag(null);
        this.openIcon.setTag(null);
        this.removeButton.setTag(null);
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, CLICK_ROW);
        this.mCallbackRemove = new OnClickListener(this, CLICK_REMOVE);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any bits with the full-rebind bit, which also attaches the remove listener.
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
        // No observable fields are registered, so changes to the item or view model reach the
        // views only through the setters.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (26 == variableId) {
            setItem((Subscription) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((TimetableSettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(Subscription item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        // Example: a recycled row given a new item sets 0x1. The next pass rebinds the name, icons
        // and row, and leaves the remove listener as it was.
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableSettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        Subscription item = this.mItem;
        TimetableSettingsViewModel viewModel = this.mViewModel;
        // Taps before a view model is set do nothing; a null item is still passed on.
        if (viewModel == null) {
            return;
        }
        if (sourceId == CLICK_ROW) {
            viewModel.onSubscriptionClicked(item);
        } else if (sourceId == CLICK_REMOVE) {
            viewModel.onRemoveSubscription(item);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Subscription item = this.mItem;
        TimetableSettingsViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            this.name.setText(item != null ? item.getName() : null);
            // Both are false without a view model, so the mark stays hidden and the row takes no
            // taps until one is set.
            boolean hasChildren = viewModel != null && viewModel.hasChildren(item);
            boolean actionable = viewModel != null && viewModel.isSubscriptionActionable(item);
            ViewAdapters.setVisibility(this.openIcon, hasChildren);
            // The remove button and the mark never show together: removal is offered only for
            // removable items without children.
            ViewAdapters.setVisibility(this.removeButton, !hasChildren && item != null && item.getRemovable());
            // Clearing a listener does not make a view unclickable, so clickable is set explicitly
            // in both cases.
            this.rootRow.setClickable(actionable);
            this.rootRow.setOnClickListener(actionable ? this.mCallbackRow : null);
        }
        if ((dirtyFlags & 4L) != 0L) {
            // The listener reads the item at tap time, so this one attachment serves every later
            // item.
            this.removeButton.setOnClickListener(this.mCallbackRemove);
        }
    }
}
