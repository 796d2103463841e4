/*
 * Abstract holder that the data-binding library creates for the login_parent layout. Its
 * constructor stores the seven views the subclass found, and the subclass owns mViewModel and the
 * rebind cycle. Instances come from inflate or bind through DataBindingUtil, not from a
 * constructor call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the external-user log-in card (layout login_parent, included in login_activity):
 * username and password of an external access, the login button with its progress, the switch
 * back to the student card and the log-in help link. {@link LoginParentBindingImpl} binds it.
 */
public abstract class LoginParentBinding extends ViewDataBinding {
    public final LinearLayout loginCardExternal;

    public final TextInputEditText externalUsernameField;

    public final TextInputEditText externalPasswordField;

    public final Button externalLoginButton;

    public final ProgressBar externalProgress;

    /**
     * A TextView used as a button; the implementation sends its click to toggleExternalUser.
     */
    public final TextView loginAsStudentButton;

    /**
     * Hidden unless the view model reports a help URL; taps go to openLoginHelp.
     */
    public final TextView loginHelpButton;

    /**
     * Set only by the subclass's setViewModel; getViewModel returns null before that.
     */
    protected LoginViewModel mViewModel;

    protected LoginParentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout loginCardExternal, TextInputEditText externalUsernameField,
            TextInputEditText externalPasswordField, Button externalLoginButton, ProgressBar externalProgress,
            TextView loginAsStudentButton, TextView loginHelpButton) {
        // localFieldCount is 5 for LoginParentBindingImpl, one per observed LiveData slot.
        super(bindingComponent, root, localFieldCount);
        this.loginCardExternal = loginCardExternal;
        this.externalUsernameField = externalUsernameField;
        this.externalPasswordField = externalPasswordField;
        this.externalLoginButton = externalLoginButton;
        this.externalProgress = externalProgress;
        this.loginAsStudentButton = loginAsStudentButton;
        this.loginHelpButton = loginHelpButton;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return this.mViewModel;
    }

    public static LoginParentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.login_parent, root, attachToRoot);
    }

    public static LoginParentBinding bind(View view) {
        // Reuses a binding already attached to the view if there is one; otherwise it creates one
        // from the view's layout.
        return DataBindingUtil.bind(view);
    }
}
