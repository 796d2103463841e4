/*
 * Binds one entry of the search type list from three variables: the type text, a selected flag and
 * the view model. The text and the flag each own a dirty bit (1 and 4), next to the full-rebind
 * bit 8. executeBindings updates only the views whose bits are set. The view model has no bit and
 * triggers no rebind, because it is read only when the row is tapped.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds a search type choice: its text, and the mark while it is the selected row. A tap selects the
 * type in the view model, which then closes the dialog.
 */
public class TimetableSearchTypeDropdownItemBindingImpl extends TimetableSearchTypeDropdownItemBinding
        implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Click wrapper made once in the constructor and attached to the root on a full rebind;
     * onClick ignores its source id.
     */
    private final View.OnClickListener mCallbackRow;

    private long mDirtyFlags;

    public TimetableSearchTypeDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the name, 2 the mark.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimetableSearchTypeDropdownItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
        // Replaced at once by invalidateAll, which leaves only bit 8.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.typeName.setTag(null);
        this.selectedIcon.setTag(null);
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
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
        // Unknown ids return false; a value of another type throws on the cast.
        if (26 == variableId) {
            setItem((String) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionSearchViewModel) variable);
            return true;
        }
        if (48 == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(String item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableSubscriptionSearchViewModel viewModel) {
        // Read only on a tap.
        this.mViewModel = viewModel;
        notifyPropertyChanged(64);
    }

    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TimetableSubscriptionSearchViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // Passes the entry's text as bound at tap time; with no view model the tap is ignored.
            viewModel.selectSearchType(this.mItem);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 9 is the text or a full rebind, and mask 12 below is the selected flag or a full
        // rebind. Example: setSelected alone gives flags 4, so only the mark is updated.
        if ((dirtyFlags & 9L) != 0L) {
            this.typeName.setText(this.mItem);
        }
        if ((dirtyFlags & 12L) != 0L) {
            // Only Boolean.TRUE shows the mark; null or false hides it.
            ViewAdapters.setVisibility(this.selectedIcon, Boolean.TRUE.equals(this.mSelected));
        }
        if ((dirtyFlags & 8L) != 0L) {
            // Set only on a full rebind, since the wrapper itself never changes.
            getRoot().setOnClickListener(this.mCallbackRow);
        }
    }
}
