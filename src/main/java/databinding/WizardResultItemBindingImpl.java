/*
 * Fills one search-result row. setResult and setViewModel store their values, set bits 0x1 and 0x2
 * and schedule a rebind; executeBindings redraws the name when the result changes and the icon
 * when either value changes, because the icon depends on both. The row's click listener, attached
 * once on the full rebind, passes the current result to the view model's selectSearchResult. No
 * observables are registered, so the row shows the result's values as of the last rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;

import callback.OnClickListener;

/**
 * Binds a found timetable: its name, and the view model's icon for it (a chevron for one with
 * options, a plus otherwise). A tap on the row selects it in the view model.
 */
public class WizardResultItemBindingImpl extends WizardResultItemBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0 is kept in its own field because the click listener goes on the whole row, which the
     * base class does not expose.
     */
    private final View rootRow;

    private final View.OnClickListener mCallbackRow;

    /**
     * Bit 0x1 means the result changed, 0x2 the view model, and 0x4 a full rebind.
     */
    private long mDirtyFlags;

    public WizardResultItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the row, 1 the name, 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private WizardResultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2]);
        this.rootRow = (View) bindings[0];
        this.mDirtyFlags = -1L;
        this.rootRow.setTag(null);
        this.name.setTag(null);
        this.actionIcon.setTag(null);
        setRootTag(root);
        this.mCallbackRow = new OnClickListener(this, 1);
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (45 == variableId) {
            setResult((SearchResult) variable);
            return true;
        }
        if (64 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setResult(SearchResult result) {
        this.mResult = result;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    public void setViewModel(TimetableSubscriptionWizardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        TimetableSubscriptionWizardViewModel viewModel = this.mViewModel;
        // mResult is read at click time, so a row rebound to another result selects the new one; a
        // null result is passed on as it is.
        if (viewModel != null) {
            viewModel.selectSearchResult(this.mResult);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SearchResult result = this.mResult;
        TimetableSubscriptionWizardViewModel viewModel = this.mViewModel;
        // Mask 5 covers the result bit and the full-rebind bit, so a new view model alone leaves
        // the name as it is.
        if ((dirtyFlags & 5L) != 0L) {
            this.name.setText(result != null ? result.getName() : null);
        }
        // The icon needs both the result and the view model; while either is null, the icon keeps
        // its previous image.
        if ((dirtyFlags & 7L) != 0L && result != null && viewModel != null) {
            this.actionIcon.setImageResource(viewModel.getResultIconRes(result));
        }
        // Only the full-rebind bit, set from the constructor, attaches the listener.
        if ((dirtyFlags & 4L) != 0L) {
            this.rootRow.setOnClickListener(this.mCallbackRow);
        }
    }
}
