package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.ui.screens.login.UserType;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the SSO card to the view model: the card shows for a student when the login type is
 * MSAL, SURFconext or OAuth (isOAuthLoginLive); the button gives way to the progress while the
 * view model is busy (isBusy); the external-user switch shows when the config allows external
 * log-ins. Colours of 0 keep the layout's own.
 */
public class LoginSsoBindingImpl extends LoginSsoBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x4 the LiveData of local fields 0 to 2, 0x8 the view model, 0x10 a full
    // rebind.
    private static final long FIELDS = 0x7L;

    private static final long VIEW_MODEL = 0x8L;

    private static final long FULL = 0x10L;

    static {
        // The card itself is looked up only by id (the activity animates it).
        sViewsWithIds.put(R.id.rl_login_sso, 4);
    }

    private final View.OnClickListener mCallbackLogin;

    private final View.OnClickListener mCallbackExternal;

    /** isOAuthLoginLive() builds a new LiveData on each call, so it is taken once per view model. */
    private LiveData<Boolean> oAuthLogin;

    private long mDirtyFlags;

    public LoginSsoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 the login button, 2 its progress and 3 the external-user switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoginSsoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (RelativeLayout) bindings[4], (Button) bindings[1],
                (ProgressBar) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.ssoLoginButton.setTag(null);
        this.ssoProgress.setTag(null);
        this.ssoLoginAsExternalButton.setTag(null);
        setRootTag(root);
        this.mCallbackLogin = new OnClickListener(this, 1);
        this.mCallbackExternal = new OnClickListener(this, 2);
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            this.mDirtyFlags |= VIEW_MODEL;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel == null) {
            return;
        }
        if (sourceId == 1) {
            viewModel.onLoginButtonClicked();
        } else if (sourceId == 2) {
            viewModel.toggleExternalUser();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        LoginViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.oAuthLogin = viewModel != null ? viewModel.isOAuthLoginLive() : null;
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) == 0L) {
            return;
        }
        updateLiveDataRegistration(0, viewModel != null ? viewModel.userType : null);
        updateLiveDataRegistration(1, this.oAuthLogin);
        updateLiveDataRegistration(2, viewModel != null ? viewModel.isBusy : null);
        UserType userType = null;
        boolean oAuthLogin = false;
        boolean busy = false;
        boolean externalLoginEnabled = false;
        int buttonColor = 0;
        int buttonTextColor = 0;
        int externalButtonColor = 0;
        if (viewModel != null) {
            userType = viewModel.userType.getValue();
            oAuthLogin = Boolean.TRUE.equals(this.oAuthLogin.getValue());
            busy = Boolean.TRUE.equals(viewModel.isBusy.getValue());
            // These come from the config, which may arrive after the view model.
            externalLoginEnabled = viewModel.isExternalLoginEnabled();
            buttonColor = viewModel.getLoginButtonColor();
            buttonTextColor = viewModel.getLoginButtonTextColor();
            externalButtonColor = viewModel.getLoginAsExternalButtonColor();
        }
        ViewAdapters.setVisibility(getRoot(), userType != UserType.EXTERNAL_USER && oAuthLogin);
        ViewAdapters.setVisibility(this.ssoLoginButton, !busy);
        ViewAdapters.setVisibility(this.ssoProgress, busy);
        ViewAdapters.setVisibility(this.ssoLoginAsExternalButton, externalLoginEnabled);
        if (buttonColor != 0) {
            ViewCompat.setBackgroundTintList(this.ssoLoginButton, ColorStateList.valueOf(buttonColor));
        }
        if (buttonTextColor != 0) {
            this.ssoLoginButton.setTextColor(buttonTextColor);
        }
        if (externalButtonColor != 0) {
            this.ssoLoginAsExternalButton.setTextColor(externalButtonColor);
        }
        if ((dirtyFlags & FULL) != 0L) {
            this.ssoLoginButton.setOnClickListener(this.mCallbackLogin);
            this.ssoLoginAsExternalButton.setOnClickListener(this.mCallbackExternal);
        }
    }
}
