/*
 * Concrete log-in binding: it maps the inflated views into six slots, keeps a two-bit dirty mask,
 * and on each pass hands the view model to the four cards and runs their bindings. setViewModel
 * and invalidateAll set bits and request a rebind. executeBindings takes and clears the bits under
 * the lock and then acts on them, and the lifecycle owner and invalidation are forwarded to every
 * card.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Passes the view model and the lifecycle owner on to the four included cards and runs their
 * bindings with its own; the screen's own views bind nothing.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {
    /**
     * Sized to the six slots that mapBindings fills and that the private constructor reads back.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    static {
        // The cards sit in the login_root column (slot 1), in this order, and take slots 2 to 5.
        sIncludes.setIncludes(1,
                new String[]{"login_card_view", "login_parent", "login_sso", "login_demo"},
                new int[]{2, 3, 4, 5},
                new int[]{R.layout.login_card_view, R.layout.login_parent, R.layout.login_sso, R.layout.login_demo});
    }

    public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root container, 1 the column holding the cards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[0], (LinearLayout) bindings[1],
                (LoginCardViewBinding) bindings[2], (LoginParentBinding) bindings[3], (LoginSsoBinding) bindings[4],
                (LoginDemoBinding) bindings[5]);
        // Every bit is set while the super constructor and the tag setup run; invalidateAll then
        // narrows the mask to the full-rebind bit.
        this.mDirtyFlags = -1L;
        this.activityLoginContainer.setTag(null);
        this.loginRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 instead of or-ing it drops a pending view model bit, which does no harm
            // because the full-rebind bit also makes executeBindings pass the view model on.
            this.mDirtyFlags = 2L;
        }
        this.loginCardView.invalidateAll();
        this.loginParent.invalidateAll();
        this.loginSso.invalidateAll();
        this.loginDemo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.loginCardView.hasPendingBindings() || this.loginParent.hasPendingBindings()
                || this.loginSso.hasPendingBindings() || this.loginDemo.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed through local fields (the count passed up is 0), so no change
        // callback ever marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 64 is accepted; for any other id, false tells the caller that this layout does
        // not use the variable.
        if (64 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loginCardView.setLifecycleOwner(lifecycleOwner);
        this.loginParent.setLifecycleOwner(lifecycleOwner);
        this.loginSso.setLifecycleOwner(lifecycleOwner);
        this.loginDemo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Taking and clearing the mask in one locked step means that a setViewModel arriving
            // during a pass sets a fresh bit and gets a pass of its own.
            this.mDirtyFlags = 0L;
        }
        LoginViewModel viewModel = this.mViewModel;
        // Bit 0x1 tracks the view model and 0x2 a full rebind.
        if ((dirtyFlags & 3L) != 0L) {
            this.loginCardView.setViewModel(viewModel);
            this.loginParent.setViewModel(viewModel);
            this.loginSso.setViewModel(viewModel);
            this.loginDemo.setViewModel(viewModel);
        }
        // The cards' bindings run on every pass, even when this mask was 0, so any changes pending
        // inside a card are carried out here too.
        executeBindingsOn(this.loginCardView);
        executeBindingsOn(this.loginParent);
        executeBindingsOn(this.loginSso);
        executeBindingsOn(this.loginDemo);
    }
}
