/*
 * Abstract holder that the data-binding library creates for the login_sso layout. Its constructor
 * only stores the four views it is given and leaves view-model handling to the subclass through
 * the abstract setViewModel. Callers get instances through inflate or bind, which go through
 * DataBindingUtil.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.ui.screens.login.LoginViewModel;
import com.velsazo.rocnijmegen.R;

/**
 * Binding of the single sign-on card (layout login_sso, included in login_activity): the login
 * button that starts the identity provider's log-in, its progress, and the switch to the
 * external-user card. {@link LoginSsoBindingImpl} binds it.
 */
public abstract class LoginSsoBinding extends ViewDataBinding {
    public final RelativeLayout rlLoginSso;

    public final Button ssoLoginButton;

    public final ProgressBar ssoProgress;

    public final TextView ssoLoginAsExternalButton;

    /**
     * getViewModel returns it as stored, or null if nothing has set it.
     */
    protected LoginViewModel mViewModel;

    protected LoginSsoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            RelativeLayout rlLoginSso, Button ssoLoginButton, ProgressBar ssoProgress,
            TextView ssoLoginAsExternalButton) {
        // localFieldCount is passed straight to ViewDataBinding, which keeps one observer slot per
        // local field.
        super(bindingComponent, root, localFieldCount);
        this.rlLoginSso = rlLoginSso;
        this.ssoLoginButton = ssoLoginButton;
        this.ssoProgress = ssoProgress;
        this.ssoLoginAsExternalButton = ssoLoginAsExternalButton;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public LoginViewModel getViewModel() {
        return this.mViewModel;
    }

    public static LoginSsoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.login_sso, root, attachToRoot);
    }

    public static LoginSsoBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
}
