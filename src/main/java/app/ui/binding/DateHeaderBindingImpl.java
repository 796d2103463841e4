/*
 * Writes a results date header from the overview view model and a date. setViewModel and setDate
 * each set their dirty bit and request a rebind, and executeBindings formats the date through the
 * view model. The header text shows only when both values are present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import org.joda.time.DateTime;

/**
 * Binds a date header: the date as the view model formats it.
 */
public class DateHeaderBindingImpl extends DateHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Holds no ids, since the only view is the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: one per variable, then a full rebind.
    private static final long VARIABLES = 0x3L;

    private static final long FULL = 0x4L;

    private long mDirtyFlags;

    public DateHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 1 because the array holds only the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DateHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The header's TextView is the layout's root.
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        // Every bit set until invalidateAll below replaces it with FULL and schedules the first
        // pass.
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
        // Only the view model has a variable id; any other id, the date's included, is refused.
        if (64 == variableId) {
            setViewModel((ResultsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ResultsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setDate(DateTime date) {
        this.mDate = date;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Unlike setViewModel, this raises no property change for the date.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under the lock so a concurrent setter's bit is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ResultsOverviewViewModel viewModel = this.mViewModel;
        DateTime date = this.mDate;
        // If either value is missing the text is cleared, so a recycled header waiting for its new
        // date shows nothing rather than an old one.
        this.dateText.setText(viewModel != null && date != null ? viewModel.formatDate(date) : null);
    }
}
