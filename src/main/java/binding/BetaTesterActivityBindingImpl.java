/*
 * Wires the beta tester button to its view model. The constructor maps the two views, clears their
 * tags and schedules a first bind. executeBindings sets the click listener only on the full-rebind
 * bit. A click goes through the OnClickListener adapter to onClick, which reads mViewModel at that
 * moment, so setting a view model needs no rebind.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterViewModel;

import callback.OnClickListener;

/**
 * Sends a click on the beta tester button to the view model, which opens the beta test page.
 */
public class BetaTesterActivityBindingImpl extends BetaTesterActivityBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private final View.OnClickListener mCallbackButton;

    /**
     * Bit 2L means a full rebind; it is the only bit this binding uses.
     */
    private long mDirtyFlags;

    public BetaTesterActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BetaTesterActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1]);
        // -1L marks everything dirty until invalidateAll narrows it to 2L.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.betaTesterButton.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in onClick; with one button it is not checked.
        this.mCallbackButton = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, since 2L is the only bit there is.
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
        // No observable is registered (local field count 0), so no change reaches this method.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the view model's variable id; any other id returns false, telling the caller it
        // was not consumed.
        if (64 == variableId) {
            setViewModel((BetaTesterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(BetaTesterViewModel viewModel) {
        // Read only on a click.
        this.mViewModel = viewModel;
        // Observers are notified, but no dirty bit is set and no rebind is requested.
        notifyPropertyChanged(64);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        BetaTesterViewModel viewModel = this.mViewModel;
        // A click that comes before a view model is set does nothing.
        if (viewModel != null) {
            viewModel.openBetaTestPage();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a flag set during binding waits
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The listener never changes, so it is set only on a full rebind.
        if ((dirtyFlags & 2L) != 0L) {
            this.betaTesterButton.setOnClickListener(this.mCallbackButton);
        }
    }
}
