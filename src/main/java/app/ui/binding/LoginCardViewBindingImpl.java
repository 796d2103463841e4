/*
 * Keeps the student log-in card in step with a LoginViewModel through the data-binding cycle.
 * setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings later takes and clears those bits in one step and, if
 * any is set, recomputes every view from the view model's current values. Six LiveData sources sit
 * in local-field slots 0 to 5, so a change to any one of them refreshes the whole card, not just
 * one view. Typed text flows back the other way through two inverse listeners, which are attached
 * together with the click listeners on a full rebind.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginType;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.ui.screens.login.UserType;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the student card to the view model: the card shows for a student with a username and
 * password log-in (LDAP, AUTO, or while no login type is known); both fields write back to
 * username and password; the button is enabled by isLoginButtonEnabled and gives way to the
 * progress while the view model is busy (isBusy); the external-user switch shows when the
 * config allows external log-ins. Colours of 0 keep the layout's own.
 */
public class LoginCardViewBindingImpl extends LoginCardViewBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Id-to-slot map for views with no binding expression, filled once by the static block and
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x20 the LiveData of local fields 0 to 5, 0x40 the view model, 0x80 a
    // full rebind.
    private static final long FIELDS = 0x3FL;

    private static final long VIEW_MODEL = 0x40L;

    private static final long FULL = 0x80L;

    static {
        // Views looked up only by id (the activity animates and focuses them) take slots 6 and 7.
        sViewsWithIds.put(R.id.login_card_input, 6);
        sViewsWithIds.put(R.id.default_focus, 7);
    }

    /**
     * Click callback with id 1, which onClick maps to onLoginButtonClicked; it is built once and
     * reused by every rebind.
     */
    private final View.OnClickListener mCallbackLogin;

    private final View.OnClickListener mCallbackExternal;

    /**
     * Inverse half of the two-way username binding: on each edit it writes the field's text to
     * username, and while no view model is bound the edit is not recorded. That write fires the
     * username observer, and the following rebind passes identical text to setText, which
     * TextViewBindingAdapter.setText skips, so the round trip ends there.
     */
    private final InverseBindingListener usernameFieldTextChanged = () -> {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.username.setValue(TextViewBindingAdapter.getTextString(this.usernameField));
        }
    };

    /**
     * Same round trip for the password field and password.
     */
    private final InverseBindingListener passwordFieldTextChanged = () -> {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.password.setValue(TextViewBindingAdapter.getTextString(this.passwordField));
        }
    };

    /** isLoginButtonEnabled() builds a new LiveData on each call, so it is taken once per view model. */
    private LiveData<Boolean> loginButtonEnabled;

    /**
     * Guarded by this: writers OR bits in and executeBindings swaps the value for 0 at once, so a
     * change that lands during a bind is kept for the next pass.
     */
    private long mDirtyFlags;

    public LoginCardViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 and 2 the username and password fields, 3 the login button, 4 its
        // progress and 5 the external-user switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginCardViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 6 matches LiveData slots 0 to 5 used in executeBindings; bindings[6] and [7]
        // come from sViewsWithIds, and the others come from the layout's binding tags.
        super(bindingComponent, root, 6, (LinearLayout) bindings[6], (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[2], (Button) bindings[3], (ProgressBar) bindings[4],
                (TextView) bindings[5], (View) bindings[7]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.usernameField.setTag(null);
        this.passwordField.setTag(null);
        this.loginButton.setTag(null);
        this.loginProgress.setTag(null);
        this.loginAsExternalButton.setTag(null);
        setRootTag(root);
        this.mCallbackLogin = new OnClickListener(this, 1);
        this.mCallbackExternal = new OnClickListener(this, 2);
        // Schedules the first executeBindings with FULL set, which is the pass that attaches the
        // watchers and click listeners.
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
            // Slot n sets bit 1 << n, so an isBusy change in slot 4 sets 0x10; returning true
            // makes the library request a rebind.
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
        // Stored outside the lock; the VIEW_MODEL bit makes the next pass re-fetch
        // isLoginButtonEnabled and point all six slots at the new view model, or at nothing for
        // null.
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
        // Clicks while no view model is bound do nothing.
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
            // A field-only change, such as isBusy with bit 0x10, keeps the LiveData already
            // observed in slot 5; only a new view model or a full rebind fetches it again, and it
            // becomes null when there is no view model.
            this.loginButtonEnabled = viewModel != null ? viewModel.isLoginButtonEnabled() : null;
        }
        // With no bit set since the last pass, the views are left as they are and no LiveData
        // registration changes.
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) == 0L) {
            return;
        }
        // Registering the same LiveData again changes nothing; a different or null one drops the
        // old observer, so a replaced view model can no longer mark this binding dirty.
        updateLiveDataRegistration(0, viewModel != null ? viewModel.userType : null);
        updateLiveDataRegistration(1, viewModel != null ? viewModel.loginType : null);
        updateLiveDataRegistration(2, viewModel != null ? viewModel.username : null);
        updateLiveDataRegistration(3, viewModel != null ? viewModel.password : null);
        updateLiveDataRegistration(4, viewModel != null ? viewModel.isBusy : null);
        updateLiveDataRegistration(5, this.loginButtonEnabled);
        // Defaults for a null view model: with no user or login type the card stays visible, with
        // empty fields, a disabled button and the progress hidden.
        UserType userType = null;
        LoginType loginType = null;
        String username = null;
        String password = null;
        boolean busy = false;
        boolean enabled = false;
        boolean externalLoginEnabled = false;
        int buttonColor = 0;
        int buttonTextColor = 0;
        int externalButtonColor = 0;
        if (viewModel != null) {
            userType = viewModel.userType.getValue();
            loginType = viewModel.loginType.getValue();
            username = viewModel.username.getValue();
            password = viewModel.password.getValue();
            // Boolean.TRUE.equals turns a LiveData that holds no value yet into false.
            busy = Boolean.TRUE.equals(viewModel.isBusy.getValue());
            enabled = Boolean.TRUE.equals(this.loginButtonEnabled.getValue());
            // These come from the config, which may arrive after the view model.
            externalLoginEnabled = viewModel.isExternalLoginEnabled();
            buttonColor = viewModel.getLoginButtonColor();
            buttonTextColor = viewModel.getLoginButtonTextColor();
            externalButtonColor = viewModel.getLoginAsExternalButtonColor();
        }
        // Null counts as a password log-in. For example, MSAL gives false and hides the card,
        // while LDAP gives true.
        boolean passwordLogin = loginType != LoginType.DEMO && loginType != LoginType.MSAL
                && loginType != LoginType.OAUTH && loginType != LoginType.SURFCONEXT;
        ViewAdapters.setVisibility(getRoot(), userType != UserType.EXTERNAL_USER && passwordLogin);
        TextViewBindingAdapter.setText(this.usernameField, username);
        TextViewBindingAdapter.setText(this.passwordField, password);
        this.loginButton.setEnabled(enabled);
        ViewAdapters.setVisibility(this.loginButton, !busy);
        ViewAdapters.setVisibility(this.loginProgress, busy);
        ViewAdapters.setVisibility(this.loginAsExternalButton, externalLoginEnabled);
        // A 0 skips the call, so a colour applied on an earlier pass stays if a later value drops
        // to 0.
        if (buttonColor != 0) {
            ViewCompat.setBackgroundTintList(this.loginButton, ColorStateList.valueOf(buttonColor));
        }
        if (buttonTextColor != 0) {
            this.loginButton.setTextColor(buttonTextColor);
        }
        if (externalButtonColor != 0) {
            this.loginAsExternalButton.setTextColor(externalButtonColor);
        }
        // The watchers and click listeners look up mViewModel when they fire, so attaching them
        // once on a full rebind keeps them valid across later setViewModel calls.
        if ((dirtyFlags & FULL) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.usernameField, null, null, null, this.usernameFieldTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordField, null, null, null, this.passwordFieldTextChanged);
            this.loginButton.setOnClickListener(this.mCallbackLogin);
            this.loginAsExternalButton.setOnClickListener(this.mCallbackExternal);
        }
    }
}
