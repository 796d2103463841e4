/*
 * Holds the SSO screen's view model without binding any of its views. The layout maps the root and
 * the web view, observes no LiveData and so has no local fields. Setting the view model still sets
 * a dirty bit, notifies property 64 and requests a rebind. executeBindings only clears the flags,
 * so that hasPendingBindings turns false.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.login.sso.SSOViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * The SSO screen binds nothing to its views: the activity sets the web view up itself. The view
 * model is only kept.
 */
public class SsoActivityBindingImpl extends SsoActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long mDirtyFlags;

    static {
        // The web view is looked up only by id.
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public SsoActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SsoActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, so nothing is registered for observation, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0, (WebView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and setViewModel uses 0x1; neither bit changes what
            // executeBindings does.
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
            setViewModel((SSOViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SSOViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind. Without it, hasPendingBindings would stay true
        // after every pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
