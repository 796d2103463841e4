/*
 * Attaches a click callback to the retry button on a full rebind and stores the view model in a
 * field that the callback reads only when the button is pressed. Two dirty bits are used: 1 for a
 * new view model and 2 for a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.jobs.overview.JobsOverviewViewModel;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;

/**
 * The retry button asks the view model to load the jobs again (retry); without a view model the
 * click does nothing.
 */
public class JobsOverviewErrorBindingImpl extends JobsOverviewErrorBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is cast to Button by the constructor; slot 0 is the root, and mapBindings is
        // given two slots.
        sViewsWithIds.put(R.id.retry_btn, 1);
    }

    private final View.OnClickListener mCallbackRetry;

    private long mDirtyFlags;

    public JobsOverviewErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private JobsOverviewErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1]);
        // invalidateAll replaces this start value with bit 2, so the first pass attaches the
        // listener.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        this.mCallbackRetry = new OnClickListener(this, 1);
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
        if (64 == variableId) {
            setViewModel((JobsOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(JobsOverviewViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 alone still triggers a pass that writes nothing, since 1 & 2 = 0. The new view
            // model still takes effect, because onClick reads the field at the moment of the
            // click.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        JobsOverviewViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.retry();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only the full-rebind bit sets the listener, so it is attached once per invalidateAll.
        if ((dirtyFlags & 2L) != 0L) {
            this.retryBtn.setOnClickListener(this.mCallbackRetry);
        }
    }
}
