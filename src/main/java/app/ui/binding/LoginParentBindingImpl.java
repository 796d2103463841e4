/*
 * Keeps the external-user card in step with a LoginViewModel through the data-binding cycle.
 * setViewModel, invalidateAll and onFieldChange mark bits in mDirtyFlags under the object's lock
 * and request a rebind. executeBindings later clears those bits in one step and rewrites every
 * view from current values. Five LiveData sources are observed in slots 0 to 4, so a change to any
 * one of them refreshes the whole card. Typed text goes back to the view model through two inverse
 * listeners, which are attached with the three click listeners on a full rebind.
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
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.mijnstucommapp.ui.screens.login.UserType;
import com.velsazo.rocnijmegen.R;

import callback.OnClickListener;
import views.ViewAdapters;

/**
 * Binds the external-user card to the view model: the card shows while the user type is
 * EXTERNAL_USER, whatever the login type; both fields write back to username and password; the
 * button is enabled by isLoginButtonEnabled and gives way to the progress while the view model is
 * busy (isBusy); the help link shows when a help URL is configured. Colours of 0 keep the
 * layout's own.
 */
public class LoginParentBindingImpl extends LoginParentBinding implements OnClickListener.Listener {
    /**
     * No binding layouts are included in this one, so mapBindings gets no include map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot map for views found by id only; slot 7 lies past the tagged views in slots 0 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Dirty bits: 0x1 to 0x10 the LiveData of local fields 0 to 4, 0x20 the view model, 0x40 a
    // full rebind.
    private static final long FIELDS = 0x1FL;

    private static final long VIEW_MODEL = 0x20L;

    private static final long FULL = 0x40L;

    static {
        // The card itself is looked up only by id (the activity animates it).
        sViewsWithIds.put(R.id.login_card_external, 7);
    }

    private final View.OnClickListener mCallbackLogin;

    /**
     * Click callback with id 2, which onClick routes to toggleExternalUser.
     */
    private final View.OnClickListener mCallbackStudent;

    /**
     * Id 3, which onClick routes to openLoginHelp.
     */
    private final View.OnClickListener mCallbackHelp;

    /**
     * Writes the external username field's text to username on every edit, and drops the edit
     * while no view model is bound. The resulting username change rebinds the card, and setText
     * then receives identical text and skips it, so typing does not loop.
     */
    private final InverseBindingListener usernameFieldTextChanged = () -> {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.username.setValue(TextViewBindingAdapter.getTextString(this.externalUsernameField));
        }
    };

    /**
     * Password counterpart, writing to password.
     */
    private final InverseBindingListener passwordFieldTextChanged = () -> {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.password.setValue(TextViewBindingAdapter.getTextString(this.externalPasswordField));
        }
    };

    /** isLoginButtonEnabled() builds a new LiveData on each call, so it is taken once per view model. */
    private LiveData<Boolean> loginButtonEnabled;

    /**
     * Holds bits per the masks above and is guarded by this; executeBindings reads and zeroes it
     * in one locked step, so no bit set in the meantime is lost.
     */
    private long mDirtyFlags;

    public LoginParentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, 1 and 2 the username and password fields, 3 the login button, 4 its
        // progress, 5 the switch back to the student card and 6 the help link.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LoginParentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 local fields, one per LiveData slot; bindings[7] is the card from sViewsWithIds and
        // becomes loginCardExternal, while slot 0, the root, gets no field.
        super(bindingComponent, root, 5, (LinearLayout) bindings[7], (TextInputEditText) bindings[1],
                (TextInputEditText) bindings[2], (Button) bindings[3], (ProgressBar) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6]);
        // -1 keeps everything pending during construction until invalidateAll below narrows it to
        // FULL.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.externalUsernameField.setTag(null);
        this.externalPasswordField.setTag(null);
        this.externalLoginButton.setTag(null);
        this.externalProgress.setTag(null);
        this.loginAsStudentButton.setTag(null);
        this.loginHelpButton.setTag(null);
        setRootTag(root);
        this.mCallbackLogin = new OnClickListener(this, 1);
        this.mCallbackStudent = new OnClickListener(this, 2);
        this.mCallbackHelp = new OnClickListener(this, 3);
        // The first pass runs with FULL, the only kind of pass that attaches the watchers and
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: FULL on its own already makes the next pass re-fetch and rewrite
            // everything.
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
            // Sets bit 1 << slot, so an isBusy change in slot 3 sets 0x8; returning true has the
            // library schedule a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 64 is the only variable id accepted; any other id returns false so the caller knows
        // nothing was set.
        if (64 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        // The VIEW_MODEL bit makes the next pass fetch isLoginButtonEnabled from this view model
        // and move all five registrations onto it, or clear them for null.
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
        // Ids match those given to the OnClickListeners in the constructor; any other id is
        // ignored.
        switch (sourceId) {
            case 1:
                viewModel.onLoginButtonClicked();
                break;
            case 2:
                viewModel.toggleExternalUser();
                break;
            case 3:
                viewModel.openLoginHelp();
                break;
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
        // Re-fetched only for a new view model or a full rebind; a field change, such as username
        // with bit 0x2, keeps the LiveData observed in slot 4.
        if ((dirtyFlags & (VIEW_MODEL | FULL)) != 0L) {
            this.loginButtonEnabled = viewModel != null ? viewModel.isLoginButtonEnabled() : null;
        }
        if ((dirtyFlags & (FIELDS | VIEW_MODEL | FULL)) == 0L) {
            return;
        }
        // Passing the same LiveData again leaves the observer as it is; a different or null one
        // replaces or drops it, so an old view model stops dirtying this card.
        updateLiveDataRegistration(0, viewModel != null ? viewModel.userType : null);
        updateLiveDataRegistration(1, viewModel != null ? viewModel.username : null);
        updateLiveDataRegistration(2, viewModel != null ? viewModel.password : null);
        updateLiveDataRegistration(3, viewModel != null ? viewModel.isBusy : null);
        updateLiveDataRegistration(4, this.loginButtonEnabled);
        // With a null view model userType stays null and the card is hidden, unlike the student
        // card, which stays visible.
        UserType userType = null;
        String username = null;
        String password = null;
        boolean busy = false;
        boolean enabled = false;
        boolean hasHelpUrl = false;
        int buttonColor = 0;
        int buttonTextColor = 0;
        int studentButtonColor = 0;
        int helpButtonColor = 0;
        if (viewModel != null) {
            userType = viewModel.userType.getValue();
            username = viewModel.username.getValue();
            password = viewModel.password.getValue();
            busy = Boolean.TRUE.equals(viewModel.isBusy.getValue());
            // A missing value counts as false for both busy and enabled.
            enabled = Boolean.TRUE.equals(this.loginButtonEnabled.getValue());
            // These come from the config, which may arrive after the view model.
            hasHelpUrl = viewModel.hasLoginHelpUrl();
            buttonColor = viewModel.getLoginButtonColor();
            buttonTextColor = viewModel.getLoginButtonTextColor();
            studentButtonColor = viewModel.getLoginAsStudentButtonColor();
            helpButtonColor = viewModel.getFaqButtonColor();
        }
        // EXTERNAL_USER shows the card; any other user type, or null, hides it.
        ViewAdapters.setVisibility(getRoot(), userType == UserType.EXTERNAL_USER);
        TextViewBindingAdapter.setText(this.externalUsernameField, username);
        TextViewBindingAdapter.setText(this.externalPasswordField, password);
        this.externalLoginButton.setEnabled(enabled);
        ViewAdapters.setVisibility(this.externalLoginButton, !busy);
        ViewAdapters.setVisibility(this.externalProgress, busy);
        ViewAdapters.setVisibility(this.loginHelpButton, hasHelpUrl);
        // Each colour is applied only when non-zero, so an earlier non-zero colour stays if a
        // later value is 0.
        if (buttonColor != 0) {
            ViewCompat.setBackgroundTintList(this.externalLoginButton, ColorStateList.valueOf(buttonColor));
        }
        if (buttonTextColor != 0) {
            this.externalLoginButton.setTextColor(buttonTextColor);
        }
        if (studentButtonColor != 0) {
            this.loginAsStudentButton.setTextColor(studentButtonColor);
        }
        if (helpButtonColor != 0) {
            this.loginHelpButton.setTextColor(helpButtonColor);
        }
        // The listeners read mViewModel when they fire, so binding them once on a full pass stays
        // correct after setViewModel swaps the view model.
        if ((dirtyFlags & FULL) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.externalUsernameField, null, null, null, this.usernameFieldTextChanged);
            TextViewBindingAdapter.setTextWatcher(this.externalPasswordField, null, null, null, this.passwordFieldTextChanged);
            this.externalLoginButton.setOnClickListener(this.mCallbackLogin);
            this.loginAsStudentButton.setOnClickListener(this.mCallbackStudent);
            this.loginHelpButton.setOnClickListener(this.mCallbackHelp);
        }
    }
}
